/*
 * Another user's profile, including followed circles, skills and image paths for circle posts.
 * getHeadpic and getCircleDynamics add the HttpContant.getNewImgUrl() prefix to the stored paths.
 */
package com.dorrivex.msmm.bean;

import com.dorrivex.msmm.callback.contant.HttpContant;

import java.io.Serializable;
import java.util.ArrayList;

public class OtherUserInfoBean implements Serializable {

    public String memid;
    public String nickname;
    public String headpic;
    public int sex;
    public String job_name;
    public int job_id;
    public int is_follow;
    public String exp;
    public String personalized;
    public ArrayList<CircleBean.MyFollowBean.CircleInfoBean> circle_follow_list;
    public ArrayList<String> skills;
    public ArrayList<String> circle_dynamics;

    public String getHeadpic() {
        return HttpContant.getNewImgUrl() + headpic;
    }

    /**
     * Returns null, not an empty list, when circle_dynamics is null or empty. Otherwise it builds
     * a new list on each call, so ["a.jpg","b.jpg"] becomes [prefix+"a.jpg", prefix+"b.jpg"] and
     * the field itself is left unchanged.
     */
    public ArrayList<String> getCircleDynamics() {
        ArrayList<String> circleDynamics = new ArrayList<>();
        if (circle_dynamics != null && circle_dynamics.size() > 0) {
            for (int i = 0; i < circle_dynamics.size(); i++) {
                circleDynamics.add(HttpContant.getNewImgUrl() + circle_dynamics.get(i));
            }
        } else {
            circleDynamics = null;
        }
        return circleDynamics;
    }
}
