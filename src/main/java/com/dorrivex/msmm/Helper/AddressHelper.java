/*
 * Answers region lookups from a read-only SQLite file, regions.db, which is copied once from the
 * app's assets into its files directory. init(Context) must run first, because it creates the
 * single shared instance and opens the database. Every query method throws RuntimeException while
 * the database is not open. getAreaNames lists the names of an area's children, the getArea
 * overloads turn a name into an Area with id, parent id and postal code, and the static helpers
 * reduce an array of Areas to one name, id or zip.
 */
package com.dorrivex.msmm.Helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AddressHelper {
    public static final String KEY_ID = "ID";
    public static final String KEY_NAME = "Name";
    public static final String KEY_EN_NAME = "EnName";
    public static final String KEY_PARENTID = "ParentID";
    public static final String KEY_ZIP = "zip";

    private static final String FILE_NAME = "regions.db";

    /**
     * The first %s is the column to return, and the second is the parent ID expression, either a
     * bound parameter or a subquery on the parent's name.
     */
    public static final String SQL_AREA = "SELECT area.%s FROM area WHERE area.ParentID = (%s)";

    private File DBFile;
    private static AddressHelper helper;
    private SQLiteDatabase sqLiteDatabase;

    public String[] getAreaNames(String parentName) {
        System.out.println("AddressHelper.getAreaNames ==> parentName = [" + parentName + "]");
        if (sqLiteDatabase == null)
            throw new RuntimeException("请先运行init(Context context)函数");

        boolean flag = TextUtils.isEmpty(parentName);
        String name = getNameKey();
        // An empty or null parentName binds "0" as the ParentID, listing areas whose ParentID is
        // 0. Otherwise the subquery finds the parent's ID by name, and parentName is bound to it.
        String sql = String.format(SQL_AREA, name, flag ? " ?" : getParentIDByNameSql());

        System.out.println("AddressHelper.sql = " + sql);
        Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{flag ? "0" : parentName});

        // The array is sized from the row count and filled by cursor position, so it keeps query
        // order, and no rows give an empty array.
        String[] areas = new String[cursor.getCount()];
        while (cursor.moveToNext())
            areas[cursor.getPosition()] = cursor.getString(cursor.getColumnIndex(name));
        cursor.close();

        return areas;
    }

    private String getParentIDByNameSql() {
        return "SELECT area.ID FROM area WHERE area." + getNameKey() + " = ?";
    }

    private String getAreaByNameSql() {
        // Joins postalcode on the area id, so an area with no postalcode row is not found at all.
        return "SELECT area.ID,area.Name,area.EnName,area.ParentID,postalcode.zip FROM area,postalcode WHERE area.ID = postalcode.id  AND area." + getNameKey() + " = ?";
    }

    private String getNameKey() {
        return KEY_NAME;
    }

    public static AddressHelper getInstance() {
        if (helper == null)
            throw new RuntimeException("请先运行init(Context context)函数");

        return helper;
    }

    /**
     * Does nothing once helper is set, even if an earlier call failed to open the database.
     */
    public static void init(Context context) {
        if (helper == null) {
            helper = new AddressHelper();

            try {
                // 获取/data/data/<包名>/files路径
                helper.DBFile = new File(context.getFilesDir(), FILE_NAME);
                // The copy goes to a .tmp file that is renamed only after it completes. An
                // interrupted copy therefore never leaves a partial regions.db that this exists()
                // check would accept on the next start.
                if (helper.DBFile.exists() == false) {// 该文件不存在
                    // 从assets目录中复制该文件到目标目录
                    File tmpFile = new File(context.getFilesDir(), FILE_NAME + ".tmp");
                    InputStream is = context.getAssets().open(FILE_NAME);// 从assets目录中获取文件并读取数据
                    BufferedInputStream bis = new BufferedInputStream(is);

                    BufferedOutputStream bos = null;
                    try {
                        bos = new BufferedOutputStream(new FileOutputStream(tmpFile));
                        byte[] bit = new byte[8 * 1024];
                        int len = 0;
                        while ((len = bis.read(bit)) != -1)
                            bos.write(bit, 0, len);
                        bos.flush();
                    } finally {
                        // The nested finally closes the output stream even when closing the input
                        // stream throws.
                        try {
                            bis.close();
                        } finally {
                            if (bos != null)
                                bos.close();
                        }
                    }
                    // renameTo reports failure only by returning false, so it is turned into an
                    // exception that the catch below handles.
                    if (!tmpFile.renameTo(helper.DBFile))
                        throw new IOException("Could not move database file into place");
                }

                // 打开数据库文件
                helper.sqLiteDatabase = SQLiteDatabase.openDatabase(helper.DBFile.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);

            } catch (Exception e) {
                // Any failure is only printed, and helper stays set with sqLiteDatabase null, so
                // later queries throw the init RuntimeException.
                e.printStackTrace();
            }
        }
    }

    public Area getArea(String areaName) {
        if (sqLiteDatabase == null)
            throw new RuntimeException("请先运行init(Context context)函数");

        Cursor cursor = sqLiteDatabase.rawQuery(getAreaByNameSql(), new String[]{areaName});
        try {
            // Returns the first matching row only, so when several areas share the name, the
            // result depends on the order of the returned rows.
            while (cursor.moveToNext())
                return getArea(cursor);
        } finally {
            cursor.close();
        }

        return null;
    }

    /**
     * The area of this name among the children of the named parent, the one that
     * getAreaNames(parentName) lists. Returns null as getArea(String) does.
     */
    public Area getArea(String areaName, String parentName) {
        if (sqLiteDatabase == null)
            throw new RuntimeException("请先运行init(Context context)函数");

        // Parameters bind in order: areaName to the outer name filter, then parentName to the
        // subquery. This narrows a name shared by several areas to the child of that parent.
        Cursor cursor = sqLiteDatabase.rawQuery(getAreaByNameSql() + " AND area.ParentID = (" + getParentIDByNameSql() + ")", new String[]{areaName, parentName});
        try {
            return cursor.moveToFirst() ? getArea(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * The cursor must sit on a row that carries the ID, Name, zip and ParentID columns, as the
     * getAreaByNameSql queries do. EnName is selected there but not read.
     */
    public Area getArea(Cursor cursor) {
        Area area = new Area();
        area.id = cursor.getString(cursor.getColumnIndex(KEY_ID));
        area.name = cursor.getString(cursor.getColumnIndex(getNameKey()));
        area.zip = cursor.getString(cursor.getColumnIndex(KEY_ZIP));
        area.parentId = cursor.getString(cursor.getColumnIndex(KEY_PARENTID));

        return area;
    }

    public static String getName(Area... areas) {
        if (areas == null || areas.length == 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (Area area : areas) {
            if (area != null) {
                builder.append(" ").append(area.name);
            }
        }
        // Names are joined with single spaces and null entries are skipped. If every entry is
        // null, null is returned.
        if (builder.length() == 0)
            return null;
        return builder.substring(1);

    }

    /**
     * Returns the id of the last non-null entry, so for (a, b, null) it is b's id, and null for
     * null, empty or all-null input.
     */
    public static String getId(Area... areas) {
        if (areas == null || areas.length == 0) {
            return null;
        }
        for (int i = areas.length - 1; i >= 0; i--) {
            if (areas[i] != null) {
                return areas[i].id;
            }
        }
        return null;
    }

    /**
     * Same search as getId, returning the zip of that last non-null entry.
     */
    public static String getZip(Area... areas) {
        if (areas == null || areas.length == 0) {
            return null;
        }
        for (int i = areas.length - 1; i >= 0; i--) {
            if (areas[i] != null) {
                return areas[i].zip;
            }
        }
        return null;

    }

    public static class Area {
        public String id;
        public String name;
        public String zip;
        public String parentId;
    }
}
