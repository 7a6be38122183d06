/*
 * Holds one reply with author, praise data and the replied-to member. It is not Serializable,
 * unlike most beans here, so it cannot be written with Java object serialization.
 */
package com.dorrivex.msmm.bean;

import com.dorrivex.msmm.callback.contant.HttpContant;

public class FashionReplyListBean {
    public String content;
    public String create_time;
    public String headpic;
    public boolean is_praise;
    public String nickname;
    public String praise_nums;
    public String memid;
    public ReplyMemberInfoBean reply_member_info;
    public String reply_id;
    public String id;

    /**
     * Prepends HttpContant.getNewImgUrl(); a null headpic yields the prefix followed by the text
     * null.
     */
    public String getHeadpic() {
        return HttpContant.getNewImgUrl()+headpic;
    }

    /**
     * Names the member being replied to, with name and memid as strings.
     */
    public static class ReplyMemberInfoBean {
        public String reply_name;
        public String reply_memid;
    }
}
