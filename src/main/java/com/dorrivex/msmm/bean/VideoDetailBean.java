/*
 * A course detail reply that holds the video's information and its teacher's information as two
 * nested Serializable objects. Most values, counts and durations included, are kept as strings.
 * Gson's string adapter reads a JSON number or boolean into a String field as its text, so the
 * sample below, where study_num is numeric and is_collect is false, still parses.
 */
package com.dorrivex.msmm.bean;

import java.io.Serializable;

/**
 * Function: 课程详情
 */

public class VideoDetailBean implements Serializable {

    public VideoInfoBean video_info;
    public TeacherInfoBean teacher_info;

    public static class VideoInfoBean implements Serializable {


        /**
         * id: "37",
         title: "精进技术数字化烫1",
         headpic: "/uploads/image/jpg/20180213/82db1f4da5076a127cc1fd6df4439b4a.jpg",
         content: "详情能立刻减肥",
         price: "0",
         zannum: "49",
         study_num: 140,
         intro: "系列点",
         is_collect: false,
         is_zan: false,
         cost_type: "2",
         duration: "6:58",
         favorable_rate: "23"
         */
        public String id;
        public String title; //": "tag标签",
        public String intro;
        public String headpic; //": "/uploads/image/jpg/20180213/82db1f4da5076a127cc1fd6df4439b4a.jpg",
        public String vid; //":"Fmdfdfdfd",
        public String duration; //": 699,
        public String study_num; //": 1,
        public String zannum; //": 10
        public String cost_type; //": "1"
        public String content;
        public String price;
        public String video_site;
        public String favorable_rate;

        /**
         * A JSON boolean, unlike is_collect, which is kept as the string form of its value.
         */
        public boolean is_zan;

        public String is_collect;
        /**
         * Defaults to false after parsing unless the JSON carries a key with the same name. The
         * app sets it itself.
         */
        public boolean isChecked; //自定义字段

        /**
         * Prepends the same fixed host prefix as the other beans to the relative picture path.
         */
        public String getHeadpic() {
            return "http://www.media-host.example/app" + headpic;
        }
    }

    public static class TeacherInfoBean implements Serializable {

        public String tid;
        public String name;
        public String headpic;
        public String intro;
        public String introduce;

        public String getHeadpic() {
            return "http://www.media-host.example/app" + headpic;
        }
    }
}
