/*
 * Loads every CoursePreviewInfo from course.db and calls init() on each before handing the list to
 * the listener. All of this runs on the calling thread, before the method returns. A fresh
 * CourseDbHelper is opened for each call and closed in finally, whether the load succeeds or
 * fails.
 */
package com.dorrivex.msmm.Download;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * 从数据库读出所有课程下载记录，并挂上各自在下载器里的文件信息
 */
public class GetCourseDownloads {

    public interface OnGetCourseDownloadsListener {
        void onGetCourseDownloadsSucceed(List<CoursePreviewInfo> coursePreviewInfos);

        void onGetCourseDownloadsFailed();
    }

    public void getCourseDownloads(Context context, OnGetCourseDownloadsListener listener) {
        CourseDbHelper helper = new CourseDbHelper(context);
        try {
            // CourseDbHelper overrides getDao with a raw return type, which lets this assign to a
            // typed Dao without a cast.
            Dao<CoursePreviewInfo, Integer> dao = helper.getDao(CoursePreviewInfo.class);
            List<CoursePreviewInfo> list = dao.queryForAll();
            // 数据库建对象时 url 还没赋值，这里按 url 重新取一次下载信息
            for (CoursePreviewInfo info : list) {
                info.init();
            }
            listener.onGetCourseDownloadsSucceed(list);
        } catch (SQLException e) {
            e.printStackTrace();
            // On a query failure the listener gets no list, and the helper is still closed below.
            listener.onGetCourseDownloadsFailed();
        } finally {
            helper.close();
        }
    }
}
