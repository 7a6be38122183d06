/*
 * Describes one circle post with its author, text, media, location, job data and a nested reply
 * list. Getters for avatars, images and videos prepend HttpContant.getNewImgUrl() to the stored
 * relative paths. The public fields keep the raw values. Praise state here is an int, while
 * several other beans use a boolean. Nested types are Serializable so the whole tree can be
 * serialized together.
 */
package com.dorrivex.msmm.bean;

import com.dorrivex.msmm.callback.contant.HttpContant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CardInfoBean implements Serializable {


    public String headpic;
    public String sex;
    public String content;
    public int praise_nums;
    public String create_time;
    public PositionInfoBean position_info;
    public JobAuthInfo job_auth_info;
    public String circle_id;
    public String circle_name;
    public String reply_nums;
    /**
     * Stored as an int rather than a boolean, so callers must compare it numerically.
     */
    public int is_praise;
    public ArrayList<ReplyListBean> reply_list;
    public String job_name;
    public String exp;

    public String hits;

    public String nickname;
    public String memid;
    public String title;


    /**
     * Reading the public headpic field bypasses this prefix; a null value yields the prefix
     * followed by the text null.
     */
    public String getHeadpic() {
        return HttpContant.getNewImgUrl()+headpic;
    }


    /**
     * Lists of media entries; their getters, not the fields, build full addresses.
     */
    public List<ImagesBean> images;
    public List<VideosBean> videos;

    public static class ImagesBean implements Serializable{
        public String savepath;
        public String type;
        public String mime;
        public int width;
        public int height;

        /**
         * Returns the shared image base joined to savepath; width and height are passed through
         * unchanged.
         */
        public String getSavepath() {
            return HttpContant.getNewImgUrl()+savepath;
        }
    }
    public static class VideosBean implements Serializable {
        public String video_pic;
        public String savepath;

        public String getVideo_pic() {
            return HttpContant.getNewImgUrl()+video_pic;
        }

        /**
         * Uses the same base as getVideo_pic, so the cover image and the video path resolve
         * against one host.
         */
        public String getSavapath() {
            return HttpContant.getNewImgUrl()+savepath;
        }
    }



    public static class PositionInfoBean implements Serializable{

        public String province_name;
        public String city_name;
        public String area_name;
     }
    /**
     * Also used directly by ReplyListBean.job_auth_info.
     */
    public static class JobAuthInfo implements Serializable {
        public String job_id;
        public String job_name;
        public String exp;
    }


       public static class ReplyListBean implements Serializable {

        public String id;
        public String reply_id;
        public ReplyInfoBean reply_info;
        public String memid;
        public String nickname;
        public String headpic;
        public String content;
        public int is_praise;
        public int praise_nums;
        public String create_time;
        /**
         * Names the outer CardInfoBean.JobAuthInfo explicitly, so the JobAuthInfo nested inside
         * ReplyListBean is not the type of this field.
         */
        public CardInfoBean.JobAuthInfo job_auth_info;
        public String job_name;
        public String exp;


        /**
         * Same prefixing as the post's own avatar getter.
         */
        public String getHeadpic() {
            return HttpContant.getNewImgUrl()+headpic;
        }

        /**
         * Identifies the reply being answered: its id, member, content and nickname.
         */
        public static class ReplyInfoBean implements Serializable {

            public String id;
            public String reply_memid;
            public String reply_content;
            public String reply_nickname;
        }
        public static class JobAuthInfo implements Serializable {
            public String job_id;
            public String job_name;
            public String exp;
        }
    }
}
