/*
 * Collects a login password on a screen reached with a phone number and verification code passed
 * as intent extras, then posts all three to the phone_bind endpoint. initialize reads the extras,
 * mirrors the typed text into edtPsd through a TextWatcher, wires the next button to check that
 * text before calling commit, and lets the eye icon toggle masking. A successful response shows a
 * toast and leaves the screen.
 */
package com.dorrivex.msmm.UI.Me.Set;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.callback.DataBaseResponse;
import com.dorrivex.msmm.callback.JsonCallback;
import com.dorrivex.msmm.callback.contant.HttpContant;

import java.util.Objects;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置登录密码
 */
public class SetLoginPswActivity extends MyTitleBaseActivity {

	@ViewInject(R.id.edt_psd)
	private EditText edt_psd;
	@ViewInject(R.id.iv_psd)
	private ImageView iv_psd;
	@ViewInject(R.id.btn_next)
	private Button btn_next;
	
	@Override
	protected int getContentView() {
		return R.layout.activity_set_psw;
	}

	@Override
	protected void initialize() {
		super.initialize();
		setTitle("设置登陆密码");
		
		Intent intent = getIntent();
		// The extras are read once and captured as finals by the click listener; a missing extra
		// comes back null, and JSONObject.put with a null value drops that key from the request.
		final String bindphone =intent.getStringExtra("bindphone");
	    final String code = intent.getStringExtra("code");
		
		edt_psd.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// edtPsd follows every edit, so it is null until the user types for the first
				// time; the button check relies on this copy rather than reading the EditText.
				edtPsd = s.toString();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		btn_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(StringUtil.isEmpty(edtPsd)){
					MyToast.showToast("登陆密码不能为空",SetLoginPswActivity.this);
				}else {
					commit(bindphone, code,edtPsd);
				}
			}
		});
		
		iv_psd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The icon state is taken from the flag before it flips: the first tap (flag
				// false) unselects the icon and shows plain text, the next tap selects it and
				// masks the text again.
				iv_psd.setSelected(isShowPsd);
				if(isShowPsd){
					edt_psd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}else {
					edt_psd.setInputType(InputType.TYPE_CLASS_TEXT);
				}
				isShowPsd = !isShowPsd;
			}
		});
	}
	private String edtPsd;
	boolean isShowPsd = false;

	private void commit(String bindphone,String code,String edtPsd) {

		JSONObject data = new JSONObject();
		try {
			data.put("phone", bindphone);
			data.put("code", code);
			data.put("password", edtPsd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The class's simple name is passed as the request tag; only success is handled here, so
		// failures fall to JsonCallback's own handling.
		HttpContant.post("https://api.app.example/App/Member/phone_bind", SetLoginPswActivity.class.getSimpleName(), data, new JsonCallback<DataBaseResponse<Objects>>(this) {
			@Override
			public void onSuccess(DataBaseResponse<Objects> objectsDataBaseResponse, Call call, Response response) {
				MyToast.showToast("绑定成功", SetLoginPswActivity.this);
				// Goes back and then finishes, so the screen is closed even if the back handling
				// does not do so.
				SetLoginPswActivity.this.onBackPressed();
				SetLoginPswActivity.this.finish();
			}
		});
	}

}
