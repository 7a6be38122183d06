/*
 * Binds the six views that InputQRcodeActivity uses from its inflated layout, and clears them
 * again. The constructor fills each field from `source` by id, throwing if a view is missing or of
 * the wrong class. `unbind` nulls those fields and the target, so calling it twice throws.
 */
package com.dorrivex.msmm.UI.newapp.ui.qrcode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.widget.ClearEditText;

public class InputQRcodeActivity_ViewBinding<T extends InputQRcodeActivity> implements Unbinder {
  /**
   * Null after `unbind`, which is how a repeated call is detected.
   */
  protected T target;

  @UiThread
  public InputQRcodeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.etQrcode = Utils.findRequiredViewAsType(source, R.id.et_qrcode, "field 'etQrcode'", ClearEditText.class);
    target.llEdittextBg = Utils.findRequiredViewAsType(source, R.id.ll_edittext_bg, "field 'llEdittextBg'", LinearLayout.class);
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
    target.tvSwitch = Utils.findRequiredViewAsType(source, R.id.tv_Switch, "field 'tvSwitch'", TextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    // `btn_send` is bound whatever the activity's mode; the activity decides later whether to show
    // it.
    target.btn_send = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btn_send'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a second call instead of touching a target that is no longer tracked.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etQrcode = null;
    target.llEdittextBg = null;
    target.tvPrompt = null;
    target.tvSwitch = null;
    target.tvOk = null;
    target.btn_send = null;

    this.target = null;
  }
}
