/*
 * Binds the six row views of NewReturnGoodsAdapter.ViewHolder by id from an inflated item view,
 * and clears them again. The constructor fills the holder's fields in one pass. unbind nulls the
 * same fields and then drops its own target reference, so a binding can be unbound only once.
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

public class NewReturnGoodsAdapter$ViewHolder_ViewBinding<T extends NewReturnGoodsAdapter.ViewHolder> implements Unbinder {
  /**
   * The holder being populated. unbind sets it to null, which marks the binding as spent.
   */
  protected T target;

  @UiThread
  public NewReturnGoodsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the layout or the view is not of the
    // given class, and the quoted field name goes into the error message.
    target.ivSpMyOrderItem = Utils.findRequiredViewAsType(source, R.id.iv_sp_my_order_item, "field 'ivSpMyOrderItem'", ImageView.class);
    target.tvSpMyOrderName = Utils.findRequiredViewAsType(source, R.id.tv_sp_my_order_name, "field 'tvSpMyOrderName'", TextView.class);
    target.tvSpMyOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_sp_my_order_money, "field 'tvSpMyOrderMoney'", TextView.class);
    // This view is bound as a TextView, and the adapter sets text on it.
    target.rlSpMyOrderContent = Utils.findRequiredViewAsType(source, R.id.rl_sp_my_order_content, "field 'rlSpMyOrderContent'", TextView.class);
    target.tvSpMyOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_sp_my_order_number, "field 'tvSpMyOrderNumber'", TextView.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll2'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call lands here because the first call nulled the target.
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
