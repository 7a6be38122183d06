/*
 * Shows which login methods are bound to the account. loadData posts to the bind endpoint and uses
 * the returned BindBean to mark the phone row as bound, showing a masked number, and to mark the
 * WeChat row as bound when is_wx_bind is "1". Tapping the phone row opens BindPhoneActivity.
 * Tapping the WeChat row saves a "bind" value of 1 through MyApplication before starting
 * WXHelper.wxbind. onActivityResult updates the phone row when an OK result carries the
 * BIND_PHONE_OK request code.
 */
package com.dorrivex.msmm.UI.Me.Set;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyApplication;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Helper.WXHelper;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.bean.BindBean;
import com.dorrivex.msmm.callback.DataBaseResponse;
import com.dorrivex.msmm.callback.JsonCallback;
import com.dorrivex.msmm.callback.contant.HttpContant;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class BindAccountActivity extends MyTitleBaseActivity implements View.OnClickListener{

    /**
     * These are request codes for onActivityResult; only BIND_PHONE_OK is compared there.
     */
    private static final int BIND_PHONE_OK = 1;
    private static final int BIND_WX_OK    = 2;


    @ViewInject(R.id.ll_bind_phone)
    private LinearLayout ll_bind_phone;
    @ViewInject(R.id.ll_wx)
    private LinearLayout ll_wx;
    @ViewInject(R.id.tv_log_state)
    private TextView tv_log_state;//登陆状态
    @ViewInject(R.id.tv_bind_wx)
    private TextView tv_bind_wx;
    @ViewInject(R.id.tv_wx)
    private TextView tv_wx;
    @ViewInject(R.id.tv_bind_phone)
    private TextView tv_bind_phone;
    @ViewInject(R.id.tv_bind_phone_pic)
    private TextView tv_bind_phone_pic;


    @Override
    protected int getContentView() {
        return R.layout.activity_bind_account;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("账号绑定");
        // The rows are assigned from the layout before initListener registers click handling on
        // them.
        ll_bind_phone = (LinearLayout) findViewById(R.id.ll_bind_phone);
        ll_wx = (LinearLayout) findViewById(R.id.ll_wx);
        initListener();
        loadData();
    }

    private void loadData() {
        HttpContant.post("http://api.example/App/Member/member_bind", BindAccountActivity.class.getSimpleName(), new JSONObject(),new JsonCallback<DataBaseResponse<BindBean>>(this){

            @Override
            public void onSuccess(DataBaseResponse<BindBean> bindBeanDataBaseResponse, Call call, Response response) {
                BindBean data = bindBeanDataBaseResponse.data;
                // A null data field leaves both rows and the login-state label at their layout
                // defaults.
                if (null != data){
                    String phone = data.phone;
                    if (!StringUtil.isEmpty(phone)){
                        //已绑定手机
                        phone = phone.replaceAll("(\\d{3})\\d{5}(\\d{3})","$1*****$2");
                        tv_bind_phone.setText(phone);
                        tv_bind_phone_pic.setSelected(true);
                        tv_bind_phone_pic.setText("已绑定手机");
                        tv_bind_phone_pic.setTextColor(getResources().getColor(R.color.color_wash));
                        // Both branches write tv_log_state, and the WeChat branch runs later. If
                        // phone and WeChat are both bound, the label ends up showing WeChat login.
                        tv_log_state.setText("手机登陆");
                    }

                    String is_wx_bind = data.is_wx_bind;
                    // Empty and "0" both mean not bound. Only the exact value "1" changes the
                    // WeChat row; any other value leaves it as the layout set it.
                    if (!StringUtil.isEmpty(is_wx_bind) && !"0".equals(is_wx_bind)){
                        if ("1".equals(is_wx_bind)){
                            tv_bind_wx.setSelected(true);
                            tv_bind_wx.setText("已绑定微信");
                            tv_bind_wx.setTextColor(getResources().getColor(R.color.color_wash));
                            tv_wx.setText("已绑定");
                            tv_log_state.setText("微信登录");
                        }
                    }
                }
            }
        });
    }

    private void initListener() {
        ll_bind_phone.setOnClickListener(this);
        ll_wx.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.ll_bind_phone :
                intent.setClass(this,BindPhoneActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_wx :
                //绑定微信
                MyApplication.saveValue("bind",1);
                WXHelper.wxbind(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is accepted only when the request code is BIND_PHONE_OK and the result is
        // RESULT_OK. The "bindphone" extra is masked with the same pattern as in loadData. Unlike
        // loadData, this path leaves the text colour and the login-state label unchanged, and it
        // sets isBind to true.
        if (requestCode == BIND_PHONE_OK &&  resultCode == RESULT_OK){
                String bindphone = data.getStringExtra("bindphone");
                bindphone = bindphone.replaceAll("(\\d{3})\\d{5}(\\d{3})","$1*****$2");
            tv_bind_phone.setText(bindphone);
            tv_bind_phone_pic.setSelected(true);
            tv_bind_phone_pic.setText("已绑定手机");
                isBind = true;
        }
    }

    private boolean isBind = false;
}
