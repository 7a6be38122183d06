/*
 * Groups an article's details with a comment list, paging numbers and recommended articles, each
 * as a Serializable nested type. The article and recommendation image getters prepend a fixed host
 * literal to the stored path. Comment avatars are resolved through HttpContant.getNewImgUrl()
 * instead, so the two kinds of path are joined to different bases. Only the getters add a base;
 * the public fields keep the raw server paths.
 */
package com.dorrivex.msmm.bean;

import com.dorrivex.msmm.callback.contant.HttpContant;

import java.io.Serializable;
import java.util.ArrayList;

public class ArticleDetailBean implements Serializable {
    public ArticleInfoBean article_info;
    public ArrayList<CommentBean> comment;
    public PageinfoBean pageinfo;
    public ArrayList<RecommendBean> recommend;
    public static class ArticleInfoBean implements Serializable {
        public String content;
        public String article_id;
        public String title;
        public String category_id;
        public String update_time;
        public String source;
        public String author;
        public String image;
        public String model_name;
        public String hits;
        public String is_collect;
        public boolean isChecked;
        public boolean is_praise;
        public String praise_nums;

        /**
         * Plain concatenation: a null image gives the literal prefix followed by null, and a path
         * that is already absolute would be prefixed again.
         */
        public String getImage() {
            return "http://www.image-host.example/app"+image;
        }
    }
    /**
     * Current and total page numbers as ints, which stay 0 when not set.
     */
    public static class PageinfoBean implements Serializable {
        public int total_page;
        public int now_page;
    }
    public static class CommentBean implements Serializable {
        public String nickname;
        public String create_time;
        public String comment_memid;
        public String reply_nums;
        public String content;
        public String comment_id;
        public String headpic;
        public boolean is_praise;
        public String praise_nums;

        /**
         * Uses the shared HttpContant base rather than the fixed literal used for article images.
         */
        public String getHeadpic() {
            return HttpContant.getNewImgUrl()+headpic;
        }
    }
    public static class RecommendBean implements Serializable {
        public String title;
        public String article_id;
        public String image;
        /**
         * Same fixed-literal prefixing as ArticleInfoBean.getImage.
         */
        public String getImage() {
            return "http://www.image-host.example/app"+image;
        }
    }
}
