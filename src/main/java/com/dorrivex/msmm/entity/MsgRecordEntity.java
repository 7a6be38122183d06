/*
 * Serializable row for the private message list. Its getters turn three stored picture paths into
 * URLs.
 */
package com.dorrivex.msmm.entity;

import java.io.Serializable;

//全部私信列表的实体
public class MsgRecordEntity implements Serializable {

    public String id;
    public String pic;
    public String nickname;
    public String con;
    public String hxid;
    /**
     * state and num are ints, so they read 0 when unset.
     */
    public int state;
    public String request_con;
    public String name;
    public int type;
    public String headpic;
    public int num;
    public String time;
    public String gpic;
    public String gnickname;

    /**
     * Prints the raw relative paths of pic, headpic and gpic, not the prefixed URLs, so log output
     * differs from what the getters return.
     */
    @Override
    public String toString() {
        return "MsgRecordEntity{" +
                "pic='" + pic + '\'' +
                ", nickname='" + nickname + '\'' +
                ", con='" + con + '\'' +
                ", id='" + id + '\'' +
                ", hxid='" + hxid + '\'' +
                ", request_con='" + request_con + '\'' +
                ", state=" + state +
                ", time='" + time + '\'' +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", headpic='" + headpic + '\'' +
                ", num=" + num +
                ", gpic='" + gpic + '\'' +
                ", gnickname='" + gnickname + '\'' +
                '}';
    }

    /**
     * pic, headpic and gpic each get the same fixed image host put in front. A null field still
     * yields a non-null string ending in null.
     */
    public String getPic() {
        return "http://images.example/app" + pic;
    }


    public String getHeadpic() {
        return "http://images.example/app" + headpic;
    }

    public String getGpic() {
        return "http://images.example/app"+gpic;
    }

}
