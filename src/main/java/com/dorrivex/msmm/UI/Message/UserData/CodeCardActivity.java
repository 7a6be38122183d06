/*
 * Shows a user's QR card from the UserEntity passed in the launching intent under "userEntity".
 * initialize shows the avatar and nickname and, when the entity is present, passes its hxid to
 * creatCode. creatCode shows a progress dialog and encodes the hxid into a bitmap on a worker
 * thread. It then returns to the UI thread to dismiss the dialog and set the image.
 */
package com.dorrivex.msmm.UI.Message.UserData;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.MyLog;
import com.dorrivex.msmm.Widget.Dialog.MyProgressDialog;
import com.dorrivex.msmm.Widget.ListView.CircleImageView;
import com.dorrivex.msmm.entity.UserEntity;
import com.zbar.lib.creatcode.CreatCode;

/**
 * 用户二维码名片
 */
public class CodeCardActivity extends MyTitleBaseActivity {

    @ViewInject(R.id.img_code)
    private ImageView img_code;
    @ViewInject(R.id.img_headpic)
    private CircleImageView img_headpic;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;

    @Override
    protected int getContentView() {
        return R.layout.activity_codecard;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("二维码名片");
        // The entity arrives serialized; UserDataActivity puts it under this key when its QR card
        // entry is tapped.
        UserEntity userEntity = (UserEntity) getIntent().getSerializableExtra("userEntity");
        MyLog.d("二维码头像---"+userEntity.getHeadpic());
        if(userEntity!=null){
            ImageLoader.getInstance().displayImage(userEntity.getHeadpic(),img_headpic, ImageLoaderHelper.options);
            tv_name.setText(userEntity.nickname);
            creatCode(userEntity.hxid);
        }
    }

    /**
     * 生成二维码
     */
    private void creatCode(final String url) {
        MyLog.e("code"+url);
        final ProgressDialog progressDialog =new MyProgressDialog(this);
        progressDialog.show();
        // Encoding runs off the main thread so the dialog stays responsive; only the runOnUiThread
        // callback touches the views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = CreatCode.createQRImage(url);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        // A null bitmap from createQRImage falls back to the nopic placeholder, so
                        // one of the two branches always sets an image once the dialog closes.
                        if (bitmap != null) {
                            img_code.setImageBitmap(bitmap);
                        } else
                            img_code.setImageResource(R.mipmap.nopic);
                    }
                });
            }
        }).start();

    }
}
