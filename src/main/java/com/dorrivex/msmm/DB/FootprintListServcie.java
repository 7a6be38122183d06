/*
 * Keeps the footprint list in SQLite as one row per item: position holds the list index and json
 * holds the Gson form of a GoodDetailsBean_New. saveList replaces every row inside one
 * transaction. getObject reads the rows back ordered by position, so it returns the list in the
 * order last saved. Each instance opens the database through its own DBOpenHelper.
 */
package com.dorrivex.msmm.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.dorrivex.msmm.bean.GoodDetailsBean_New;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的足迹：浏览过的商品详情按顺序存在本地数据库，每条一行 JSON
 */
public class FootprintListServcie {

    private static final String DB_NAME = "footprint.db";
    private static final String TABLE = "footprint";

    private DBOpenHelper helper;
    private Gson gson = new Gson();

    public FootprintListServcie(Context context) {
        helper = new DBOpenHelper(context);
    }

    /**
     * 按保存时的顺序取出全部足迹，没有时返回空列表
     */
    public List<GoodDetailsBean_New> getObject() {
        List<GoodDetailsBean_New> list = new ArrayList<GoodDetailsBean_New>();
        SQLiteDatabase db = helper.getReadableDatabase();
        // Ordering by position restores list order; for example, saving [A, B, C] writes positions
        // 0, 1, 2 and reads back A, B, C.
        Cursor cursor = db.query(TABLE, new String[]{"json"}, null, null, null, null, "position ASC");
        try {
            while (cursor.moveToNext()) {
                // A row Gson cannot parse throws out of the loop; the finally block still closes
                // the cursor.
                list.add(gson.fromJson(cursor.getString(0), GoodDetailsBean_New.class));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 用 list 整体替换已存的足迹
     */
    public void saveList(List<GoodDetailsBean_New> list) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // The delete and the inserts share one transaction, so if anything throws before
        // setTransactionSuccessful, endTransaction rolls back and the old rows remain.
        db.beginTransaction();
        try {
            db.delete(TABLE, null, null);
            for (int i = 0; i < list.size(); i++) {
                ContentValues values = new ContentValues();
                // position is the INTEGER PRIMARY KEY; after the delete, the indexes 0..size-1
                // cannot collide.
                values.put("position", i);
                values.put("json", gson.toJson(list.get(i)));
                db.insert(TABLE, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static class DBOpenHelper extends SQLiteOpenHelper {

        DBOpenHelper(Context context) {
            // Schema version 1; raising it runs onUpgrade, which drops the table and loses every
            // saved footprint.
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (position INTEGER PRIMARY KEY, json TEXT NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }
}
