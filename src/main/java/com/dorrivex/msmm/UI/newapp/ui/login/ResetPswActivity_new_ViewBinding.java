/*
 * Connects the reset-password screen's fields to its layout views and releases them again. The
 * constructor finds six views by id in source, using the required lookup with a type check against
 * each field's class, and stores them in target. unbind sets those fields and the stored target to
 * null, so a second call finds target null and throws IllegalStateException.
 */
package com.dorrivex.msmm.UI.newapp.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivex.msmm.R;

public class ResetPswActivity_new_ViewBinding<T extends ResetPswActivity_new> implements Unbinder {
    protected T target;

    @UiThread
    public ResetPswActivity_new_ViewBinding(T target, View source) {
        this.target = target;

        // Each description string names the field in the error ButterKnife raises when that id is
        // missing from the layout or has the wrong type.
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        target.tilPhoneCode = Utils.findRequiredViewAsType(source, R.id.til_phone_code, "field 'tilPhoneCode'", TextInputLayout.class);
        target.btn_get_code = Utils.findRequiredViewAsType(source, R.id.btn_get_code, "field 'btn_get_code'", TextView.class);
        target.etPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'etPsw'", EditText.class);
        target.tilPhonePsw = Utils.findRequiredViewAsType(source, R.id.til_phone_psw, "field 'tilPhonePsw'", TextInputLayout.class);
        target.btn_Reset = Utils.findRequiredViewAsType(source, R.id.btn_Reset, "field 'btn_Reset'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, because the last step below clears it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etCode = null;
        target.tilPhoneCode = null;
        target.btn_get_code = null;
        target.etPsw = null;
        target.tilPhonePsw = null;
        target.btn_Reset = null;

        this.target = null;
    }
}
