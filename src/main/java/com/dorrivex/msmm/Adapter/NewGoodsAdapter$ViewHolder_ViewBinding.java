/*
 * Connects a NewGoodsAdapter.ViewHolder to the views in its row layout. The constructor looks up
 * each view by id in source and stores it in the matching holder field, and unbind clears those
 * fields again.
 */
package com.dorrivex.msmm.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivex.msmm.R;

public class NewGoodsAdapter$ViewHolder_ViewBinding<T extends NewGoodsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NewGoodsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if a view is missing or is of
    // another type, so the layout must contain all six ids.
    target.ivSpMyOrderItem = Utils.findRequiredViewAsType(source, R.id.iv_sp_my_order_item, "field 'ivSpMyOrderItem'", ImageView.class);
    target.tvSpMyOrderName = Utils.findRequiredViewAsType(source, R.id.tv_sp_my_order_name, "field 'tvSpMyOrderName'", TextView.class);
    target.tvSpMyOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_sp_my_order_money, "field 'tvSpMyOrderMoney'", TextView.class);
    target.rlSpMyOrderContent = Utils.findRequiredViewAsType(source, R.id.rl_sp_my_order_content, "field 'rlSpMyOrderContent'", TextView.class);
    target.tvSpMyOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_sp_my_order_number, "field 'tvSpMyOrderNumber'", TextView.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind is rejected, because the first one sets target to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivSpMyOrderItem = null;
    target.tvSpMyOrderName = null;
    target.tvSpMyOrderMoney = null;
    target.rlSpMyOrderContent = null;
    target.tvSpMyOrderNumber = null;
    target.ll2 = null;

    this.target = null;
  }
}
