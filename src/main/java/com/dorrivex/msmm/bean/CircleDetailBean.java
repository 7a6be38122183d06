/*
 * Holds a circle's header data and its masters. Both the circle and master avatar getters prepend
 * HttpContant.getNewImgUrl() to the stored path.
 */
package com.dorrivex.msmm.bean;

import com.dorrivex.msmm.callback.contant.HttpContant;

import java.io.Serializable;
import java.util.List;

public class CircleDetailBean implements Serializable {
    public String name;
    public String headpic;
    /**
     * An int flag, so callers compare it numerically.
     */
    public int is_follow;
    public String card_nums;
    public String follow_nums;
    public String intro;
    /**
     * Raw entries; each one's getHeadpic gives the full avatar address.
     */
    public List<MasterInfoBean> master_info;

    public static class MasterInfoBean implements Serializable {
        public int memid;
        public String headpic;
        public String nickname;

        public String getHeadpic() {
            return HttpContant.getNewImgUrl()+headpic;
        }
    }

    public String getHeadpic() {
        return HttpContant.getNewImgUrl()+headpic;
    }
}
