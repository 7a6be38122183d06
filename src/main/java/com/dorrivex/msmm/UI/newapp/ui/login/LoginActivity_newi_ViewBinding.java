/*
 * Connects LoginActivity_newi's annotated view fields to the views under a given root and later
 * releases them. The constructor looks up each view by id and type and assigns it to the target.
 * unbind clears every one of those fields and then the target itself, so it can succeed only once
 * per binding.
 */
package com.dorrivex.msmm.UI.newapp.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.widget.ClearEditText;

public class LoginActivity_newi_ViewBinding<T extends LoginActivity_newi> implements Unbinder {
	/**
	 * Held only between construction and unbind; once it is null, the binding counts as cleared.
	 */
	protected T target;

	@UiThread
	public LoginActivity_newi_ViewBinding(T target, View source) {
		this.target = target;

		// findRequiredViewAsType fails if the id is missing or the view has another type, and the
		// quoted text names the field in that error. A layout without one of these ids therefore
		// stops binding here.
		target.rbPhone = Utils.findRequiredViewAsType(source, R.id.rb_phone, "field 'rbPhone'", RadioButton.class);
		target.rbAccount = Utils.findRequiredViewAsType(source, R.id.rb_account, "field 'rbAccount'", RadioButton.class);
		target.rgTab = Utils.findRequiredViewAsType(source, R.id.rg_tab, "field 'rgTab'", RadioGroup.class);
		target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", ClearEditText.class);
		target.tilPhoneNumber = Utils.findRequiredViewAsType(source, R.id.til_phone_number, "field 'tilPhoneNumber'", TextInputLayout.class);
		target.etPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'etPsw'", EditText.class);
		target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
		target.tilPhonePsw = Utils.findRequiredViewAsType(source, R.id.til_phone_psw, "field 'tilPhonePsw'", TextInputLayout.class);
		target.tilPhoneCode = Utils.findRequiredViewAsType(source, R.id.til_phone_code, "field 'tilPhoneCode'", TextInputLayout.class);
		target.btnForgetPsw = Utils.findRequiredViewAsType(source, R.id.btn_forget_psw, "field 'btnForgetPsw'", TextView.class);
		target.tv_forget_psw = Utils.findRequiredViewAsType(source, R.id.tv_forget_psw, "field 'tv_forget_psw'", TextView.class);
		target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
		target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
		target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
		target.activityLoginNewi = Utils.findRequiredViewAsType(source, R.id.activity_login_newi, "field 'activityLoginNewi'", LinearLayout.class);
		target.iv_wx = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'iv_wx'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second call finds target already null and throws, so callers must unbind exactly once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Nulling the fields drops the activity's references to the views. Any field added to the
		// activity with @BindView needs a matching line here and in the constructor.
		target.rbPhone = null;
		target.rbAccount = null;
		target.rgTab = null;
		target.etPhoneNumber = null;
		target.tilPhoneNumber = null;
		target.etPsw = null;
		target.et_code = null;
		target.tilPhonePsw = null;
		target.tilPhoneCode = null;
		target.btnForgetPsw = null;
		target.tv_forget_psw = null;
		target.tvPrompt = null;
		target.btnLogin = null;
		target.llPhone = null;
		target.activityLoginNewi = null;
		target.iv_wx = null;

		this.target = null;
	}
}
