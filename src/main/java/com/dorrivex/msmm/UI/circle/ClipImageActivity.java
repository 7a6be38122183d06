/*
 * Decodes the incoming picture once into a reduced bitmap, keeps it in a field and displays it. On
 * confirm it cuts a centred region from that bitmap, writes it to the cache directory, and returns
 * the file's Uri with RESULT_OK. If decoding fails, the screen finishes without setting a result,
 * so the caller sees RESULT_CANCELED.
 */
package com.dorrivex.msmm.UI.circle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.MyToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 裁剪图片: shows the picture given as the intent data and, on 确定, cuts its centre (a square,
 * or an ID-card shaped 16:10 rectangle when "type" is 1) into a JPEG file whose Uri is returned
 * as the result data.
 */
public class ClipImageActivity extends MyTitleBaseActivity {
    @ViewInject(R.id.iv_clip)
    private ImageView iv_clip;

    /**
     * The target length for the longer side when choosing a power-of-two sample size.
     */
    private static final int MAX_SIZE = 800;
    private Bitmap bitmap;

    @Override
    protected int getContentView() {
        return R.layout.activity_clip_image;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("裁剪图片");
        bitmap = decode(getIntent().getData());
        if (bitmap == null) {
            MyToast.showToast("图片读取失败", this);
            finish();
            return;
        }
        iv_clip.setImageBitmap(bitmap);
        showTextRight("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clip();
            }
        });
    }

    /**
     * Reads the picture at a sample size that keeps its longer side near MAX_SIZE.
     */
    private Bitmap decode(Uri uri) {
        if (uri == null) return null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the picture's size, which is why the stream is opened
            // twice.
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sample = 1;
            // The sample keeps doubling while one more halving would still leave the longer side
            // at or above MAX_SIZE. For 4000 px: 4000/2=2000 and 4000/4=1000 pass, 4000/8=500
            // fails, so sample is 4 and the side is about 1000 px. For 1500 px, 1500/2=750 is
            // below 800, so sample stays 1.
            while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIZE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = getContentResolver().openInputStream(uri);
            Bitmap result = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void clip() {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int clipWidth, clipHeight;
        if (getIntent().getIntExtra("type", 0) == 1) {
            // The largest 16:10 box that fits. A 1000×500 bitmap gives min(1000, 800)=800 wide and
            // 800*10/16=500 high; integer division can make the box a pixel smaller.
            clipWidth = Math.min(width, height * 16 / 10);
            clipHeight = clipWidth * 10 / 16;
        } else {
            // The side of the square is the shorter side of the bitmap.
            clipWidth = Math.min(width, height);
            clipHeight = clipWidth;
        }
        // The offsets centre the box; for an already square picture both offsets are 0.
        Bitmap clipped = Bitmap.createBitmap(bitmap, (width - clipWidth) / 2, (height - clipHeight) / 2, clipWidth, clipHeight);
        // The timestamp gives every crop a new file name in the cache directory.
        File file = new File(getCacheDir(), "clip_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            clipped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            // If the write fails, the screen stays open so the user can press 确定 again.
            MyToast.showToast("图片保存失败", this);
            return;
        }
        Intent intent = new Intent();
        // A file Uri, which is why AddCircleActivity can read a filesystem path from it with
        // getPath.
        intent.setData(Uri.fromFile(file));
        setResult(RESULT_OK, intent);
        finish();
    }
}
