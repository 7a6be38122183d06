/*
 * ButterKnife binding for IDcardPhotoActivity. The constructor looks up each annotated view by id
 * in source and assigns it to the matching field of target, and unbind clears those fields again.
 * findRequiredViewAsType throws an exception naming the field when a view is absent or of another
 * type.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.verified;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivex.msmm.R;

public class IDcardPhotoActivity_ViewBinding<T extends IDcardPhotoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public IDcardPhotoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivIdcardZheng = Utils.findRequiredViewAsType(source, R.id.iv_idcard_zheng, "field 'ivIdcardZheng'", ImageView.class);
    target.ivIdcardFan = Utils.findRequiredViewAsType(source, R.id.iv_idcard_fan, "field 'ivIdcardFan'", ImageView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.tv_renxiang = Utils.findRequiredViewAsType(source, R.id.tv_renxiang, "field 'tv_renxiang'", TextView.class);
    target.tv_guohui = Utils.findRequiredViewAsType(source, R.id.tv_guohui, "field 'tv_guohui'", TextView.class);
    target.ll_Top = Utils.findRequiredViewAsType(source, R.id.ll_Top, "field 'll_Top'", LinearLayout.class);
    target.ll_zheng = Utils.findRequiredViewAsType(source, R.id.ll_zheng, "field 'll_zheng'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivIdcardZheng = null;
    target.ivIdcardFan = null;
    target.tvSave = null;
    target.tv_renxiang = null;
    target.tv_guohui = null;
    target.ll_Top = null;
    target.ll_zheng = null;

    // Clearing the reference marks this binding as released and stops it holding on to the
    // activity.
    this.target = null;
  }
}
