/*
 * Holds an article list and a category list for a listing screen. Article image getters prepend a
 * fixed host literal to the stored path instead of using HttpContant.getNewImgUrl().
 */
package com.dorrivex.msmm.bean;

import java.io.Serializable;
import java.util.List;

public class FashionBean implements Serializable {
    public List<ArticleBean> article;
    public List<CategoryBean> category;

    public static class ArticleBean implements Serializable {
        public String excerpt;
        public String update_time;
        public String title;
        public String category_id;
        public String hits;
        public String article_id;
        public String image;
        /**
         * A local boolean that defaults to false.
         */
        public boolean isChecked;
        public String model_name;
        public boolean is_praise;
        public String praise_nums;

        /**
         * Concatenates only; a null image gives the literal prefix followed by null.
         */
        public String getImage() {
            return "http://www.image-host.example/app"+image;
        }
    }

    /**
     * Plain id and name strings with no prefixing.
     */
    public static class CategoryBean implements Serializable {
        public String category_id;
        public String name;
    }
}
