/*
 * Holds a parsed reply that carries a list of tags and a list of articles. Both nested types are
 * Serializable, so a whole reply can be passed along intact.
 */
package com.dorrivex.msmm.bean;

import java.io.Serializable;
import java.util.List;

public class TheroyBean implements Serializable {

    public List<TagsInfoBean> tags_info;
    public List<ArticleListBean> article_list;

    public static class TagsInfoBean implements Serializable {
        public String name;
        public String tags_id;
    }

    public static class ArticleListBean implements Serializable {
        public String article_id;
        public String title; //": "【干货分享】烫染技巧与护理建议",
        public String excerpt; //": "光泽感首先来问大家一个问题：假如你理发店来了一个客人，他明明说的是剪发，但是他同时又有着偏内八字的脚型，确...",
        public String image;
        public String update_time; //": "2018-12-24 09:25:35",
        public String hits; //": "0",
        public String praise_nums; //": "1",
        public boolean is_praise;

        public String getImage() {
            // Joins a fixed host prefix to the relative image path. A null image gives the prefix
            // followed by the text null.
            return "http://www.media-host.example/app" + image;
        }
    }
}
