/*
 * Serializable course record whose getters turn numeric codes and raw strings into display text.
 * Several getters share their names with public fields but return labels instead: getType,
 * getLevel, getStyle and getLabel map int codes to Chinese words, getCost picks a price format
 * from cost_type, and getSeenum picks a suffix from is_live.
 */
package com.dorrivex.msmm.entity;

import java.io.Serializable;

/**
 * 美学学院教程实体类
 */


public class CourseListEntity implements Serializable{

    public String id;
    public String seenum;
    public int type;
    public int label;
    public int style;
    public int level;
    public String cost;
    public String title;
    public String headpic;
    public String coursename;
    public String classintro;
    public int is_live;
    public String coverImgUrl;


    public String intro;
    public int cost_type;
    public String activityId;
    public String activityName;
    public String startTime;
    public String endTime;
    public String description;

    /**
     * is_live equal to 1 turns seenum 12 into 12人已报名 (enrolled). Any other value gives 12人学习过
     * (studied).
     */
    public String getSeenum() {
        return is_live ==1 ?seenum+"人已报名":seenum+"人学习过";
    }

    /**
     * Defaults to 限免 (free for a limited time). With cost 30, cost_type 1 gives 30花豆 and 2 gives ¥
     * 30, and any other cost_type keeps the default.
     */
    public String getCost() {
        String strCost = "限免";
        if(cost_type == 1){
            strCost = cost+"花豆";
        }else if(cost_type==2){
            strCost = "¥ "+cost;
        }
        return strCost;
    }

    public String getHeadpic() {
        return "http://images.example/app" + headpic;
    }

    /**
     * Unknown codes return an empty string, unlike the type, level and style getters, which return
     * null.
     */
    public String getLabel() {
        String label = "";
        switch (this.label) {
            case 1:
                label = "入门";
                break;
            case 2:
                label = "流行";
                break;
            case 3:
                label = "大师";
                break;
        }
        return label;
    }

    /**
     * Codes 1 to 6 map to cut, dye, perm, styling, wash and braid. Anything else returns null, so
     * callers must check before display.
     */
    public String getType() {
        String type = null;
        switch (this.type) {
            case 1:
                type = "剪发";
                break;
            case 2:
                type = "染发";
                break;
            case 3:
                type = "烫发";
                break;
            case 4:
                type = "造型";
                break;
            case 5:
                type = "洗护";
                break;
            case 6:
                type = "编发";
                break;
        }
        return type;
    }

    /**
     * Codes 1 to 3 map to beginner, intermediate and advanced, and other codes return null.
     */
    public String getLevel() {
        String level = null;
        switch (this.level) {
            case 1:
                level = "初级";
                break;
            case 2:
                level = "中级";
                break;
            case 3:
                level = "高级";
                break;
        }
        return level;
    }

    public String getStyle() {
        String style = null;
        switch (this.style) {
            case 1:
                style = "销售";
                break;
            case 2:
                style = "技师";
                break;
            case 3:
                style = "时尚";
                break;
        }
        return style;
    }

    /**
     * Prints only id, headpic, title and cost. headpic is the raw field, not the prefixed URL.
     */
    @Override
    public String toString() {
        return "CourseListEntity{" +
                "id='" + id + '\'' +
                ", headpic='" + headpic + '\'' +
                ", title='" + title + '\'' +
                ", cost='" + cost + '\'' +
                '}';
    }
}
