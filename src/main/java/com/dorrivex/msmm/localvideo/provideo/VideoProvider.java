/*
 * Queries the external video collection of the system media store and turns each row into a Video,
 * newest-added first. An unavailable cursor gives an empty list rather than null.
 */
package com.dorrivex.msmm.localvideo.provideo;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.dorrivex.msmm.localvideo.bean.Video;

import java.util.ArrayList;
import java.util.List;

/**
 * 从系统媒体库读出所有视频，按添加时间从新到旧
 */
public class VideoProvider implements AbstructProvider {

    private Context context;

    public VideoProvider(Context context) {
        this.context = context;
    }

    @Override
    public List<Video> getList() {
        List<Video> list = new ArrayList<Video>();
        // The order of this projection fixes the column indexes read below: 0 is the ID, 1 the
        // title, 2 the data path, 3 the size and 4 the duration.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION},
                null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                list.add(new Video(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                        cursor.getLong(3), cursor.getLong(4)));
            }
        } finally {
            // Closing in finally releases the cursor even if reading a row throws.
            cursor.close();
        }
        return list;
    }
}
