/*
 * Binds MessageActivity's three row fields to views found by id in source, and clears them on
 * unbind. The stored target lets unbind reach those fields, and unbind may run only once.
 */
package com.dorrivex.msmm.UI.newapp.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivex.msmm.R;

public class MessageActivity_ViewBinding<T extends MessageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MessageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not a LinearLayout, and
    // the quoted field name goes into the message.
    target.llNewsTpis = Utils.findRequiredViewAsType(source, R.id.ll_news_tpis, "field 'llNewsTpis'", LinearLayout.class);
    target.llNewsLogistics = Utils.findRequiredViewAsType(source, R.id.ll_news_logistics, "field 'llNewsLogistics'", LinearLayout.class);
    target.llNewsSale = Utils.findRequiredViewAsType(source, R.id.ll_news_sale, "field 'llNewsSale'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNewsTpis = null;
    target.llNewsLogistics = null;
    target.llNewsSale = null;
  }
}
