/*
 * Holds at most one chosen licence photo and returns its file path. An action sheet picks the
 * source: the camera writes into a new file held in tempFile, and a gallery result's URI is turned
 * into a path through IDcardPhotoActivity. Either way, path is set and previewed. Saving refuses
 * to finish until path is set.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.upgrade;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity_New;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.ui.my.verified.IDcardPhotoActivity;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Widget.ActionSheet;

import java.io.File;

/**
 * 上传营业执照: take or choose a photo of the business licence; 保存 returns its file path under
 * "path" (the caller uploads it).
 */
public class LicensePhotoActivity extends MyTitleBaseActivity_New implements View.OnClickListener {
    @ViewInject(R.id.iv_license)
    private ImageView iv_license;
    @ViewInject(R.id.tv_save)
    private TextView tv_save;

    private static final int REQUEST_CAPTURE = 100;
    private static final int REQUEST_PICK = 101;
    /**
     * The camera's target file is picked before the capture starts and read back when its result
     * arrives.
     */
    private File tempFile;
    /**
     * The latest chosen photo; it stays null until a result sets it, which blocks saving.
     */
    private String path;

    @Override
    protected int getContentView() {
        return R.layout.activity_license_photo;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("上传营业执照");
        hideMenu_right();
        iv_license.setOnClickListener(this);
        tv_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_license:
                showActionSheetPic();
                break;
            case R.id.tv_save:
                // Without a photo the screen stays open and returns nothing.
                if (path == null) {
                    MyToast.showToast("请上传营业执照照片", this);
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("path", path);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    private void showActionSheetPic() {
        setTheme(R.style.ActionSheetStyle);
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("从相册选择", "拍照")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // The indexes follow the order given to setOtherButtonTitles: 0 is the
                        // gallery and 1 is the camera.
                        if (index == 0) {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(Intent.createChooser(intent, "请选择图片"), REQUEST_PICK);
                        } else if (index == 1) {
                            // Photos go into an image folder at the root of external storage,
                            // created here if it is missing.
                            File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/image/");
                            dir.mkdirs();
                            // A millisecond timestamp gives each capture its own file name.
                            tempFile = new File(dir, System.currentTimeMillis() + ".jpg");
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // With EXTRA_OUTPUT the camera writes the image into tempFile, so the
                            // capture result's intent is not read.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                            startActivityForResult(intent, REQUEST_CAPTURE);
                        }
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture keeps whatever photo was chosen before.
        if (resultCode != RESULT_OK) return;
        if (requestCode == REQUEST_CAPTURE) {
            // The capture branch does not check data, because the image is already in tempFile.
            path = tempFile.getAbsolutePath();
        } else if (requestCode == REQUEST_PICK && data != null) {
            // The gallery result replaces path with whatever the URI resolves to.
            path = IDcardPhotoActivity.getRealFilePathFromUri(getApplicationContext(), data.getData());
        }
        if (path != null) {
            // The preview decodes the file at full size, with no sampling options.
            iv_license.setImageBitmap(BitmapFactory.decodeFile(path));
        }
    }
}
