/*
 * Forwards a topic: shows the author and text of the topic being forwarded, and the title bar's
 * send action posts the trimmed text with that topic's id. On success it sets result code 1 and
 * closes.
 */
package com.dorrivex.msmm.UI.Community;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.entity.PublishItemEntity;

public class TransmitTopicActivity extends MyTitleBaseActivity {

    @ViewInject(R.id.edt_content)
    private EditText edt_content;
    @ViewInject(R.id.img_headpic)
    private ImageView img_headpic;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_content)
    private TextView tv_content;

    private PublishItemEntity item;


    @Override
    protected int getContentView() {
        return R.layout.activity_transmit;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("转发");

        showTextRight("发送", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendContent();
            }
        });

        // The item extra is read as a serialized PublishItemEntity and used at once, so callers
        // have to send it.
        item = (PublishItemEntity) getIntent().getSerializableExtra("item");

        // forward the original topic rather than a forward of it
        if (item.retweeted_status != null)
            item = item.retweeted_status;

        initView();

    }

    private void initView() {
        ImageLoader.getInstance().displayImage(item.getHeadpic(), img_headpic, ImageLoaderHelper.options);
        tv_name.setText("@" + item.nickname);
        tv_content.setText(item.content);
    }


    private void sendContent() {
        String content = edt_content.getText().toString().trim();
        // Only the topic id identifies what is forwarded; the text is sent even when it is empty
        // after trimming.
        HttpHepler.transmitLeaveWords(this, item.id, content, new OnObjectCallBackListener<String>(this) {
            public void onSuccess(String result) {
                MyToast.s("转发成功");
                // Result code 1 reaches a caller that used startActivityForResult; both callers
                // shown use startActivity.
                setResult(1);
                finish();
            }
        });
    }

}
