/*
 * Fills the eight view fields of a ShouCangAdapter.ViewHolder from one inflated row, then clears
 * them again. The constructor looks up each id under the row view and stores the result, cast to
 * the field's type, in the holder. unbind() nulls the same fields and the held target, so it works
 * only once.
 */
package com.dorrivex.msmm.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.dorrivex.msmm.R;

public class ShouCangAdapter$ViewHolder_ViewBinding<T extends ShouCangAdapter.ViewHolder> implements Unbinder {
  /**
   * Set in the constructor and reset to null by unbind, so null means the bindings are already
   * gone.
   */
  protected T target;

  @UiThread
  public ShouCangAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type; the quoted
    // field name goes into that error message.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    target.ivSpMyOrderItem = Utils.findRequiredViewAsType(source, R.id.iv_sp_my_order_item, "field 'ivSpMyOrderItem'", ImageView.class);
    target.iv_xiajia = Utils.findRequiredViewAsType(source, R.id.iv_xiajia, "field 'iv_xiajia'", ImageView.class);
    target.tvSpMyOrderName = Utils.findRequiredViewAsType(source, R.id.tv_sp_my_order_name, "field 'tvSpMyOrderName'", TextView.class);
    target.rlSpMyOrderContent = Utils.findRequiredViewAsType(source, R.id.rl_sp_my_order_content, "field 'rlSpMyOrderContent'", TextView.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll2'", LinearLayout.class);
    target.btnDel = Utils.findRequiredViewAsType(source, R.id.btn_del, "field 'btnDel'", TextView.class);
    target.sml = Utils.findRequiredViewAsType(source, R.id.sml, "field 'sml'", SwipeMenuLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() reaches this throw, because the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.checkBox = null;
    target.ivSpMyOrderItem = null;
    target.iv_xiajia = null;
    target.tvSpMyOrderName = null;
    target.rlSpMyOrderContent = null;
    target.ll2 = null;
    target.btnDel = null;
    target.sml = null;

    // Dropping the holder reference last lets the next call detect the cleared state.
    this.target = null;
  }
}
