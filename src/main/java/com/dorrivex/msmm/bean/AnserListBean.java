/*
 * Holds one answer entry with its author, counts and praise state, and exposes the avatar through
 * a prefixing getter.
 */
package com.dorrivex.msmm.bean;

import com.dorrivex.msmm.callback.contant.HttpContant;

import java.io.Serializable;

public class AnserListBean implements Serializable {
    public String content;
    public String create_time;



    public String headpic;
    public String nickname;
    public String qa_memid;
    public String praise_nums;
    public boolean is_praise;
    public String qid;
    public String reply_nums;

    /**
     * Prepends HttpContant.getNewImgUrl() to the stored path, so reading the public field directly
     * gives the unprefixed value; a null headpic yields the prefix followed by the text null.
     */
    public String getHeadpic() {
        return HttpContant.getNewImgUrl()+headpic;
    }
}
