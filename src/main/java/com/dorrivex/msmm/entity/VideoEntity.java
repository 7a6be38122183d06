/*
 * Holds one video record as public fields and turns raw codes into display text through getters: a
 * learner-count suffix, a price label chosen by cost_type, a full picture URL, and category and
 * level names for the type and label codes.
 */
package com.dorrivex.msmm.entity;

import java.io.Serializable;

public class VideoEntity implements Serializable {
    public String id;
    public String title;
    public String intro;
    public String seenum;
    public String zannum;
    public String vid;
    public String level;
    public String price;
    public int type;
    public String recommend_course;
    public String headpic;
    public String hot;
    public int label;
    public String cost;
    public int cost_type;
    public String uu;
    public String pu;
    public String vu;
    public String style;
    public String teacher;


    public String getSeenum() {
        // Appends the learner suffix, so seenum "12" gives "12人学习过"; a null seenum gives
        // "null人学习过" through string concatenation.
        return seenum + "人学习过";
    }

    public String getPrice() {
        // Starts from the free label; cost_type 1 puts the bean unit after cost ("5" gives "5花豆"),
        // cost_type 2 puts the yuan sign before it, and any other value keeps the free label.
        String stat = "限免";
        if (cost_type == 1) {
            stat = cost + "花豆";
        } else if (cost_type == 2) {
            stat = "¥" + cost;
        }
        return stat;
    }


    public String getHeadpic() {
        // The stored headpic is only a relative path, so a fixed host prefix is added on every
        // read.
        return "http://www.media-host.example/app" + headpic;
    }


    public String getType() {
        // Codes 1 to 6 map to hair-service categories; any other code returns null.
        String stat = null;
        switch (type) {
            case 1:
                stat = "剪发";
                break;
            case 2:
                stat = "染发";
                break;
            case 3:
                stat = "烫发";
                break;
            case 4:
                stat = "造型";
                break;
            case 5:
                stat = "洗护";
                break;
            case 6:
                stat = "编发";
                break;
        }
        return stat;
    }


    public String getLabel() {
        // Unknown label codes return an empty string, unlike getType, which returns null.
        String stat = "";
        switch (label) {
            case 1:
                stat = "入门";
                break;
            case 2:
                stat = "流行";
                break;
            case 3:
                stat = "大师";
                break;
        }
        return stat;
    }
}
