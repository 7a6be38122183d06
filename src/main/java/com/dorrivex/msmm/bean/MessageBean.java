/*
 * One message-list entry whose fields are grouped by message kind: comments and likes, private
 * messages, follows and customer-service messages. Four getters turn stored image paths into full
 * URLs by putting the value of HttpContant.getNewImgUrl() in front of them. toString lists all
 * nineteen fields.
 */
package com.dorrivex.msmm.bean;

import com.dorrivex.msmm.callback.contant.HttpContant;

import java.io.Serializable;

/**
 * Describe: //TODO 消息列表实体
 */
public class MessageBean implements Serializable {

    public String reply_user_id;
    public String article_id;

    //评论、点赞
    public String title; //商品标题 目前启用
    public String user_name;
    public String reply_user_name;
    public String user_id;//头像用这个id跳转关注的人
    public String send_follow_user_id;//被关注人的id
    public String image; //id对应的图片或头像,评论没传这个字段,用reply_user_headpic
    public String reply_user_headpic;//评论用这个

    //私信
    public String type;//1私信不带图片 2私信带图片
    public String headpic;//私信用这个
    public String vid;
    public String card_id;

    //关注
    public String article_category;

    //客服消息
    public String msgBody;
    public String from;
    public long msgTime;
    public String content_pic;//客服私信的字段
    public int msgNums;

    /**
     * Concatenates the prefix with the raw field. Java string concatenation turns a null image
     * into the text "null", so a missing path gives the prefix followed by "null" rather than a
     * null return.
     */
    public String getImage() {
        return HttpContant.getNewImgUrl() + image;
    }

    public String getReply_user_headpic() {
        return HttpContant.getNewImgUrl() + reply_user_headpic;
    }

    public String getContent_pic() {
        return HttpContant.getNewImgUrl() + content_pic;
    }

    /**
     * Same prefixing as getImage, applied to the private-message avatar.
     */
    public String getHeadpic() {
        return HttpContant.getNewImgUrl() + headpic;
    }

    /**
     * Prints the raw fields, so image paths appear here without the URL prefix that the getters
     * add.
     */
    @Override
    public String toString() {
        return "MessageBean{" +
                "reply_user_id='" + reply_user_id + '\'' +
                ", article_id='" + article_id + '\'' +
                ", title='" + title + '\'' +
                ", user_name='" + user_name + '\'' +
                ", reply_user_name='" + reply_user_name + '\'' +
                ", user_id='" + user_id + '\'' +
                ", send_follow_user_id='" + send_follow_user_id + '\'' +
                ", image='" + image + '\'' +
                ", reply_user_headpic='" + reply_user_headpic + '\'' +
                ", content_pic='" + content_pic + '\'' +
                ", type='" + type + '\'' +
                ", headpic='" + headpic + '\'' +
                ", vid='" + vid + '\'' +
                ", card_id='" + card_id + '\'' +
                ", article_category=" + article_category +
                ", msgBody='" + msgBody + '\'' +
                ", from='" + from + '\'' +
                ", msgTime=" + msgTime +
                ", msgNums=" + msgNums +
                '}';
    }
}
