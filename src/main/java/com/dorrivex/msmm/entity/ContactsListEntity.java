/*
 * Contact list row that joins server fields with a local selection flag. Its getters turn raw
 * values into display text.
 */
package com.dorrivex.msmm.entity;

import android.text.TextUtils;

import com.dorrivex.msmm.Http.Constants;

/**
 * 联系人列表实体
 */

public class ContactsListEntity {

    /**
     * Local UI state only, read and written through isSelected and setSelected.
     */
    private boolean selected;
    public String id;
    public String nickname;
    public String headpic;
    public String phone;
    public String sign;
    public boolean seller_auth;
    public int level;
    public String hxid;
    public String sex;
    public String memid;
    public String time;
    public String pid;
    public int friend_type;
    public String remark;
    public String owner_username;
    public String name;
    private String levelName;//会员级别名称

    /**
     * Returns empty text when stliu is null or empty, 在线 only for the exact string online, and 离线
     * for every other value.
     */
    public String getStliu() {
        return TextUtils.isEmpty(stliu)?"":"online".equals(stliu)?"在线":"离线";
    }

    private String stliu;//在线、离线



    /**
     * Appends the stored relative path to a fixed image host. A null headpic yields the host
     * followed by the text null.
     */
    public String getHeadpic(){
        return "http://images.example/app"+headpic;
    }

    /**
     * The text comes from Constants.getLevelName applied to the numeric level.
     */
    public String getLevelName() {
        return Constants.getLevelName(level);
    }

    public ContactsListEntity(String nickname) {
        this.nickname = nickname;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
