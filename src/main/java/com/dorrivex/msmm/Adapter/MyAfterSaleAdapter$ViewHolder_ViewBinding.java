/*
 * Binds each of the thirteen view fields of a MyAfterSaleAdapter.ViewHolder to the matching child
 * of an inflated row by resource id, and releases them again. The constructor fills all fields
 * once. unbind clears them and the held target, so each binding can be released only once.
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

public class MyAfterSaleAdapter$ViewHolder_ViewBinding<T extends MyAfterSaleAdapter.ViewHolder> implements Unbinder {
  /**
   * The holder whose fields are filled. unbind sets it to null, which marks this binding as
   * released.
   */
  protected T target;

  @UiThread
  public MyAfterSaleAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing from the layout or the
    // view is not of the given class. A layout lacking any one of these views therefore cannot be
    // bound.
    target.tvItemOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_item_order_number, "field 'tvItemOrderNumber'", TextView.class);
    target.tvItemOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_item_order_status, "field 'tvItemOrderStatus'", TextView.class);
    target.tvItemOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_item_order_time, "field 'tvItemOrderTime'", TextView.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
    target.ivSpMyOrderItem = Utils.findRequiredViewAsType(source, R.id.iv_sp_my_order_item, "field 'ivSpMyOrderItem'", ImageView.class);
    target.tvSpMyOrderName = Utils.findRequiredViewAsType(source, R.id.tv_sp_my_order_name, "field 'tvSpMyOrderName'", TextView.class);
    target.tvSpMyOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_sp_my_order_money, "field 'tvSpMyOrderMoney'", TextView.class);
    target.rlSpMyOrderContent = Utils.findRequiredViewAsType(source, R.id.rl_sp_my_order_content, "field 'rlSpMyOrderContent'", TextView.class);
    target.tvSpMyOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_sp_my_order_number, "field 'tvSpMyOrderNumber'", TextView.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll2'", LinearLayout.class);
    target.tvItemOrderCancel = Utils.findRequiredViewAsType(source, R.id.tv_item_order_cancel, "field 'tvItemOrderCancel'", TextView.class);
    target.tvItemOrderPay = Utils.findRequiredViewAsType(source, R.id.tv_item_order_pay, "field 'tvItemOrderPay'", TextView.class);
    target.ll3 = Utils.findRequiredViewAsType(source, R.id.ll_3, "field 'll3'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvItemOrderNumber = null;
    target.tvItemOrderStatus = null;
    target.tvItemOrderTime = null;
    target.ll1 = null;
    target.ivSpMyOrderItem = null;
    target.tvSpMyOrderName = null;
    target.tvSpMyOrderMoney = null;
    target.rlSpMyOrderContent = null;
    target.tvSpMyOrderNumber = null;
    target.ll2 = null;
    target.tvItemOrderCancel = null;
    target.tvItemOrderPay = null;
    target.ll3 = null;

    // Dropping the reference lets the holder and its views be collected, and makes any later
    // unbind call fail at the check above.
    this.target = null;
  }
}
