/*
 * Keeps one course download record that ORMLite stores as a row of tb_course and that follows the
 * FileDownloader download with the same URL. Both constructors call init(), which registers the
 * instance as a download change listener and picks up any download already known for the URL, and
 * release() must be called to unregister it. Each callback first drops events whose URL differs
 * from mCourseUrl, then mirrors the event into the table through mCourseDbHelper. A non-null
 * mDownloadFileInfo marks that the row has been saved for the current download, so the create and
 * update callbacks only write while it is null.
 */
package com.dorrivex.msmm.Download;

import android.text.TextUtils;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.sql.SQLException;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnDownloadFileChangeListener;

/**
 * 文件下载数据结构
 * <p/>
 * <br>
 * 类描述：包含了文件下载的全部信息
 *
 * @hide
 */
@DatabaseTable(tableName = "tb_course")
public class CoursePreviewInfo implements OnDownloadFileChangeListener, Serializable {

    // ======Database fields======
    // 在数据库中的ID
    @DatabaseField(columnName = "_id", generatedId = true)
    private Integer mId;

    // 文件下载ID
    @DatabaseField(columnName = "course_id", canBeNull = false, unique = true)
    private String mCourseId;

    //视屏时长,
    @DatabaseField(columnName = "video_duration")
    private String videoDuration;

    //视屏缩略图
    @DatabaseField(columnName = "video_pic")
    private String videoPic;

    //视屏介绍
    @DatabaseField(columnName = "video_des")
    private String videoDes;

    // 文件下载Url
    public static final String COLUMN_NAME_OF_FIELD_COURSE_URL = "course_url";
    /**
     * The update callback builds its query from this constant, while the delete callback uses the
     * literal "course_url", so a rename here has to be made in both places.
     */
    @DatabaseField(columnName = COLUMN_NAME_OF_FIELD_COURSE_URL, canBeNull = false, unique = true)
    private String mCourseUrl;


    // 文件封面Url
    @DatabaseField(columnName = "course_cover_url")
    private String mCourseCoverUrl;

    // 文件名字
    @DatabaseField(columnName = "course_name")
    private String mCourseName;

    // ======Disk fields======
    // 磁盘上的文件信息
    private DownloadFileInfo mDownloadFileInfo;

    // ======Cache fields======
    // 数据库帮助类
    private CourseDbHelper mCourseDbHelper;

    /**
     * ORMLite builds loaded rows through this constructor and fills the fields only afterwards. As
     * a result init() sees an empty mCourseUrl and skips the disk lookup, and mCourseDbHelper,
     * which is not a column, stays null. Such instances still get callbacks but never write to the
     * database.
     */
    private CoursePreviewInfo() {
        // ORMLite need a not-args constructor
        init();
    }

    /**
     * 构造方法
     *
     * @param courseId      文件下载ID
     * @param courseUrl     文件下载Url
     * @param courseCoverUrl 文件封面Url
     * @param courseName    文件名字
     * @param videoDes      视屏简介
     * @param videoPic      视屏缩略图
     * @param videoDuration 视屏时长
     * @param dbHelper      数据库帮助类
     */
    public CoursePreviewInfo(String courseId, String courseUrl, String courseCoverUrl, String courseName, String videoDes, String videoPic, String videoDuration, CourseDbHelper dbHelper) {
        mCourseId = courseId;
        mCourseUrl = courseUrl;
        mCourseCoverUrl = courseCoverUrl;
        mCourseName = courseName;
        mCourseDbHelper = dbHelper;
        this.videoDes = videoDes;
        this.videoDuration = videoDuration;
        this.videoPic = videoPic;
        // init() runs last so that the URL it looks up is already assigned.
        init();
    }

    /**
     * 组件初始化
     */
    public void init() {
        // 注册文件下载状态改变监听
        FileDownloader.registerDownloadFileChangeListener(this);

        // 从磁盘文件获得信息
        if (!TextUtils.isEmpty(mCourseUrl)) {
            // Picks up a download that FileDownloader already tracks for this URL, so one started
            // before this object existed is seen at once.
            mDownloadFileInfo = FileDownloader.getDownloadFile(mCourseUrl);
        }

    }

    /**
     * 组件释放
     */
    public void release() {
        // 反注册文件下载状态改变监听
        FileDownloader.unregisterDownloadFileChangeListener(this);
    }


    public String getVideoDuration() {
        return videoDuration;
    }


    public String getVideoPic() {
        return videoPic;
    }


    public String getVideoDes() {
        return videoDes;
    }

    public Integer getId() {
        return mId;
    }


    public String getCourseId() {
        return mCourseId;
    }


    public String getCourseUrl() {
        return mCourseUrl;
    }


    public String getCourseCoverUrl() {
        return mCourseCoverUrl;
    }


    public String getCourseName() {
        return mCourseName;
    }


    public DownloadFileInfo getDownloadFileInfo() {
        return mDownloadFileInfo;
    }

    // ======文件下载状态改变相关======
    @Override
    public void onDownloadFileCreated(DownloadFileInfo downloadFileInfo) {
        // 不是自己的文件
        if (downloadFileInfo == null || downloadFileInfo.getUrl() == null || !downloadFileInfo.getUrl().equals(this.mCourseUrl)) {
            // Listeners receive events for every download, so events for other URLs and events
            // without a URL are ignored here.
            return;
        }

        // 文件创建，首先保存到数据库，然后赋值

        // 保存到数据库
        try {
            if (null != mCourseDbHelper) {
                Dao<CoursePreviewInfo, Integer> dao = mCourseDbHelper.getDao(CoursePreviewInfo.class);
                // A new instance has a null mId, so this inserts, while an existing mId updates
                // that row. If another row already holds the same course_id or course_url, the
                // unique columns make the insert throw SQLException. That exception is only
                // printed below, and mDownloadFileInfo stays unset.
                Dao.CreateOrUpdateStatus status = dao.createOrUpdate(this);

                // The download info is cached only after the row is written, which keeps the rule
                // that non-null means saved.
                if (status.isCreated() || status.isUpdated()) {
                    // 保存信息成功
                    // 赋值
                    this.mDownloadFileInfo = downloadFileInfo;
                }
            }
        } catch (SQLException e) {
            // 保存信息失败
            e.printStackTrace();
        }
    }

    @Override
    public void onDownloadFileUpdated(DownloadFileInfo downloadFileInfo, Type type) {
        // 不是自己的文件
        if (downloadFileInfo == null || downloadFileInfo.getUrl() == null || !downloadFileInfo.getUrl().equals(this.mCourseUrl)) {
            return;
        }

        // 文件更新，如果mDownloadFileInfo不为空，说明下载文件信息已经被保存到数据库。如果为空，要先尝试更新，更新不成功，再新建
        if (null != mDownloadFileInfo) {
            // Cached info means the row was saved earlier, so repeated progress updates cost no
            // database work.
            return;
        }

        try {
            if (null != mCourseDbHelper) {
                // 尝试更新
                UpdateBuilder<CoursePreviewInfo, Integer> madNewsBuilder = mCourseDbHelper.getDao(CoursePreviewInfo.class).updateBuilder();
                // Sets course_url to the value it already has, so the write changes nothing and
                // serves only to count the rows that match the URL.
                madNewsBuilder.updateColumnValue(COLUMN_NAME_OF_FIELD_COURSE_URL, downloadFileInfo.getUrl());
                madNewsBuilder.where().eq(COLUMN_NAME_OF_FIELD_COURSE_URL, downloadFileInfo.getUrl());
                int updateNumber = madNewsBuilder.update();
                // Since course_url is unique, 1 means a row already exists and only the cache is
                // filled, while 0 falls through to createOrUpdate, which inserts the row.
                if (updateNumber == 1) {
                    // 更新信息成功
                    // 赋值
                    this.mDownloadFileInfo = downloadFileInfo;
                } else {
                    // 保存到数据库
                    Dao<CoursePreviewInfo, Integer> dao = mCourseDbHelper.getDao(CoursePreviewInfo.class);
                    Dao.CreateOrUpdateStatus status = dao.createOrUpdate(this);

                    if (status.isCreated() || status.isUpdated()) {
                        // 保存信息成功
                        // 赋值
                        this.mDownloadFileInfo = downloadFileInfo;
                    }
                }
            }
        } catch (SQLException e) {
            // 更新信息失败
            e.printStackTrace();
        }
    }

    @Override
    public void onDownloadFileDeleted(DownloadFileInfo downloadFileInfo) {
        // 文件的所有资源都被删除了，包括磁盘文件、数据库保存的信息，根据回调参数判断是否是自己的文件

        if (downloadFileInfo != null) {
            // Logs every delete event, including those for other courses, because it runs before
            // the URL filter.
            Log.e("wlf", "onDownloadFileDeleted,downloadFileInfo:" + downloadFileInfo.getUrl());
        } else {
            Log.e("wlf", "onDownloadFileDeleted,downloadFileInfo:" + downloadFileInfo);
        }

        // 不是自己的文件
        if (downloadFileInfo == null || downloadFileInfo.getUrl() == null || !downloadFileInfo.getUrl().equals(this.mCourseUrl)) {
            return;
        }

        // The download is gone either way, so the download info is cleared.
        this.mDownloadFileInfo = null;
        try {
            if (null != mCourseDbHelper) {
                // 尝试删除
                DeleteBuilder<CoursePreviewInfo, Integer> deleteBuilder = mCourseDbHelper.getDao(CoursePreviewInfo.class).deleteBuilder();
                // Matches on the object's own URL, which equals the event URL once the check above
                // has passed.
                deleteBuilder.where().eq("course_url", this.mCourseUrl);
                int deleteNumber = deleteBuilder.delete();
                // The URL column is unique, so one row is the only possible success.
                if (deleteNumber == 1) {
                    // 删除信息成功
                    // 赋值
                    this.mDownloadFileInfo = null;
                    Log.w("wlf", "onDownloadFileDeleted,downloadFileInfo,delete succeed:" + downloadFileInfo.getUrl());

                }
            }
        } catch (SQLException e) {
            // 删除信息失败
            e.printStackTrace();
        }
    }
}
