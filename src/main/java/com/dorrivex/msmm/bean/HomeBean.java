/*
 * Holds a home screen's data as four lists: hot and liked goods, pictures to show and recommended
 * articles. The hot and like lists share one HotLikeBean type. No getter prefixes any picture
 * path, so the stored values are used as given.
 */
package com.dorrivex.msmm.bean;

import java.io.Serializable;
import java.util.List;

public class HomeBean implements Serializable {
    /**
     * Shares HotLikeBean with like, so both lists carry the same item fields.
     */
    public List<HotLikeBean> hot;
    public List<HotLikeBean> like;
    public List<PlayBean> play;
    public List<RecommendBean> recommend;

    public static class HotLikeBean implements Serializable {
        public String subtitle;
        public String main_picture;
        public String name;
        public double discount_price;
        public double m_price;
        public double price;
        /**
         * An int id, unlike the String gid in GoodsBean_New.
         */
        public int gid;
    }

    public static class PlayBean implements Serializable {
        public String picture;
    }

    public static class RecommendBean implements Serializable {
        public String picture;
        /**
         * Pairs a picture with an article id string.
         */
        public String article_id;
    }
}
