/*
 * One followed user: id, nickname, sex, follow flag, avatar path and job info. getHeadpic returns
 * the avatar path prefixed with HttpContant.getNewImgUrl().
 */
package com.dorrivex.msmm.bean;

import com.dorrivex.msmm.callback.contant.HttpContant;

import java.io.Serializable;

/**
 * Describe: //TODO 关注
 */
public class MyFollowBean implements Serializable{

    public String follow_memid;
    public String nickname;
    public String headpic;
    public int sex;
    public int is_follow;

    /**
     * Typed as the JobAuthInfo nested in CircleBean.TopUserBean, not the one declared below.
     */
    public CircleBean.TopUserBean.JobAuthInfo job_auth_info;

    public String getHeadpic(){
        return HttpContant.getNewImgUrl() + headpic;
    }

    public static class JobAuthInfo implements Serializable{

        public String job_id;
        public String exp;
        public String job_name;
    }

}
