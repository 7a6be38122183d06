/*
 * Butter Knife binding that finds PayActivity's nine @BindView views in the inflated layout and
 * assigns them to its fields, then clears those fields again on unbind.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivex.msmm.R;

public class PayActivity_ViewBinding<T extends PayActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PayActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvEdu = Utils.findRequiredViewAsType(source, R.id.tv_edu, "field 'tvEdu'", TextView.class);
    target.checkBoxXy = Utils.findRequiredViewAsType(source, R.id.check_box_xy, "field 'checkBoxXy'", CheckBox.class);
    target.llXinyongPay = Utils.findRequiredViewAsType(source, R.id.ll_xinyong_pay, "field 'llXinyongPay'", LinearLayout.class);
    target.checkBoxWx = Utils.findRequiredViewAsType(source, R.id.check_box_wx, "field 'checkBoxWx'", CheckBox.class);
    target.llWxPay = Utils.findRequiredViewAsType(source, R.id.ll_wx_pay, "field 'llWxPay'", LinearLayout.class);
    target.checkBoxAli = Utils.findRequiredViewAsType(source, R.id.check_box_ali, "field 'checkBoxAli'", CheckBox.class);
    target.llAliPay = Utils.findRequiredViewAsType(source, R.id.ll_ali_pay, "field 'llAliPay'", LinearLayout.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works only once, because target is nulled at the end and a second call throws here.
    // Nulling the fields lets the views be garbage-collected while the activity object lives on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPrice = null;
    target.tvEdu = null;
    target.checkBoxXy = null;
    target.llXinyongPay = null;
    target.checkBoxWx = null;
    target.llWxPay = null;
    target.checkBoxAli = null;
    target.llAliPay = null;
    target.tvPay = null;

    this.target = null;
  }
}
