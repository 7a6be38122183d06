/*
 * Lets the user enter a new phone number and asks the server whether it is already registered
 * before going on. A tap on next trims and checks the input and stores it in phoneNumber, then
 * posts it. The success callback reads phoneNumber again to pass it to the next screen. A free
 * number goes to PhoneCodeActivity with type 1, and a registered one goes to PhoneBeUseActivity
 * with the returned record.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.changephone;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.dorrivex.msmm.Base.MyTitleBaseActivity_New;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.ui.my.resetpsw.PhoneCodeActivity;
import com.dorrivex.msmm.UI.newapp.util.GsonUtil;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.RegexUtils;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.bean.ErrorBean;
import com.dorrivex.msmm.bean.PhoneBeRegisterBean;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class ChangePhoneNumActivity extends MyTitleBaseActivity_New implements View.OnClickListener {

    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.tv_next)
    TextView tvNext;
    private String phoneNumber;
    private PhoneBeRegisterBean data;

    @Override
    protected int getContentView() {
        return R.layout.activity_change_phone;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle(getResources().getString(R.string.change_myphone_number));
        hideMenu_right();
        tvNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                // The trimmed value is kept in a field because the asynchronous callback in
                // is_register forwards it to the next activity.
                phoneNumber = etPhoneNumber.getText().toString().trim();
                // Empty input is rejected before the format check, so each problem gets its own
                // toast and neither case sends a request.
                if (StringUtil.isEmpty(phoneNumber)) {
                    MyToast.showToast("请输入手机号码！", this);
                    return;
                } else if (!RegexUtils.checkMobile(phoneNumber)) {
                    MyToast.showToast("手机号码格式错误，请重新输入！", this);
                    return;
                }
                is_register();
                break;
        }
    }

    private void is_register() {
        // The request is tagged with the activity's simple class name in OkGo, and the number is
        // sent as the form parameter "phone".
        OkGo.post("http://testeas.shop.example/wholesale/api/phone/is_register")//
                .tag(ChangePhoneNumActivity.class.getSimpleName())//
                .params("phone", phoneNumber)//
                .execute(new OrderJsonCallback<OrderResponse<PhoneBeRegisterBean>>(getContext()) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dialogLoading.cancelDialog();
                        // Only an HTTP 500 turns into a user message: its body is parsed as
                        // ErrorBean and the message is shown. Any other status, or a null
                        // response, shows nothing here beyond what the superclass callback does.
                        if (response != null) {
                            if (response.code() == 500) {
                                try {
                                    ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                                    MyToast.showToast(errorBean.message, ChangePhoneNumActivity.this);
                                } catch (IOException | RuntimeException e1) {
                                    e1.printStackTrace();
                                }

                            }
                        }
                    }

                    @Override
                    public void onSuccess(OrderResponse<PhoneBeRegisterBean> isRegisterBeanBaseResponse, Call call, Response response) {
                        dialogLoading.cancelDialog();

                        data = isRegisterBeanBaseResponse.data;
                        // With a null data payload neither screen opens and the user stays on this
                        // one.
                        if (data != null) {
                            // is_register 0 means the number is free, so the flow goes on to code
                            // verification, and type 1 is passed along to PhoneCodeActivity.
                            if (data.is_register == 0) {
                                //未被注册过
                                Intent intent = new Intent(ChangePhoneNumActivity.this, PhoneCodeActivity.class);
                                intent.putExtra("phone", phoneNumber);
                                intent.putExtra("type",1);
                                startActivity(intent);
                            } else {
                                // Any nonzero value counts as registered, and the whole record is
                                // passed on so the next screen can show its registration time.
                                Intent intent = new Intent(ChangePhoneNumActivity.this, PhoneBeUseActivity.class);
                                intent.putExtra("data", data);
                                intent.putExtra("phone", phoneNumber);
                                startActivity(intent);
                            }
                        }
                    }
                });
    }
}
