/*
 * ORMLite open helper for course.db, which holds a single CoursePreviewInfo table. onCreate
 * creates the table if it is missing, and onUpgrade drops and recreates it, so a version bump
 * discards every stored download record. GetCourseDownloads opens one helper per read, takes a DAO
 * from getDao and closes the helper afterwards.
 */
package com.dorrivex.msmm.Download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * 课程下载记录(CoursePreviewInfo)的数据库
 */
public class CourseDbHelper extends OrmLiteSqliteOpenHelper {

    private static final String DB_NAME = "course.db";
    private static final int DB_VERSION = 1;

    public CourseDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            // A SQLException is only printed; the helper still opens, and later DAO calls then
            // find no table.
            TableUtils.createTableIfNotExists(connectionSource, CoursePreviewInfo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The final true makes dropTable ignore errors such as the table not existing, so the
            // recreate below still runs.
            TableUtils.dropTable(connectionSource, CoursePreviewInfo.class, true);
            TableUtils.createTableIfNotExists(connectionSource, CoursePreviewInfo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 表的 id 都是 Integer；不带泛型的返回值让调用方可以直接赋给 Dao<X, Integer>、UpdateBuilder<X, Integer>
     */
    @Override
    @SuppressWarnings("unchecked")
    public Dao getDao(Class clazz) throws SQLException {
        return super.getDao(clazz);
    }
}
