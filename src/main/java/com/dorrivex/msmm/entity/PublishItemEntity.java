package com.dorrivex.msmm.entity;

import com.dorrivex.msmm.Http.Constants;

import java.io.Serializable;
import java.util.ArrayList;

public class PublishItemEntity implements Serializable{
    /**
     * time : 用户发表微博時間
     * headpic : 用户头像
     * id : 微博ID
     * nickname : 用户呢称
     * memid : 用户ID
     * type : 微博类型
     * content : 微博内容
     * zannum : 点赞数
     * comnum : 评论数
     * trannum : 转发数
     * style : 微博风格
     * cost : 赏金
     * pic : 微博图片
     */

    public String time;
    public String headpic;
    public String id;
    public String nickname;
    public String memid;
    public String content;
    public int zannum;
    public String comnum;
    public String trannum;
    //微博类型
    public int type;
    //风格
    public int style;
    public String lid;
    public int cost;
    public int level;
    public int islike;
    public int essence;
    public int index;

    public ArrayList<PicEntity> pic;
    /**
     * Holds another object of this same type, so nesting can go several levels deep or be absent.
     */
    public PublishItemEntity retweeted_status;
    /**
     * Builds the reward label from the int cost. An absent cost reads as 0.
     */
    public String getCost(){
        return "赏金 " + cost + "花豆";
    }

    public int totalpage;
    public ArrayList<CommentEntity> com_2;

    /**
     * Returns the text that Constants maps from type. The raw int field stays public.
     */
    public String getType(){
        return Constants.getType(type);
    }

    /**
     * headpic is a relative path. This joins it onto the base address.
     */
    public String getHeadpic() {
        return "http://www.app-host.example/app" + headpic;
    }
}
