/*
 * Combines the data for a circle overview: top users, all circles with a count, the member's post
 * count and the circles they follow. Avatar getters on circle entries and top users prepend
 * HttpContant.getNewImgUrl() to the stored path. Two separate CircleInfoBean classes exist, one
 * under AllCircleBean and one under MyFollowBean. Only the first carries is_follow, so the two
 * cannot be swapped.
 */
package com.dorrivex.msmm.bean;

import com.dorrivex.msmm.callback.contant.HttpContant;

import java.io.Serializable;
import java.util.ArrayList;

public class CircleBean implements Serializable {
    public ArrayList<TopUserBean> top_user;
    public AllCircleBean all_circle;
    public MyCardBean my_card;
    public MyFollowBean my_follow;

    public static class AllCircleBean implements Serializable {
        public int circle_nums;
        public ArrayList<CircleInfoBean> circle_info;
        /**
         * Entry type for all_circle; it differs from MyFollowBean.CircleInfoBean by having an int
         * is_follow flag.
         */
        public static class CircleInfoBean implements Serializable {

            public String name;
            public int card_nums;
            public int is_follow;
            public int follow_nums;
            public int circle_id;
            public String headpic;
            /**
             * A null headpic yields the prefix followed by the text null.
             */
            public String getHeadpic() {
                return HttpContant.getNewImgUrl()+headpic;
            }
        }
    }

    public static class MyCardBean implements Serializable {
        public int nums;

    }

    public static class MyFollowBean implements Serializable {
        public int follow_nums;
        /**
         * Inside MyFollowBean, the name resolves to its own nested CircleInfoBean, not to
         * AllCircleBean's.
         */
        public ArrayList<CircleInfoBean> circle_info;

        public static class CircleInfoBean implements Serializable {

            public String name;
            public int follow_nums;
            public int card_nums;
            public int circle_id;

            public String headpic;

            public String getHeadpic() {
                return HttpContant.getNewImgUrl() + headpic;
            }
        }
    }
    public static class TopUserBean implements Serializable{
        /**
         * memid and exp are ints here, while the nested JobAuthInfo keeps exp as a String.
         */
        public int memid;
        public String nickname;
        public String headpic;
        public int sex;
        public int exp;
        public String master_time;
        public int interact_nums;
        public String job_name;
        public String circle_name;
        public int is_follow;
        public JobAuthInfo job_auth_info;
        public static class JobAuthInfo implements Serializable {
            public String job_id;
            public String job_name;
            public String exp;
        }
        /**
         * Same prefixing as the circle entry avatars.
         */
        public String getHeadpic() {
            return HttpContant.getNewImgUrl()+headpic;
        }
    }
}
