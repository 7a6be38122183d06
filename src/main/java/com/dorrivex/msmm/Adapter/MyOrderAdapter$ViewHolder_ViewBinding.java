/*
 * Binds each view field of MyOrderAdapter.ViewHolder to its view in an inflated order row, and
 * clears those fields again on unbind. The constructor fills all fifteen fields from one source
 * view. unbind may run only once after binding and leaves the holder with null view references.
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

public class MyOrderAdapter$ViewHolder_ViewBinding<T extends MyOrderAdapter.ViewHolder> implements Unbinder {
  /**
   * The holder being bound. unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  protected T target;

  @UiThread
  public MyOrderAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the requested
    // class, so a row layout missing any of these ids fails at bind time rather than on first use.
    // The quoted string names the field in that error.
    target.tvItemOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_item_order_time, "field 'tvItemOrderTime'", TextView.class);
    target.tvItemOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_item_order_status, "field 'tvItemOrderStatus'", TextView.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
    target.ivSpMyOrderItem = Utils.findRequiredViewAsType(source, R.id.iv_sp_my_order_item, "field 'ivSpMyOrderItem'", ImageView.class);
    target.tvSpMyOrderName = Utils.findRequiredViewAsType(source, R.id.tv_sp_my_order_name, "field 'tvSpMyOrderName'", TextView.class);
    target.tvSpMyOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_sp_my_order_money, "field 'tvSpMyOrderMoney'", TextView.class);
    // Looked up as TextView, the type declared for this holder field, so the view with this id
    // must be a TextView.
    target.rlSpMyOrderContent = Utils.findRequiredViewAsType(source, R.id.rl_sp_my_order_content, "field 'rlSpMyOrderContent'", TextView.class);
    target.tvSpMyOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_sp_my_order_number, "field 'tvSpMyOrderNumber'", TextView.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll2'", LinearLayout.class);
    target.tvItemOrderNumBottom = Utils.findRequiredViewAsType(source, R.id.tv_item_order_num_bottom, "field 'tvItemOrderNumBottom'", TextView.class);
    target.tvItemOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_item_order_money, "field 'tvItemOrderMoney'", TextView.class);
    target.tvItemOrderCancel = Utils.findRequiredViewAsType(source, R.id.tv_item_order_cancel, "field 'tvItemOrderCancel'", TextView.class);
    target.tvItemOrderPay = Utils.findRequiredViewAsType(source, R.id.tv_item_order_pay, "field 'tvItemOrderPay'", TextView.class);
    target.ll3 = Utils.findRequiredViewAsType(source, R.id.ll_3, "field 'll3'", LinearLayout.class);
    target.tv_yunfei = Utils.findRequiredViewAsType(source, R.id.tv_yunfei, "field 'tv_yunfei'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local first, so the null check and all the clearing below act on the
    // same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvItemOrderTime = null;
    target.tvItemOrderStatus = null;
    target.ll1 = null;
    target.ivSpMyOrderItem = null;
    target.tvSpMyOrderName = null;
    target.tvSpMyOrderMoney = null;
    target.rlSpMyOrderContent = null;
    target.tvSpMyOrderNumber = null;
    target.ll2 = null;
    target.tvItemOrderNumBottom = null;
    target.tvItemOrderMoney = null;
    target.tvItemOrderCancel = null;
    target.tvItemOrderPay = null;
    target.ll3 = null;
    target.tv_yunfei = null;

    // Clearing the reference last makes any later unbind call throw the exception above instead of
    // touching the holder again.
    this.target = null;
  }
}
