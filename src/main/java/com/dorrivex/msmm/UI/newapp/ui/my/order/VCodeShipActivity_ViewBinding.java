/*
 * Binds VCodeShipActivity's list and two buttons from the given root view by id;
 * findRequiredViewAsType throws, naming the quoted field, if an id is missing or has the wrong
 * type. unbind clears those fields and then the target, so a second call throws
 * IllegalStateException.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivex.msmm.R;

public class VCodeShipActivity_ViewBinding<T extends VCodeShipActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VCodeShipActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.lisview = Utils.findRequiredViewAsType(source, R.id.lisview, "field 'lisview'", ListView.class);
    target.btnReCapture = Utils.findRequiredViewAsType(source, R.id.btn_reCapture, "field 'btnReCapture'", Button.class);
    target.btnOK = Utils.findRequiredViewAsType(source, R.id.btn_OK, "field 'btnOK'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lisview = null;
    target.btnReCapture = null;
    target.btnOK = null;

    this.target = null;
  }
}
