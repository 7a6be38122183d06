/*
 * Holds the same video detail fields and display helpers as VideoDetailsEntity, except for the url
 * field, and adds a toString that prints every field. The label helpers map numeric codes through
 * Constants or through local switches. The string fields are kept exactly as received, so any
 * formatting happens only in the getters.
 */
package com.dorrivex.msmm.entity;

import com.dorrivex.msmm.Http.Constants;

import java.io.Serializable;

public class VideoDetailsEntityOld implements Serializable {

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
    /**
     * Read by getStyle, where 1, 2 and 3 each have a branch and every other value keeps the
     * default label.
     */
    public int style;
    public int label;
    public int type;
    public int level;
    public String teacher;
    public String intro;
    public String title;
    public String mid;
    public String sid;
    public String hot;
    public String id;
    public String role;
    public String silver;
    public String cost;
    public String headpic;
    public String video_site;
    public String pu;
    public String vu;
    public String uu;
    public String content;
    public String recommend_course;
    /**
     * Chooses the getCost branch: 0 gives the free label, 1 puts the bean unit after cost, and 2
     * puts the yuan sign before cost.
     */
    public int cost_type;
    public int is_live;
    public String price;
    public String vid;
    public String time;
    public String seenum;
    public String index;
    public int zannum;
    public int is_zan;
    public int is_collect;
    public int is_buy;

    /**
     * Delegates to Constants.getMajor, so the meaning of each type number lives in that table and
     * not here.
     */
    public String getType() {
        return Constants.getMajor(type);
    }

    /**
     * Delegates to Constants.getLabel, so any label number has whatever text that lookup returns.
     */
    public String getLabel() {
        return Constants.getLabel(label);
    }

    /**
     * Delegates to Constants.getLevel in the same way.
     */
    public String getLevel() {
        return Constants.getLevel(level);
    }

    public String getStyle() {
        // Starting from the fashion label means an unmatched style, such as 0, still returns text
        // rather than null.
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

    public String getCost() {
        // Starting as null means a cost_type outside 0 to 2 returns null. Example: cost_type 2 and
        // cost "99" gives "¥ 99".
        String cost = null;
        switch (cost_type) {
            case 0:
                cost = "限免";
                break;
            case 1:
                // Concatenation turns a null cost into the text null before the unit.
                cost = this.cost + " 花豆";
                break;
            case 2:
                cost = "¥ " + this.cost;
                break;
        }
        return cost;
    }

    /**
     * Same prefixing as the other entities, with the relative path taken as stored.
     */
    public String getHeadpic() {
        return "http://www.app-host.example/app" + headpic;
    }


    /**
     * Prints raw field values, so headpic appears without the host prefix and cost without its
     * unit or yuan sign. The header text reads VideoDetailsEntity.
     */
    @Override
    public String toString() {
        return "VideoDetailsEntity{" +
                "duration='" + duration + '\'' +
                ", subscribe='" + subscribe + '\'' +
                ", activityId='" + activityId + '\'' +
                ", playMode='" + playMode + '\'' +
                ", needFullView='" + needFullView + '\'' +
                ", needTimeShift='" + needTimeShift + '\'' +
                ", needRecord='" + needRecord + '\'' +
                ", codeRateTypes='" + codeRateTypes + '\'' +
                ", description='" + description + '\'' +
                ", coverImgUrl='" + coverImgUrl + '\'' +
                ", endTime='" + endTime + '\'' +
                ", startTime='" + startTime + '\'' +
                ", activityName='" + activityName + '\'' +
                ", style=" + style +
                ", label=" + label +
                ", type=" + type +
                ", level=" + level +
                ", teacher='" + teacher + '\'' +
                ", intro='" + intro + '\'' +
                ", title='" + title + '\'' +
                ", mid='" + mid + '\'' +
                ", sid='" + sid + '\'' +
                ", hot='" + hot + '\'' +
                ", id='" + id + '\'' +
                ", role='" + role + '\'' +
                ", silver='" + silver + '\'' +
                ", cost='" + cost + '\'' +
                ", headpic='" + headpic + '\'' +
                ", video_site='" + video_site + '\'' +
                ", pu='" + pu + '\'' +
                ", vu='" + vu + '\'' +
                ", uu='" + uu + '\'' +
                ", content='" + content + '\'' +
                ", recommend_course='" + recommend_course + '\'' +
                ", cost_type=" + cost_type +
                ", is_live=" + is_live +
                ", price='" + price + '\'' +
                ", vid='" + vid + '\'' +
                ", time='" + time + '\'' +
                ", seenum='" + seenum + '\'' +
                ", index='" + index + '\'' +
                ", zannum=" + zannum +
                ", is_zan=" + is_zan +
                ", is_collect=" + is_collect +
                ", is_buy=" + is_buy +
                '}';
    }
}
