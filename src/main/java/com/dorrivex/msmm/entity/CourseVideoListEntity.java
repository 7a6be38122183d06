/*
 * Gson model of one course video list reply: the videos themselves plus three filter lists for
 * level, sort order and category. Each nested bean is a plain holder with getters; VideoTypeBean
 * reuses VideoLevelBean's id and name fields.
 */
package com.dorrivex.msmm.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 课程视频列表，带筛选条件(难度、排序、分类)
 */
public class CourseVideoListEntity implements Serializable {

    /**
     * The total count is sent as a string.
     */
    public String video_list_total;
    public List<VideoListBean> video_list;
    public List<VideoLevelBean> video_level;
    public List<OrderTypeBean> order_type;
    public List<VideoTypeBean> video_type;

    public List<VideoListBean> getVideo_list() {
        return video_list;
    }

    public List<VideoLevelBean> getVideo_level() {
        return video_level;
    }

    public List<OrderTypeBean> getOrder_type() {
        return order_type;
    }

    public List<VideoTypeBean> getVideo_type() {
        return video_type;
    }

    /**
     * One video; the beans in HomeVideoEntity extend this class and reuse its fields.
     */
    public static class VideoListBean implements Serializable {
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

        public String getSeenum() {
            return seenum;
        }
    }

    public static class VideoLevelBean implements Serializable {
        public int type_id;
        public String type_name;

        public int getType_id() {
            return type_id;
        }

        public String getType_name() {
            return type_name;
        }
    }

    /**
     * One sort option: a display name, the field to sort by and its default order value.
     */
    public static class OrderTypeBean implements Serializable {
        public String name;
        public String field;
        public String default_order;

        public String getName() {
            return name;
        }

        public String getField() {
            return field;
        }

        public String getDefault_order() {
            return default_order;
        }
    }

    /**
     * Has the same shape as a level entry (type_id and type_name), so categories and levels decode
     * the same way.
     */
    public static class VideoTypeBean extends VideoLevelBean {
    }
}
