/*
 * Holds the details of one video or live activity and turns its numeric codes into display labels.
 * Type, label and level go through Constants lookups, while style and cost_type go through local
 * switches. getCost and getHeadpic combine raw fields with a currency unit or the host prefix, and
 * the other string fields are kept as received.
 */
package com.dorrivex.msmm.entity;

import com.dorrivex.msmm.Http.Constants;

import java.io.Serializable;

public class VideoDetailsEntity implements Serializable {

    /**
     * is_buy : 是否购买
     * is_collect : 是否收藏
     * is_zan : 是否点赞
     * zannum : 点赞
     * index : 页数
     */

    public String url;
    public String duration;
    public String subscribe;
    public String activityId;
    public String playMode;
    public String needFullView;
    public String needTimeShift;
    public String needRecord;
    public String codeRateTypes;
    public String description;
    public String coverImgUrl;
    public String endTime;
    public String startTime;
    public String activityName;
    // 风格 1、销售。2、技师。3、时尚
    public int style;
    public int label;
    public int type;
    public int level;
    public String teacher; // 老师
    public String intro; // 介绍
    public String title;
    public String mid;
    public String sid;
    public String hot; // 热度
    public String id;
    public String role; // 角色
    public String silver;
    public String cost;
    public String headpic;
    public String video_site;
    public String pu;
    public String vu;
    public String uu;
    public String content; // 实体介绍
    public String recommend_course; // 推荐课程
    // 0、限免、1、花豆、2、RMB
    public int cost_type;
    public int is_live;
    public String price;
    public String time;
    public String seenum;
    public String index;
    // 点赞数
    public int zannum;
    public int is_zan;
    public int is_collect;
    // 是否购买
    public int is_buy;

    /**
     * Maps type through Constants.getMajor, so the label comes from the major table, not from
     * Constants.getType.
     */
    public String getType() {
        return Constants.getMajor(type);
    }

    public String getLabel() {
        return Constants.getLabel(label);
    }

    public String getLevel() {
        return Constants.getLevel(level);
    }

    /**
     * The start value makes any style other than 1, 2 or 3 fall back to the same label as 3.
     */
    public String getStyle() {
        String price = "时尚";
        switch (style) {
            case 1:
                price = "销售";
                break;
            case 2:
                price = "技师";
                break;
            case 3:
                price = "时尚";
                break;
        }
        return price;
    }

    /**
     * Example: cost_type 1 with cost "20" gives "20 花豆", and cost_type 2 gives "¥ 20". Any other
     * cost_type leaves the result null.
     */
    public String getCost() {
        String cost = null;
        switch (cost_type) {
            case 0:
                cost = "限免";
                break;
            case 1:
                cost = this.cost + " 花豆";
                break;
            case 2:
                cost = "¥ " + this.cost;
                break;
        }
        return cost;
    }

    /**
     * Puts the host prefix before the relative headpic path, and a null headpic ends in the text
     * null.
     */
    public String getHeadpic() {
        return "http://www.app-host.example/app" + headpic;
    }

    public String vid;
}
