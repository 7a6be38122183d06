/*
 * Serializable comment or like entry. getHeadpic builds the avatar URL by appending the stored
 * path to HttpContant.getNewImgUrl(), so the base comes from that helper and not from a fixed
 * string as in most sibling entities.
 */
package com.dorrivex.msmm.entity;

import com.dorrivex.msmm.callback.contant.HttpContant;

import java.io.Serializable;

public class CommentEntity implements Serializable {

    public String cid;
    public String memid;
    public String content;
    public String create_time;
    public String time;
    public String nickname;
    public String headpic;

    public String getHeadpic() {
        return HttpContant.getNewImgUrl() + headpic;
    }
    public String praise_nums; //点赞数量
    public boolean is_praise; //是否点赞
    public String comment_memid; //父级会员信息（回复类型）
    public int ctype; //评论类型：1=回复;2=点赞
    public String pnickname; //父级会员信息（回复类型）
    public String pid; //发布点赞会员信息
    public String sat;
    public String level;
}
