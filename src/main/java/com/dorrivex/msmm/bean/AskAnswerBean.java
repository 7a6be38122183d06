/*
 * Holds one question-and-answer reply with its author, counts and praise state; getHeadpic
 * prepends HttpContant.getNewImgUrl() to the stored avatar path.
 */
package com.dorrivex.msmm.bean;

import com.dorrivex.msmm.callback.contant.HttpContant;

import java.io.Serializable;

public class AskAnswerBean implements Serializable {
    public String content;
    public String create_time;
    public String headpic;
    public String id;
    public String memid;
    public String nickname;
    public boolean is_praise;
    public String reply_id;
    public String praise_nums;

    /**
     * A null headpic yields the prefix followed by the text null.
     */
    public String getHeadpic() {
        return HttpContant.getNewImgUrl()+headpic;
    }
}
