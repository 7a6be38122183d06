/*
 * Holds one circle's page: its header data, member avatars, a list of posts and pinned post
 * titles. Each post in card_list pairs the post data with its location and sender, and all are
 * Serializable nested types. Every getter for an image, a video or an avatar prepends
 * HttpContant.getNewImgUrl() to the stored path. The public fields keep the raw values, so callers
 * that need a full address must go through the getters.
 */
package com.dorrivex.msmm.bean;

import com.dorrivex.msmm.callback.contant.HttpContant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CircleContentBean implements Serializable {
    public String name;
    public String headpic;
    public String card_nums;
    public String follow_nums;
    public String intro;
    public String master_name;
    public int is_follow;
    public List<MemberInfoBean> member_info;
    public List<CardListBean> card_list;
    public List<TopInfoBean> top_info;

    public static class CardListBean implements Serializable {
        /**
         * Resolves to the nested CardListBean.CardInfoBean, which shadows the top-level
         * CardInfoBean in this package, so the two types are not interchangeable.
         */
        public CardInfoBean card_info;
        public PositionInfoBean position_info;
        public SendMemberBean send_member;

        public static class CardInfoBean implements Serializable {
            public int card_id;
            public String title;
            public String content;
            /**
             * Raw relative paths; getImages returns the prefixed copies.
             */
            public List<String> images;
            /**
             * Resolves to the VideosBean nested in this CardInfoBean.
             */
            public List<VideosBean> videos;
            public String hits;
            public String create_time;
            public String circle_name;
            public int is_new;
            public int is_essence;

            /**
             * Returns a new list on each call, so edits to it never reach images. For example,
             * ["x.jpg"] becomes a one-element list holding the prefix plus "x.jpg". A null or
             * empty images field gives an empty list.
             */
            public ArrayList<String> getImages() {
                ArrayList<String> list = new ArrayList<>();
                if(images!=null&&images.size()>0){
                    for (int i = 0; i < images.size(); i++) {
                        list.add(HttpContant.getNewImgUrl()+images.get(i));
                    }
                }else{
                    // Replaces the empty list with another empty one, so a null or empty field
                    // still gives a non-null result.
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
                 * Shares the base used by getVideo_pic.
                 */
                public String getSavapath() {
                    return HttpContant.getNewImgUrl()+savepath;
                }
            }
        }

        public static class PositionInfoBean implements Serializable{
            public String province_name;
            public String city_name;
            public String area_name;
        }

        public static class SendMemberBean implements Serializable {
            public int memid;
            public String nickname;
            public String headpic;
            public int sex;
            /**
             * exp is a String here, while CircleTopBean's SendMemberBean holds it as an int.
             */
            public String exp;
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
    }

    /**
     * A pinned entry: an int card id and a title only.
     */
    public static class TopInfoBean implements Serializable {
        public int card_id;
        public String card_title;
    }

    public static class MemberInfoBean implements Serializable {
        public int memid;
        public String headpic;

        public String getHeadpic() {
            return HttpContant.getNewImgUrl()+headpic;
        }
    }

    /**
     * The circle's own avatar, prefixed the same way as member avatars.
     */
    public String getHeadpic() {
        return HttpContant.getNewImgUrl()+headpic;
    }

}
