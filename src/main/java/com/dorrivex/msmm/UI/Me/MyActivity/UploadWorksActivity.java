/*
 * Lets the user write a description, collect photos in a grid, and upload both together with the
 * "id" extra from the launching Intent. The adapter's add callback calls addPhotp, which opens a
 * picture popup. Choosing the camera stores the target file in carmerFile, and onActivityResult
 * then adds that file's path to the adapter. On upload, the photos are encoded on a background
 * thread and the HTTP call is posted back to the UI thread. A successful upload sets result 1 and
 * closes the screen.
 */
package com.dorrivex.msmm.UI.Me.MyActivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.PhotoListAdapter;
import com.dorrivex.msmm.Adapter.PhotoListAdapter.OnAddListener;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Helper.CameraHelper;
import com.dorrivex.msmm.Helper.FileHelper;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.BitmapUtils;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Widget.Dialog.MyProgressDialog;
import com.dorrivex.msmm.Widget.ListView.NoScrollGridView;
import com.dorrivex.msmm.Widget.PopuWindow.SelectPicPopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadWorksActivity extends MyTitleBaseActivity implements OnClickListener, OnAddListener {

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_uploadworks;
    }

    @ViewInject(R.id.mGridView)
    private NoScrollGridView mGridView;
    @ViewInject(R.id.edt_content)
    private EditText edt_content;
    @ViewInject(R.id.btn_upload)
    private Button btn_upload;

    private PopupWindow popu;
    private PhotoListAdapter adapter;
    /**
     * Replaced by adapter.getDatas() in getPicToString, so the adapter's list is the real source
     * of photo paths.
     */
    private ArrayList<String> selectedPhotos;// 已选照片集合
    public final static int REQUEST_CODE_IMAGEPICKER = 0x2;
    public final static int REQUEST_CODE_IMAGEPAGER = 0x1;// 预览照片的页面requestCode
    private int photoNum = 9;// 照片的张数

    /**
     * Relies on the injected views already being set, because btn_upload and mGridView are used
     * here.
     */
    @Override
    protected void initialize() {
        super.initialize();
        setTitle("上传作品");
        btn_upload.setOnClickListener(this);

        selectedPhotos = new ArrayList<String>();

        adapter = new PhotoListAdapter(this);
        adapter.setOnAddListener(this);
        mGridView.setAdapter(adapter);
    }

    /**
     * Public so callers outside this class can start a preview under REQUEST_CODE_IMAGEPAGER.
     */
    public void previewPhoto(Intent intent) {
        startActivityForResult(intent, REQUEST_CODE_IMAGEPAGER);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_upload:
                uploadData();
                break;
        }

    }

    /**
     * 上传作品
     */
    private void uploadData() {
        // An empty description returns before the dialog or thread is created, so nothing is sent.
        final String remark = edt_content.getText().toString();
        if (TextUtils.isEmpty(remark)) {
            MyToast.s("描述不能为空");
            return;
        }

        // Passed on unchanged, so it is null if the launching Intent has no "id" extra.
        final String sid = getIntent().getStringExtra("id");

        final ProgressDialog progressDialog = new MyProgressDialog(this);
        progressDialog.show();

        // Compressing and Base64-encoding up to nine images runs off the main thread, while the
        // upload request itself is posted back through runOnUiThread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                final String pic = getPicToString();

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        HttpHepler.uploadActivity(UploadWorksActivity.this, sid, remark, pic, new OnObjectCallBackListener<String>(UploadWorksActivity.this) {

                            @Override
                            public void onSuccess(String result) {
                                progressDialog.dismiss();
                                MyToast.s("上传成功");
                                // Result code 1 lets the calling screen tell a finished upload
                                // from a plain back press.
                                setResult(1);
                                finish();
                            }

                            @Override
                            public void onFail(String message2) {
                                // The listener's base failure handling runs first, then the
                                // progress dialog is closed.
                                super.onFail(message2);
                                progressDialog.dismiss();
                            }
                        });
                    }
                });
            }
        }).start();

    }

    /**
     * 将已选图片转为以逗号分隔的Base64字符串，没有图片时返回null
     */
    private String getPicToString() {
        // Stays null when the adapter holds no photos, so an upload without images sends null.
        String list = null;

        selectedPhotos = adapter.getDatas();
        if (!selectedPhotos.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (String filepath : selectedPhotos) {
                // Every item gets a leading comma, so for paths a and b the builder holds ",A,B"
                // and substring(1) yields "A,B".
                sb.append(",").append(BitmapUtils.bitmaptoBase64(FileHelper.compressImageFromFile(filepath), 100));
            }

            list = sb.substring(1);
        }

        return list;
    }

    /**
     * 检查已选照片是否已达上限
     */
    private void pickPhoto() {
        // With nine or more photos already added, a toast is shown and the method returns.
        if (adapter.getDatas().size() >= 9) {
            MyToast.s("最多可以添加9张");
            return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<String> photos = null;
        // Only RESULT_OK results are handled, so a cancelled picker or camera leaves the adapter
        // unchanged.
        if (resultCode == RESULT_OK) {// 是否选择，没选择就不会继续
            if (requestCode == REQUEST_CODE_IMAGEPICKER) {
                if (photos != null) {
                    adapter.addData(photos);
                }
            } else if (requestCode == 256) {
                // carmerFile was set when the camera option was chosen in addPhotp, and here its
                // absolute path becomes a grid item.
                if (carmerFile != null) {
                    adapter.addData(carmerFile.getAbsolutePath());
                }
            }
        }
    }

    private File carmerFile;

    @Override
    public void addPhotp() {
        // A new popup is built on each call, and it is kept in popu so the listener can dismiss it
        // after either option.
        popu = new SelectPicPopupWindow(this, new OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_takephoto:
                        carmerFile = CameraHelper.takePhoto(UploadWorksActivity.this);
                        break;
                    case R.id.tv_fromalbum:
                        pickPhoto();
                        break;
                }
                popu.dismiss();
            }
        });
        // Shown at the bottom centre of layout_root with no offset.
        popu.showAtLocation(findViewById(R.id.layout_root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
