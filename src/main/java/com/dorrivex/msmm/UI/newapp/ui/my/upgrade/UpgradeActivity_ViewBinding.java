/*
 * Butterknife binder for UpgradeActivity: the constructor looks up the five LinearLayout rows in
 * the given source view and assigns them to the activity's fields, and unbind clears them again.
 * findRequiredViewAsType fails if an id is missing or its view has another type.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.upgrade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivex.msmm.R;

public class UpgradeActivity_ViewBinding<T extends UpgradeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UpgradeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.llTerminal = Utils.findRequiredViewAsType(source, R.id.ll_terminal, "field 'llTerminal'", LinearLayout.class);
    target.llShop = Utils.findRequiredViewAsType(source, R.id.ll_shop, "field 'llShop'", LinearLayout.class);
    target.llBa = Utils.findRequiredViewAsType(source, R.id.ll_ba, "field 'llBa'", LinearLayout.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_Info, "field 'llInfo'", LinearLayout.class);
    target.llAudit = Utils.findRequiredViewAsType(source, R.id.ll_Audit, "field 'llAudit'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llTerminal = null;
    target.llShop = null;
    target.llBa = null;
    target.llInfo = null;
    target.llAudit = null;

    this.target = null;
  }
}
