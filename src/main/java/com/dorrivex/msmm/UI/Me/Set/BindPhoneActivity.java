/*
 * Binds a phone number to the account in two steps. The SMS-code button checks the typed number,
 * starts its countdown and asks the server to text a code. The next button checks whether that
 * number is already bound. An unbound number moves on, with the number and code, to
 * SetLoginPswActivity, and this screen closes. A bound number gets a warning dialog. The phone
 * field is the only state shared between the two handlers; it stays in step with the edit box
 * through a text watcher.
 */
package com.dorrivex.msmm.UI.Me.Set;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Listener.OnOkDialogListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.RegexUtils;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Widget.CountdownButton;
import com.dorrivex.msmm.Widget.Dialog.HelpWarnDialogFragment;
import com.dorrivex.msmm.bean.BindBean;
import com.dorrivex.msmm.callback.DataBaseResponse;
import com.dorrivex.msmm.callback.JsonCallback;
import com.dorrivex.msmm.callback.contant.HttpContant;

import java.util.Objects;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneActivity extends MyTitleBaseActivity {

    @ViewInject(R.id.tv_code)
    private CountdownButton tv_code;
    @ViewInject(R.id.edt_phone)
    private EditText edt_phone;
    @ViewInject(R.id.edt_code)
    private EditText edt_code;
    @ViewInject(R.id.btn_next)
    private Button btn_next;
    /**
     * Starts empty, so pressing next before typing anything shows the "enter a number" toast. Only
     * the watcher below writes it.
     */
    private String phone="";
    @Override
    protected int getContentView() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("手机绑定");

        // Only onTextChanged does work. Each keystroke overwrites phone with the whole current
        // text, not a trimmed copy.
        edt_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                phone=s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tv_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The format check runs on a trimmed copy. A number that fails it only gets a
                // toast: no countdown starts and no request is sent.
                if (RegexUtils.checkMobile(phone.toString().trim())){
                    // The countdown starts before the request goes out, whatever the request's
                    // outcome.
                    tv_code.startDown();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("phone",phone);
                    } catch (JSONException e) {
                        // A failed put is only printed; the request below is still sent with
                        // whatever the object holds.
                        e.printStackTrace();
                    }
                    HttpContant.post("http://api.app.example/App/Member/send_sms_code", BindPhoneActivity.class.getSimpleName(), jsonObject, new JsonCallback<DataBaseResponse<Objects>>(BindPhoneActivity.this) {
                        @Override
                        public void onSuccess(DataBaseResponse<Objects> objectsDataBaseResponse, Call call, Response response) {
                            // The toast is shown only from onSuccess, once the response has been
                            // parsed as a DataBaseResponse.
                            MyToast.showToast("验证码已经发送",BindPhoneActivity.this);
                        }
                    });
                }else {
                    MyToast.showToast("请输入正确的手机号",BindPhoneActivity.this);
                }
            }
        });

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Must be final because the anonymous callback below reads it to pass the code on
               // to the next screen.
               final String code = edt_code.getText().toString().trim();
               // This only checks that the number is not empty. The mobile-format check is applied
               // only by the SMS button, and the code is not checked here at all.
               if (StringUtil.isEmpty(phone)){
                   MyToast.showToast("请输入要绑定的手机号",BindPhoneActivity.this);
               }else if (StringUtil.isEmpty(code)){
                   MyToast.showToast("请输入验证码",BindPhoneActivity.this);
               }else {
                   // Only the phone is sent for the bind check. The code is not sent here; it
                   // travels to the next screen as an intent extra.
                   JSONObject jsonObject = new JSONObject();
                   try {
                       jsonObject.put("phone",phone);
                   } catch (JSONException e) {
                       e.printStackTrace();
                   }
                   //判断手机号是否被注册
                   HttpContant.post("http://api.app.example/App/Member/check_phone_bind", BindPhoneActivity.class.getSimpleName(), jsonObject, new JsonCallback<DataBaseResponse<BindBean>>(BindPhoneActivity.this) {
                       @Override
                       public void onSuccess(DataBaseResponse<BindBean> bindBeanDataBaseResponse, Call call, Response response) {
                           BindBean data = bindBeanDataBaseResponse.data;
                           // A null data field, or an is_bind value other than "0" or "1", leaves
                           // the screen unchanged with no message.
                           if (data!=null){
                               String is_bind = data.is_bind;
                               if ("0".equals(is_bind)){//还没有被注册
                                   // Hands on the number under "bindphone" and the typed code
                                   // under "code", then finishes, so going back from the next
                                   // screen skips this one.
                                   Intent intent = new Intent(BindPhoneActivity.this, SetLoginPswActivity.class);
                                   intent.putExtra("bindphone",phone);
                                   intent.putExtra("code",code);
                                   startActivity(intent);
                                   finish();
                               }else if ("1".equals(is_bind)){//已经被注册
                                   // The listener returns true for both buttons, and the user
                                   // stays on this screen to enter another number.
                                   HelpWarnDialogFragment d = new HelpWarnDialogFragment("bindPhoned");
                                   d.show(getActivity(), new OnOkDialogListener() {
                                       @Override
                                       public boolean onDialogClick(boolean ok) {
                                           return true;
                                       }
                                   });
                               }

                           }
                       }
                   });
               }
            }
        });
    }
}
