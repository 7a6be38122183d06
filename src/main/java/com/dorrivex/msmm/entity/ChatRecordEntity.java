package com.dorrivex.msmm.entity;

public class ChatRecordEntity {
    /*显示的聊天消息对象实体类*/

    /*头像*/
    public String headpic;
    /*昵称*/
    public String nickname;
    /*内容*/
    public String content;
    /*类型 0,接收 1，发送 2 时间*/
    public int type;
    public String time;
    public boolean isAdded;
    /**
     * 消息实体
     *
     * @param type     类型 0,接收 1，发送 2 时间
     * @param nickname 昵称
     * @param headpic  头像
     * @param content  内容
     */
    public ChatRecordEntity(int type, String nickname, String headpic, String content) {
        // This form leaves isAdded false and time null.
        this.type = type;
        this.nickname = nickname;
        this.headpic = headpic;
        this.content = content;
    }

    public ChatRecordEntity(int type, String nickname, String headpic, String content , boolean isAdded) {
        this.nickname = nickname;
        this.headpic = headpic;
        this.content = content;
        this.type = type;
        this.isAdded = isAdded;
    }

    /**
     * Adds the image prefix to headpic on every call; the field itself keeps the relative path.
     */
    public String getHeadpic() {
        return "http://images.example/app"+headpic;
    }

}
