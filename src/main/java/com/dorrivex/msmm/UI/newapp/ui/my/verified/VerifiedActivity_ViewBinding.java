/*
 * Binds sixteen views from an inflated layout onto fields of a VerifiedActivity target, and clears
 * them again. The constructor looks up each view by id in `source`, checks its widget type and
 * assigns it to the matching target field. `unbind` nulls the same fields and then drops its own
 * reference to the target. The binding therefore works once: a second `unbind` call finds no
 * target and throws.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.verified;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivex.msmm.R;

public class VerifiedActivity_ViewBinding<T extends VerifiedActivity> implements Unbinder {
  /**
   * Set by the constructor and reset to null by `unbind`, so null means the bindings are already
   * cleared.
   */
  protected T target;

  @UiThread
  public VerifiedActivity_ViewBinding(T target, View source) {
    this.target = target;

    // `findRequiredViewAsType` throws if the id is absent from `source` or the view is not of the
    // given class. The quoted text names the field in that error message.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etIDCard = Utils.findRequiredViewAsType(source, R.id.et_ID_card, "field 'etIDCard'", EditText.class);
    target.tvIdcardUpload = Utils.findRequiredViewAsType(source, R.id.tv_idcard_upload, "field 'tvIdcardUpload'", TextView.class);
    target.llIdcardUpload = Utils.findRequiredViewAsType(source, R.id.ll_idcard_upload, "field 'llIdcardUpload'", LinearLayout.class);
    target.tvIdcardDeadline = Utils.findRequiredViewAsType(source, R.id.tv_idcard_deadline, "field 'tvIdcardDeadline'", TextView.class);
    target.llIdcardDeadline = Utils.findRequiredViewAsType(source, R.id.ll_idcard_deadline, "field 'llIdcardDeadline'", LinearLayout.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.llInformation = Utils.findRequiredViewAsType(source, R.id.ll_information, "field 'llInformation'", LinearLayout.class);
    target.llAudit = Utils.findRequiredViewAsType(source, R.id.ll_Audit, "field 'llAudit'", LinearLayout.class);
    target.tvIdcard = Utils.findRequiredViewAsType(source, R.id.tv_idcard, "field 'tvIdcard'", TextView.class);
    target.llCertifiedThrough = Utils.findRequiredViewAsType(source, R.id.ll_certified_through, "field 'llCertifiedThrough'", LinearLayout.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.tvWrongReason = Utils.findRequiredViewAsType(source, R.id.tv_wrong_reason, "field 'tvWrongReason'", TextView.class);
    target.tvReupload = Utils.findRequiredViewAsType(source, R.id.tv_reupload, "field 'tvReupload'", TextView.class);
    target.llResult = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'llResult'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This guard makes `unbind` a one-shot call: it would otherwise silently null the fields of a
    // target it no longer tracks.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field assigned in the constructor is nulled here, so the views can be released
    // together with the layout.
    target.etPhone = null;
    target.etName = null;
    target.etIDCard = null;
    target.tvIdcardUpload = null;
    target.llIdcardUpload = null;
    target.tvIdcardDeadline = null;
    target.llIdcardDeadline = null;
    target.tvSubmit = null;
    target.llInformation = null;
    target.llAudit = null;
    target.tvIdcard = null;
    target.llCertifiedThrough = null;
    target.tvResult = null;
    target.tvWrongReason = null;
    target.tvReupload = null;
    target.llResult = null;

    // Cleared last, after the fields, so the guard above rejects any later call.
    this.target = null;
  }
}
