/*
 * Describes one video category with its name and icon, plus two course entries that the JSON
 * carries under the keys "0" and "1". Gson maps those numeric keys onto the fields zero and one
 * through SerializedName, because a Java field name cannot be a digit. Each icon and head picture
 * getter joins the same fixed host prefix to the stored relative path.
 */
package com.dorrivex.msmm.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoBean implements Serializable {
    /**
     * type_id : 9
     * type_name : 精进技术
     * type_icon : /Public/palm/images/jfjs_shouye.png
     */

    public int type_id;
    public String type_name;
    public String type_icon;

    public String getType_icon() {
        return "http://www.media-host.example/app" + type_icon;
    }

    /**
     * Without this annotation Gson would look for a key named zero and leave the field null.
     */
    @SerializedName("0")
    public Zero zero;
    @SerializedName("1")
    public One one;

    public static class Zero implements Serializable {

        public String id;
        public String title;
        public String intro;
        public String vid;
        public String headpic;
        public String duration;
        public String type;
        public String seenum;

        /**
         * A null headpic gives the prefix followed by the text null, not null itself.
         */
        public String getHeadpic() {
            return "http://www.media-host.example/app" + headpic;
        }
    }

    public static class One implements Serializable {

        public String id;
        public String title;//": "课程3",
        public String intro;//": "无意义文字啊",
        public String vid;//": "5a7d83a23c4bb",
        public String headpic;//": "/uploads/image/jpg/20180213/82db1f4da5076a127cc1fd6df4439b4a.jpg",
        public String duration;//": "无数",
        public String type;//": "1",
        public String seenum;//": "1"


        public String getHeadpic() {
            return "http://www.media-host.example/app" + headpic;
        }

    }
}
