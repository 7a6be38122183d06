/*
 * Collects the three parts of a new circle and uploads them in one multipart request. Tapping the
 * cover starts a two-step pick: the system picker's result goes to ClipImageActivity, and the file
 * Uri it returns gives the path kept in headpicPath. create then validates the fields, builds the
 * JSON, signs it, and sends the text together with that file.
 */
package com.dorrivex.msmm.UI.circle;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lzy.okgo.OkGo;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.MD5Util;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.callback.DataBaseResponse;
import com.dorrivex.msmm.callback.JsonCallback;
import com.dorrivex.msmm.callback.contant.HttpContant;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 创建圈子: a cover picture (picked from the album and cut square), a name and an introduction,
 * sent to the server with 创建.
 */
public class AddCircleActivity extends MyTitleBaseActivity implements View.OnClickListener {
    @ViewInject(R.id.iv_headpic)
    private ImageView iv_headpic;
    @ViewInject(R.id.edt_name)
    private EditText edt_name;
    @ViewInject(R.id.edt_intro)
    private EditText edt_intro;

    /**
     * Request codes that keep the picker's result apart from the crop screen's result.
     */
    private static final int REQUEST_PICK = 101;
    private static final int REQUEST_CROP_PHOTO = 102;
    /**
     * Path of the cropped cover file. It stays empty until a crop succeeds, and while empty it
     * blocks create.
     */
    private String headpicPath;

    @Override
    protected int getContentView() {
        return R.layout.activity_add_circle;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("创建圈子");
        iv_headpic.setOnClickListener(this);
        showTextRight("创建", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                create();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The cover image is the only view with this listener, so every click opens the picker.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(Intent.createChooser(intent, "请选择图片"), REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling either step keeps any cover that was chosen before.
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == REQUEST_PICK) {
            // The picked content Uri goes to the crop screen as its intent data, and that screen
            // decodes the picture from it.
            Intent intent = new Intent(this, ClipImageActivity.class);
            intent.setData(data.getData());
            startActivityForResult(intent, REQUEST_CROP_PHOTO);
        } else if (requestCode == REQUEST_CROP_PHOTO && data.getData() != null) {
            // The crop screen returns a file Uri, so getPath gives a filesystem path that both
            // BitmapFactory and File can use.
            headpicPath = data.getData().getPath();
            iv_headpic.setImageBitmap(BitmapFactory.decodeFile(headpicPath));
        }
    }

    private void create() {
        String name = edt_name.getText().toString().trim();
        String intro = edt_intro.getText().toString().trim();
        // The checks run in the order cover, name, intro, and stop at the first one that is
        // missing.
        if (StringUtil.isEmpty(headpicPath)) {
            MyToast.showToast("请上传圈子封面", this);
        } else if (StringUtil.isEmpty(name)) {
            MyToast.showToast("请输入圈子名称", this);
        } else if (StringUtil.isEmpty(intro)) {
            MyToast.showToast("请输入圈子介绍", this);
        } else {
            JSONObject data = new JSONObject();
            try {
                data.put("name", name);
                data.put("intro", intro);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Sent as form parameters. apisign is ToMD5 of the same data.toString() text that goes
            // in data, so the two must match exactly. headpic uploads the cropped file, and
            // tag(this) labels the request with this activity.
            OkGo.post(HttpContant.CREATE_CIRLE)
                    .tag(this)
                    .params("data", data.toString())
                    .params("apisign", MD5Util.ToMD5(data.toString()))
                    .params("headpic", new File(headpicPath))
                    .execute(new JsonCallback<DataBaseResponse<Object>>(this) {
                        @Override
                        public void onSuccess(DataBaseResponse<Object> objectDataBaseResponse, Call call, Response response) {
                            MyToast.showToast("创建成功", AddCircleActivity.this);
                            finish();
                        }
                    });
        }
    }
}
