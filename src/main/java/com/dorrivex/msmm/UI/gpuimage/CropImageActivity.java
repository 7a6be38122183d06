package com.dorrivex.msmm.UI.gpuimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.gpuimage.model.TagImage;
import com.dorrivex.msmm.Utils.MyToast;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 编辑图片 of a post: shows the picture given as the intent data; 完成 cuts its centre square into
 * a new file and posts it on the EventBus as a TagImage whose temploc is the "editImage" extra,
 * so the publish screen replaces the edited picture with it.
 */
public class CropImageActivity extends MyTitleBaseActivity {
    @ViewInject(R.id.iv_crop)
    private ImageView iv_crop;

    private Bitmap bitmap;

    @Override
    protected int getContentView() {
        return R.layout.activity_crop_image;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("编辑图片");
        if (getIntent().getData() != null) {
            bitmap = BitmapFactory.decodeFile(getIntent().getData().getPath());
        }
        if (bitmap == null) {
            MyToast.showToast("图片读取失败", this);
            finish();
            return;
        }
        iv_crop.setImageBitmap(bitmap);
        showTextRight("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop();
            }
        });
    }

    private void crop() {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            MyToast.showToast("图片保存失败", this);
            return;
        }
        TagImage tagImage = new TagImage();
        tagImage.Pic = file.getAbsolutePath();
        tagImage.localPath = file.getAbsolutePath();
        tagImage.temploc = getIntent().getStringExtra("editImage");
        EventBus.getDefault().post(tagImage);
        finish();
    }
}
