/*
 * Holds the user's profile as parsed fields, formats a few of them for display, and copies a fixed
 * subset to and from the key-value store reached through MyApplication. saveData writes twelve
 * keys. getInstance reads the same twelve keys back into a fresh object, using empty-string or
 * zero defaults. clearData overwrites all twelve keys with those same defaults. A round trip
 * through the store therefore keeps only that subset, and every other field, such as money or
 * level, comes back unset after getInstance. Nested classes hold the real-name data, the invite
 * reward and the rewards for each finish step.
 */
package com.dorrivex.msmm.entity;

import com.dorrivex.msmm.Base.MyApplication;

import java.io.Serializable;
import java.util.ArrayList;

public class UserEntity implements Serializable {

    /**
     * hxid	环信id
     * last_login_time	上一次登录时间
     * password
     * money	钱包余额
     * invitation	邀请码
     * qr_code	邀请码二维码
     * real
     * idcard	身份证
     * idcard_validity_time	证件有效期
     * realname	真实姓名
     * phone
     * sex
     * sign	个性签名
     * teacher	教师
     * discutnum	 讨论数量
     * level
     * jobyear	工作年份
     * qr_url
     * id
     * bankcardnum	银行卡款号
     * medal	勋章
     * age
     * hxpwd	环信密码
     * works
     * nickname
     * sellerid	供应商id
     * silver
     * miage	想要年龄
     * area	地区
     * skill	技能
     * headpic	头像
     * ordernum	订单数
     * sellername	卖家名称
     * token	token
     * wechat	微信号
     * organ
     * goodat	擅长
     * seller_check	卖家审核
     * teacher_status	1：已认证，其它：未认证
     */

    public InviteReward seller_invite_reward; //邀请奖励
    public int isset_password;
    public int RT;
    public String age;
    public String area;
    public String bankcardnum;
    public String discutnum;
    /**
     * Read only by getFinishPrizes, where values outside 0 to 100 give no reward text.
     */
    public int finish_percent;
    public ArrayList<FinishPrizes> finish_prizes;
    public String friendnum0;
    public String friendnum1;
    public String friendnum2;
    public String friendnum3;
    public String goodat;
    public String headpic; // 头像
    public int huabi;
    public String hxid;
    public String hxpwd;
    public String id;
    public String recom;
    public String invitation;
    public String jobyear;
    public int level; // 等级
    public String code;
    public String last_login_time;
    public String miage;
    public int medal;
    public String money;
    public String nickname;
    public String ordernum;
    public String organ;
    /**
     * Private with only a getter, so no code in this class ever assigns it.
     */
    private String password; // 密码
    public String phone;
    public String qr_code;
    public String qr_url;
    public int seller_check;
    public String sellerid;
    public String sellername;
    public int sex;
    public String sign;
    public String silver;
    public String skill;
    public String teacher;
    public int teacher_status;
    public String timeout;
    public String token;
    public String wechat;
    public String works;
    public int identity;
    public String App;
    /**
     * Of this object, only realname passes through saveData, getInstance and clearData. The idcard
     * fields are not stored.
     */
    public RealInfoBean real;

    /**
     * Any value other than 1, including 0 or a negative number, reads as not certified.
     */
    public String getTeacher_status() {
        return teacher_status == 1 ? "已认证" : "未认证";
    }

    /**
     * Puts the host prefix before the relative headpic path. The stored headpic key keeps only the
     * relative path.
     */
    public String getHeadpic() {
        return "http://www.app-host.example/app" + headpic;
    }

    public String getQr_code() {
        return "http://www.app-host.example/app" + qr_code;
    }

    /**
     * Ignores this object's fields and writes only u.headpic under the headpic key, leaving this
     * object's headpic unchanged.
     */
    public void setHeadpic(UserEntity u) {
        MyApplication.saveValue("headpic", u.headpic);
    }

    /**
     * 1 gives male, 2 gives female, and any other value gives undisclosed.
     */
    public String getSex() {
        return sex == 1 ? "男" : sex == 2 ? "女" : "保密";
    }

    /**
     * Example: finish_percent 45 falls in 30 to 49 and yields the 30-bean text. A value of 99
     * yields the 50-bean text, and only exactly 100 yields the 100-bean text.
     */
    public String getFinishPrizes() {
        String result;
        // Below 30, and for negative values or values above 100 through the final branch, the
        // result is an empty string, never null.
        if (finish_percent >= 0 && finish_percent < 30) {
            result = "";
        } else if (finish_percent >= 30 && finish_percent < 50) {
            result = "奖励30花豆";
        } else if (finish_percent >= 50 && finish_percent < 100) {
            result = "奖励50花豆";
        } else if (finish_percent == 100) {
            result = "奖励100花豆";
        } else {
            result = "";
        }
        return result;
    }

    /**
     * Static nested, so getInstance can create it without an enclosing UserEntity.
     */
    public static class RealInfoBean {
        public String idcard;
        public String idcard_validity_time;
        public String realname;
    }

    /**
     * InviteReward and FinishPrizes are inner classes, so creating one needs an enclosing
     * UserEntity instance.
     */
    public class InviteReward implements Serializable {
        public String prize_id;
        public String prize_name;
        public String prize_amount;
        public String prize_message;
        public String reward_img;
        public String status;    //奖励状态
        public String receive_user;//领取人信息
        public String active_rule;//邀请活动规则

        public String getRewardImg() {
            return "http://www.app-host.example/app" + reward_img;
        }
    }

    public class FinishPrizes implements Serializable {
        public int percent;
        public String sliver; //该项完成奖励的花豆
    }

    public String getPassword() {
        return password;
    }

    /**
     * Prints only phone, nickname and the raw headpic path, so the token and password do not
     * appear in its output.
     */
    @Override
    public String toString() {
        return "UserEntity{" +
                "phone='" + phone + '\'' +
                ", nickname='" + nickname + '\'' +
                ", headpic='" + headpic + '\'' +
                '}';
    }
    
    /**
     * Builds a new object on each call instead of returning the static userEntity field. It
     * creates real first so that realname can be assigned without a null dereference.
     */
    public static UserEntity getInstance(){
        UserEntity userEntity = new UserEntity();
        userEntity.real = new RealInfoBean();

        userEntity.nickname = MyApplication.getValue("nickname", "");
        userEntity.phone = MyApplication.getValue("phone", "");
        userEntity.sex = MyApplication.getValue("sex", 0);
        userEntity.headpic = MyApplication.getValue("headpic", "");
        userEntity.hxid = MyApplication.getValue("hxid", "");
        userEntity.hxpwd = MyApplication.getValue("hxpwd", "");
        userEntity.id = MyApplication.getValue("id", "");
        userEntity.RT = MyApplication.getValue("RT", 0);
        userEntity.invitation = MyApplication.getValue("invitation", "");
        userEntity.token = MyApplication.getValue("token", "");
        userEntity.identity = MyApplication.getValue("identity", 0);
        userEntity.real.realname = MyApplication.getValue("real", "");

        return userEntity;
    }

    private static UserEntity userEntity;
    /**
     * Returns false and writes nothing when u is null. Otherwise it writes all twelve keys and
     * returns true.
     */
    public static boolean saveData(UserEntity u) {
        boolean flag = false;
        if (u != null) {
            MyApplication.saveValue("nickname", u.nickname);
            MyApplication.saveValue("phone", u.phone);
            MyApplication.saveValue("sex", u.sex);
            MyApplication.saveValue("headpic", u.headpic);
            MyApplication.saveValue("hxid", u.hxid);
            MyApplication.saveValue("hxpwd", u.hxpwd);
            MyApplication.saveValue("id", u.id);
            MyApplication.saveValue("RT", u.RT);
            MyApplication.saveValue("invitation", u.invitation);
            MyApplication.saveValue("token", u.token);
            MyApplication.saveValue("identity", u.identity);
            // Writing an empty realname when real is null stops an earlier user's name from
            // surviving into the next getInstance.
            if (u.real != null) {
                MyApplication.saveValue("real", u.real.realname);
            } else {
                MyApplication.saveValue("real", "");
            }
            flag = true;
        }
        return flag;
    }
    /**
     * Writes the same defaults that getInstance falls back to, so after this call getInstance
     * returns empty strings and zeros.
     */
    public static void clearData(){
        MyApplication.saveValue("nickname", "");
        MyApplication.saveValue("phone", "");
        MyApplication.saveValue("sex", 0);
        MyApplication.saveValue("headpic", "");
        MyApplication.saveValue("hxid", "");
        MyApplication.saveValue("hxpwd", "");
        MyApplication.saveValue("id", "");
        MyApplication.saveValue("RT", 0);
        MyApplication.saveValue("invitation", "");
        MyApplication.saveValue("token", "");
        MyApplication.saveValue("real", "");
        MyApplication.saveValue("identity", 0);
    }

    public static void setInstance(UserEntity userEntity) {
        UserEntity.userEntity = userEntity;
    }
}
