/*
 * Gson model of the course home page, whose rows reuse CourseVideoListEntity's video fields.
 */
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

    /**
     * Adds a getter for the inherited duration, given in seconds.
     */
    public static class TodayRecommendBean extends CourseVideoListEntity.VideoListBean {

        public String getDuration() {
            return duration;
        }
    }

    /**
     * A recommended video plus its type string.
     */
    public static class YouLikeBean extends TodayRecommendBean {
        public String type;

        public String getType() {
            return type;
        }
    }
}
