/*
 * Personal information as the server returns it, with work-certification details in a nested type.
 * The head picture path is turned into a full address using the image host that HttpContant
 * supplies.
 */
package com.dorrivex.msmm.bean;

import com.dorrivex.msmm.callback.contant.HttpContant;

import java.io.Serializable;
import java.util.List;

/**
 * Function:  获取个人信息
 */

public class UserInfoBean implements Serializable {
    public String personalized;
    public String silver;
    public String serial_days;
    public String is_sign_in; //签到状态 1 已签到 2 未签到
    public String headpic;//": "/uploads/upload/161110/e443eaa0a71dba5e744e555903cb45b9.jpeg",
    public String nickname;
    public String sex;//": "男",
    public int memid;

    /**
     * 工作认证信息
     */
    public JobAuthInfo job_auth_info;
    public static class JobAuthInfo implements Serializable {
        public String job_name; //": "美发师",
        public String job_id; //": "1"
    }

    /**
     * Declares no fields. address_info below is a list of strings and does not use this type.
     */
    public static class AddressInfo implements Serializable {

    }

    /**
     * 美发从业经验
     */
    public List<String> address_info;

    public String getHeadpic() {
        // The prefix is fetched from HttpContant on every call, so a change there affects later
        // calls without parsing again.
        return HttpContant.getNewImgUrl() + headpic;
    }
}
