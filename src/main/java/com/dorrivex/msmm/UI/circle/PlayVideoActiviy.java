package com.dorrivex.msmm.UI.circle;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.View;
import android.widget.VideoView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Listener.MessageManager;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.bean.RecordVideoBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Plays the video at "file_path". "type" tells where it comes from: 0 just recorded, 3 picked
 * from the local videos (both get a "使用" action that hands the clip to the publish screen),
 * 1 a posted network video, 2 a clip already added to the post.
 */
public class PlayVideoActiviy extends MyTitleBaseActivity {
    @ViewInject(R.id.video_view)
    private VideoView video_view;

    private String filePath;
    private String circle_id;

    @Override
    protected int getContentView() {
        return R.layout.activity_play_video;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("视频播放");
        filePath = getIntent().getStringExtra("file_path");
        circle_id = getIntent().getStringExtra("circle_id");
        int type = getIntent().getIntExtra("type", 0);
        if (StringUtil.isEmpty(filePath)) {
            finish();
            return;
        }
        if (type == 0 || type == 3) {
            showTextRight("使用", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RecordVideoBean recordVideoBean = new RecordVideoBean();
                    recordVideoBean.videoUrl = filePath;
                    recordVideoBean.imgUrl = saveThumbnail();
                    recordVideoBean.id = circle_id;
                    MessageManager.getInstance().sendNotifyMessage(recordVideoBean);
                    finish();
                }
            });
        }
        video_view.setVideoPath(filePath);
        video_view.start();
    }

    /**
     * Writes the video's first frame next to the app's cache and returns its path ("" when no
     * frame can be read).
     */
    private String saveThumbnail() {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Video.Thumbnails.MINI_KIND);
        if (bitmap == null) return "";
        File file = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return file.getAbsolutePath();
    }

    @Override
    protected void onPause() {
        super.onPause();
        video_view.pause();
    }
}
