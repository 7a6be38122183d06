/*
 * Describes one top post as three parts: post data, sender and location. The image, video and
 * avatar getters prepend HttpContant.getNewImgUrl() to the stored paths. The nested types have the
 * same names as those in CircleContentBean but are separate classes. SendMemberBean.exp is an int
 * here, so values cannot be copied across without conversion.
 */
package com.dorrivex.msmm.bean;

import com.dorrivex.msmm.callback.contant.HttpContant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public  class CircleTopBean implements Serializable {

    /**
     * Resolves to the nested CircleTopBean.CardInfoBean, not the top-level CardInfoBean in this
     * package.
     */
    public CardInfoBean card_info;
    public SendMemberBean send_member;
    public PositionInfoBean position_info;

    public static class CardInfoBean implements Serializable {

        public int card_id;
        public String title;
        public String content;
        public String hits;
        public String create_time;
        public String circle_name;
        public int is_new;
        public int is_essence;
        public List<String> images;
        public List<VideosBean> videos;

        /**
         * Builds a fresh prefixed list on each call; a null or empty images field gives an empty
         * list. For example, two stored paths give two prefixed entries in the same order.
         */
        public ArrayList<String> getImages() {
            ArrayList<String> list = new ArrayList<>();
            if(images!=null&&images.size()>0){
                       for (int i = 0; i < images.size(); i++) {
                           list.add(HttpContant.getNewImgUrl()+images.get(i));
                       }
            }else{
                // Keeps the result non-null for a null or empty field.
                list = new ArrayList<>();
            }
        return list;
    }

        public static class VideosBean implements Serializable {
            public String video_pic;
            public String savepath;
            public String getVideo_pic() {
                return HttpContant.getNewImgUrl()+video_pic;
            }

            /**
             * Uses the same base as getVideo_pic.
             */
            public String getSavapath() {
                return HttpContant.getNewImgUrl()+savepath;
            }
        }
    }

    public static class SendMemberBean implements Serializable {

        public int memid;
        public String nickname;
        public String headpic;
        public int sex;
        /**
         * An int here, unlike the String exp in the nested JobAuthInfo.
         */
        public int exp;
        public String job_name;
        public JobAuthInfo job_auth_info;

        public static class JobAuthInfo implements Serializable {

            public String job_id;
            public String job_name;
            public String exp;
        }
        /**
         * A null headpic yields the prefix followed by the text null.
         */
        public String getHeadpic() {
            return HttpContant.getNewImgUrl()+headpic;
        }
    }

    public static class PositionInfoBean implements Serializable{

        public String province_name;
        public String city_name;
        public String area_name;
    }
}
