/*
 * Fills the profile from the UserEntity singleton and changes the avatar through two chained
 * results: the gallery pick is handed to ClipImageActivity, and the path of the URI it returns is
 * uploaded. On success the returned url is written into the singleton, saved and redrawn. On a 500
 * reply the server's message is shown. The base class's loading dialog is closed in both
 * callbacks.
 */
package com.dorrivex.msmm.UI.newapp.ui.my;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lzy.okgo.OkGo;
import com.dorrivex.msmm.Base.MyTitleBaseActivity_New;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.circle.ClipImageActivity;
import com.dorrivex.msmm.UI.newapp.util.GsonUtil;
import com.dorrivex.msmm.Utils.GlideUtil;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.bean.ErrorBean;
import com.dorrivex.msmm.bean.UpLoadPicBean;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;
import com.dorrivex.msmm.callback.contant.HttpContant;
import com.dorrivex.msmm.entity.UserEntity;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 个人资料: the signed-in user's avatar, nickname, sex and phone. Tapping the avatar row picks a
 * picture, cuts it square and uploads it as the new avatar.
 */
public class MyMaterialActivity extends MyTitleBaseActivity_New implements View.OnClickListener {
    @ViewInject(R.id.ll_head)
    private LinearLayout ll_head;
    @ViewInject(R.id.iv_head)
    private ImageView iv_head;
    @ViewInject(R.id.tv_nickname)
    private TextView tv_nickname;
    @ViewInject(R.id.tv_sex)
    private TextView tv_sex;
    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;

    /**
     * These two codes tell the gallery result and the crop result apart in onActivityResult.
     */
    private static final int REQUEST_PICK = 101;
    private static final int REQUEST_CROP_PHOTO = 102;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_material_new;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("个人资料");
        hideMenu_right();
        UserEntity user = UserEntity.getInstance();
        GlideUtil.setGlideCircleImg(this, user.headpic, iv_head, null);
        tv_nickname.setText(user.nickname);
        tv_sex.setText(user.getSex());
        tv_phone.setText(user.phone);
        // Only the avatar row is wired to this listener, so onClick needs no view check.
        ll_head.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Wrapping in a chooser lets the user pick the gallery app each time.
        startActivityForResult(Intent.createChooser(intent, "请选择图片"), REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or crop, or a result without a URI, ends the flow with no message.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) return;
        if (requestCode == REQUEST_PICK) {
            Intent intent = new Intent(this, ClipImageActivity.class);
            // The picked content URI goes on as the intent data of the crop screen.
            intent.setData(data.getData());
            startActivityForResult(intent, REQUEST_CROP_PHOTO);
        } else if (requestCode == REQUEST_CROP_PHOTO) {
            // This expects the crop screen's result URI to have a path that is a readable file.
            upload(data.getData().getPath());
        }
    }

    private void upload(String path) {
        dialogLoading.showDialog();
        // The request is tagged with the class name, so it can be cancelled by that tag.
        OkGo.post(HttpContant.UPLOAD_HEADPIC)
                .tag(MyMaterialActivity.class.getSimpleName())
                .params("headpic", new File(path))
                .execute(new OrderJsonCallback<OrderResponse<UpLoadPicBean>>(getContext()) {
                    @Override
                    public void onSuccess(OrderResponse<UpLoadPicBean> ret, Call call, Response response) {
                        dialogLoading.cancelDialog();
                        // A reply without data keeps the old avatar and shows nothing.
                        if (ret.data == null) return;
                        UserEntity user = UserEntity.getInstance();
                        user.headpic = ret.data.url;
                        // The singleton is updated first and then saved, so the new url outlives
                        // this screen.
                        UserEntity.saveData(user);
                        GlideUtil.setGlideCircleImg(MyMaterialActivity.this, user.headpic, iv_head, null);
                        MyToast.showToast("头像修改成功", MyMaterialActivity.this);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dialogLoading.cancelDialog();
                        // Only a 500 reply's body is read as an ErrorBean; other failures show
                        // nothing beyond what the super call does.
                        if (response != null && response.code() == 500) {
                            try {
                                ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                                MyToast.showToast(errorBean.message, MyMaterialActivity.this);
                            } catch (IOException | RuntimeException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
    }
}
