/*
 * Lets the user fill two ID-card image slots, ivIdcardZheng and ivIdcardFan, or only shows remote
 * images when started with a type extra. In edit mode, a tap records which slot was hit in
 * currentClickView and opens an action sheet. The sheet starts either the gallery or the camera,
 * and the returned image goes to ClipImageActivity for cropping. The cropped result is resolved to
 * a file path, shown in the tapped slot and stored in zhengPicPath or fanPicPath. Saving returns
 * both paths as "zheng" and "fan" extras with RESULT_OK, and VerifiedActivity reads them. The
 * camera writes into tempFile, which is kept across recreation through the saved instance state.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.verified;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrivex.msmm.Base.MyTitleBaseActivity_New;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.circle.ClipImageActivity;
import com.dorrivex.msmm.Widget.ActionSheet;
import com.dorrivex.msmm.Utils.GlideUtil;
import com.dorrivex.msmm.Utils.MyToast;

import java.io.File;

public class IDcardPhotoActivity extends MyTitleBaseActivity_New implements View.OnClickListener {
    @BindView(R.id.iv_idcard_zheng)
    ImageView ivIdcardZheng;
    @BindView(R.id.iv_idcard_fan)
    ImageView ivIdcardFan;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_renxiang)
    TextView tv_renxiang;
    @BindView(R.id.tv_guohui)
    TextView tv_guohui;
    @BindView(R.id.ll_Top)
    LinearLayout ll_Top;
    @BindView(R.id.ll_zheng)
    LinearLayout ll_zheng;
    /**
     * These request codes tell apart the three results handled in onActivityResult. The crop
     * request is started only after a successful capture or pick that yields a non-null URI.
     */
    private static final int REQUEST_CAPTURE = 100;
    private static final int REQUEST_PICK = 101;
    private static final int REQUEST_CROP_PHOTO = 102;
    private static final int NICK_NAME_OK = 0X02;
    /**
     * Local file paths of the cropped images. Each stays null until its slot gets a crop result,
     * and save refuses while either one is null.
     */
    private String fanPicPath, zhengPicPath;
    /**
     * Camera output target. getUri wraps it, so it must be set before the camera is started or its
     * result is handled.
     */
    private File tempFile;
    /**
     * Slot that the running pick and crop belong to. onActivityResult compares it by reference and
     * sends any other value, null included, to the fan slot.
     */
    private View currentClickView = null;
    private String cropImagePath;
    /**
     * Read from the "type" extra. With 1, two given images are shown read-only; with 2, one given
     * image is shown read-only; any other value, including the default -1, enables editing.
     */
    private int type = -1;

    @Override
    protected int getContentView() {
        return R.layout.activity_idcard_photo;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("上传身份证照片");
        hideMenu_right();

        Intent intent = getIntent();
        type = intent.getIntExtra("type", -1);
        // The display modes hide ll_Top and the save button and register no click listeners, so
        // the images cannot be replaced. The loading dialog is passed to GlideUtil with each load.
        if (type == 1) {
            dialogLoading.showDialog();

            String zheng = intent.getStringExtra("zheng");
            String fan = intent.getStringExtra("fan");
            ll_Top.setVisibility(View.GONE);
            tvSave.setVisibility(View.GONE);
            GlideUtil.setGlideImg(this, zheng, ivIdcardZheng, dialogLoading);
            GlideUtil.setGlideImg(this, fan, ivIdcardFan, dialogLoading);
            tv_renxiang.setText("人像页照片");
            tv_guohui.setText("国徽页照片");

        } else if (type == 2) {
            dialogLoading.showDialog();

            String yyzz = intent.getStringExtra("yyzz");
            ll_Top.setVisibility(View.GONE);
            tvSave.setVisibility(View.GONE);
            // Only one image is shown in this mode: the yyzz URL loads into ivIdcardZheng while
            // ll_zheng is hidden.
            ll_zheng.setVisibility(View.GONE);

            GlideUtil.setGlideImg(this, yyzz, ivIdcardZheng, dialogLoading);

            tv_renxiang.setText("营业执照照片");

        } else {
            // Only edit mode wires up clicks, so onClick runs only for these three views.
            ivIdcardFan.setOnClickListener(this);
            ivIdcardZheng.setOnClickListener(this);
            tvSave.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save://保存
                // Both slots must hold a cropped image. If one is missing, a toast is shown and
                // the activity stays open.
                if (zhengPicPath == null || fanPicPath == null) {
                    MyToast.showToast("请上传身份证正反面照片", IDcardPhotoActivity.this);
                    return;
                }

                // Returns the two local paths under "zheng" and "fan", the same keys
                // VerifiedActivity reads in its onActivityResult.
                Intent intent = new Intent();
                intent.putExtra("zheng", zhengPicPath);
                intent.putExtra("fan", fanPicPath);
                setResult(RESULT_OK, intent);
                onBackPressed();
                finish();
                break;
            case R.id.iv_idcard_zheng://上传身份证正面照
                currentClickView = ivIdcardZheng;
                showActionSheetPic();
                break;
            case R.id.iv_idcard_fan://上传身份证反面照
                currentClickView = ivIdcardFan;
                showActionSheetPic();
                break;
        }
    }

    private void showActionSheetPic() {//显示拍照界面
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
                        switch (index) {
                            // The gallery pick goes through a system chooser, and the chosen URI
                            // comes back in onActivityResult as REQUEST_PICK.
                            case 0:// 从相册选取

                                Intent intentphoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(Intent.createChooser(intentphoto,
                                        "请选择图片"), REQUEST_PICK);

                                break;
                            case 1: {// 拍照

                                // With EXTRA_OUTPUT, the camera writes the full image to tempFile
                                // instead of returning it in the result intent, so the
                                // REQUEST_CAPTURE branch reads it back through getUri.
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, getUri());
                                startActivityForResult(intent, REQUEST_CAPTURE);
                                break;

                            }
                            default: {

                                break;
                            }
                        }
                    }
                }).show();
    }

    /**
     * Builds a file URI from tempFile. It is called both when the camera starts and when its
     * result arrives, so both calls point at the same file as long as tempFile is unchanged.
     */
    private Uri getUri() {

        return Uri.fromFile(tempFile);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            // The capture result intent is not read here, because the photo is already in
            // tempFile.
            case REQUEST_CAPTURE:
                if (resultCode == RESULT_OK) {
                    gotoClipActivity(getUri());
                }

                break;
            case REQUEST_PICK:
                if (resultCode == RESULT_OK) {
                    // The picked image URI comes from the result intent's data, and
                    // gotoClipActivity ignores a null URI.
                    Uri newUri = intent.getData();
                    gotoClipActivity(newUri);
                }
                break;
            case REQUEST_CROP_PHOTO:
                if (resultCode == RESULT_OK) {
                    // ClipImageActivity returns the cropped image as the result's data URI. A null
                    // URI leaves both slots as they were.
                    final Uri resultUri = intent.getData();
                    if (resultUri != null) {
                        // The URI is turned into a filesystem path so the image can be decoded now
                        // and uploaded later by path.
                        cropImagePath = getRealFilePathFromUri(getApplicationContext(), resultUri);
                        Bitmap bitMap = BitmapFactory.decodeFile(cropImagePath);
                        // The slot is chosen by the view saved when the action sheet opened, so
                        // each crop lands where the user tapped.
                        if (currentClickView == ivIdcardZheng) {
                            ivIdcardZheng.setImageBitmap(bitMap);
                            zhengPicPath = cropImagePath;
                        } else {
                            ivIdcardFan.setImageBitmap(bitMap);
                            fanPicPath = cropImagePath;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns "" for a null or empty path. Otherwise it creates the directory and any missing
     * parents, then returns the path unchanged.
     */
    private static String checkDirPath(String dirPath) {//检测图片路径
        if (TextUtils.isEmpty(dirPath)) {
            return "";

        }

        File dir = new File(dirPath);

        if (!dir.exists()) {

            dir.mkdirs();

        }

        return dirPath;

    }

    /**
     * On recreation, the saved file is reused, so a pending camera result still points at the file
     * the camera wrote into. Otherwise a new name is built from the current time in milliseconds,
     * placed in the "image" folder of external storage.
     */
    @Override
    protected void createCameraTempFile(Bundle savedInstanceState) {
        if (savedInstanceState != null
                && savedInstanceState.containsKey("tempFile")) {
            tempFile = (File) savedInstanceState.getSerializable("tempFile");

        } else {// 防止临时拍照产生新文件,activity在横竖屏切换后新的文件;

            tempFile = new File(checkDirPath(Environment
                    .getExternalStorageDirectory().getPath()
                    + "/image/"), System.currentTimeMillis() + ".jpg");

        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores tempFile so that createCameraTempFile can restore the same file after the
        // activity is recreated.
        outState.putSerializable("tempFile", tempFile);

    }

    /**
     * 打开截图界面
     *
     * @param uri
     */
    public void gotoClipActivity(Uri uri) {
        // A null URI ends here without opening the crop screen.
        if (uri == null) {

            return;

        }

        Intent intent = new Intent();

        intent.setClass(this, ClipImageActivity.class);

        // Passes type 1 and the source image URI to ClipImageActivity. Its result comes back as
        // REQUEST_CROP_PHOTO.
        intent.putExtra("type", 1);

        intent.setData(uri);

        startActivityForResult(intent, REQUEST_CROP_PHOTO);

    }

    public static String getRealFilePathFromUri(Context context, Uri contentUri) {
        String filePath = null;
        if (contentUri != null) {
            final String scheme = contentUri.getScheme();
            if (scheme == null) {
                filePath = contentUri.getPath();
            } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                filePath = contentUri.getPath();
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                Cursor cursor = context.getContentResolver().query(contentUri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                // A null cursor, an empty result or a missing DATA column each leave filePath
                // null. A returned cursor is closed in every case.
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        if (index > -1) {
                            filePath = cursor.getString(index);
                        }
                    }
                    cursor.close();
                }
            }
        }
        return filePath;
    }
}
