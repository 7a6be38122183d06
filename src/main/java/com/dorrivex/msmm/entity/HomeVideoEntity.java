package com.dorrivex.msmm.entity;

import com.dorrivex.msmm.bean.VideoBean;

import java.io.Serializable;
import java.util.List;

/**
 * 课程首页：今日推荐、分类视频、猜你喜欢(分页)
 */
public class HomeVideoEntity implements Serializable {

    public List<TodayRecommendBean> today_recommend;
    public List<VideoBean> video;
    public List<YouLikeBean> you_like;

    public static class TodayRecommendBean implements Serializable {
        public String id;
        public String title;
        public String intro;
        public String headpic;
        public String duration; // 秒
        public String seenum;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getIntro() {
            return intro;
        }

        public String getHeadpic() {
            return headpic;
        }

        public String getDuration() {
            return duration;
        }

        public String getSeenum() {
            return seenum;
        }
    }

    public static class YouLikeBean implements Serializable {
        public String id;
        public String title;
        public String intro;
        public String headpic;
        public String duration; // 秒
        public String seenum;
        public String type;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getIntro() {
            return intro;
        }

        public String getHeadpic() {
            return headpic;
        }

        public String getDuration() {
            return duration;
        }

        public String getSeenum() {
            return seenum;
        }

        public String getType() {
            return type;
        }
    }
}
