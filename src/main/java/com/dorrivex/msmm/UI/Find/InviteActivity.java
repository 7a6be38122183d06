/*
 * Runs the invite-a-friend screen: it asks the server for the user's avatar, nickname and QR-code
 * picture, shows the invite code held by the UserEntity singleton, and offers four share buttons.
 * Every share sends the same fixed title and invite text with the launcher icon as the image.
 * Results that come back through onActivityResult are passed to the Umeng share API and, when one
 * exists, to its Sina handler. creatCode builds a QR bitmap locally on a worker thread and posts
 * it to the UI thread.
 */
package com.dorrivex.msmm.UI.Find;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.Helper.UMShareHelper;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Widget.Dialog.MyProgressDialog;
import com.dorrivex.msmm.Widget.ListView.CircleImageView;
import com.dorrivex.msmm.entity.UserEntity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.handler.UMSSOHandler;
import com.umeng.socialize.media.UMImage;
import com.zbar.lib.creatcode.CreatCode;

public class InviteActivity extends MyTitleBaseActivity implements View.OnClickListener {

    @ViewInject(R.id.tv_pengyouquan)
    private TextView tv_pengyouquan;
    @ViewInject(R.id.tv_weixin)
    private TextView tv_weixin;
    @ViewInject(R.id.tv_qqkongjian)
    private TextView tv_qqkongjian;
    @ViewInject(R.id.tv_weibo)
    private TextView tv_weibo;
    @ViewInject(R.id.img_headpic)
    private CircleImageView img_headpic;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_code)
    private TextView tv_code;
    @ViewInject(R.id.img_code)
    private ImageView img_code;

    private String title = "快来加入小花豆吧！";
    /**
     * Built once when the activity object is created, so it holds the invitation value the
     * singleton had at that moment.
     */
    private String content = "我的邀请码：" + UserEntity.getInstance().invitation;
    private String url = "http://qr.example/invite";
    private UMImage umImage;


    @Override
    protected int getContentView() {
        return R.layout.activity_invite;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("邀请好友");
        tv_weixin.setOnClickListener(this);
        tv_pengyouquan.setOnClickListener(this);
        tv_qqkongjian.setOnClickListener(this);
        tv_weibo.setOnClickListener(this);
        // The launcher icon is the one image attached to every share made from this screen.
        umImage = new UMImage(this, R.mipmap.ic_launcher);
        loadData();
    }

    private void loadData() {
        HttpHepler.invateFriends(this, 1, new OnObjectCallBackListener<UserEntity>(this) {
            @Override
            public void onSuccess(UserEntity result) {
                ImageLoader.getInstance().displayImage(result.getHeadpic(), img_headpic, ImageLoaderHelper.options);
                ImageLoader.getInstance().displayImage(result.getQr_code(), img_code, ImageLoaderHelper.options);
                tv_name.setText(result.nickname);
                // The code text comes from the singleton rather than from the reply object.
                tv_code.setText("我的邀请码：" + UserEntity.getInstance().invitation);
            }
        });
    }

    /**
     * Shows a progress dialog, generates the QR bitmap off the UI thread, then dismisses the
     * dialog and shows either the bitmap or the nopic placeholder when generation returns null.
     */
    private void creatCode(final String url) {
        final ProgressDialog progressDialog = new MyProgressDialog(this);
        progressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = CreatCode.createQRImage(url);
                // The ImageView and the dialog are touched only from the UI thread, so the result
                // is posted back with runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        if (bitmap != null)
                            img_code.setImageBitmap(bitmap);
                        else
                            img_code.setImageResource(R.mipmap.nopic);
                    }
                });
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_weixin:
                UMShareHelper.shareToWX_Friend(this, title, content, umImage);
                break;
            case R.id.tv_pengyouquan:
                UMShareHelper.shareToWX_Circle(this, title, content, umImage);
                break;
            case R.id.tv_qqkongjian:
                UMShareHelper.shareToQQZone(this, title, content, umImage);
                break;
            case R.id.tv_weibo:
                // The Sina helper takes a single text, so the title and the invite text are joined
                // with a newline.
                UMShareHelper.shareToSina(this, title + "\n" + content, umImage);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The share SDK receives the activity result so that it can finish its share flow and
        // callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        UMSSOHandler ssoHandler = UMShareAPI.get(InviteActivity.this)
                .getHandler(SHARE_MEDIA.SINA);
        // The Sina handler may not exist, so it gets the result only when one is returned.
        if (ssoHandler != null) {
            ssoHandler.onActivityResult(requestCode, resultCode, data);
        }
    }
}
