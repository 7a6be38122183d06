/*
 * Serializable news or article record whose getters replace numeric codes with display text.
 */
package com.dorrivex.msmm.entity;

import com.dorrivex.msmm.Http.Constants;

import java.io.Serializable;

public class NewsEntity implements Serializable {

    public String title;
    public String sort;
    public int type;
    public String comefrom;
    public String description;
    public String createtime;
    public String id;
    public String keywords;
    public String content;
    public String comnum;
    public String zannum;
    public String class_name;
    public int label;
    public int level;
    public String editor_id;
    public String class_id;
    public String pic;
    public int commend;
    public String url;
    public String hits;
    public int status;
    public int style;
    public String detail_url;
    public String share_url;

    /**
     * Type, label and level text come from Constants lookups, so their wording lives in that
     * class.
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
     * Defaults to 时尚 (fashion), so codes outside 1 to 3, including 0, display the same as code 3.
     */
    public String getStyle() {
        String style = "时尚";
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
     * Builds the image URL from pic. This class has no headpic field.
     */
    public String getHeadpic() {
        return "http://images.example/app" + pic;
    }
}
