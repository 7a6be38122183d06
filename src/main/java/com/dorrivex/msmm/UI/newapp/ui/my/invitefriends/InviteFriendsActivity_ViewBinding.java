/*
 * Binds InviteFriendsActivity's five ButterKnife fields to views in the given layout and clears
 * them again on unbind. The constructor must run before unbind, and unbind can run only once per
 * binding.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.invitefriends;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Widget.ListView.MyListView;

public class InviteFriendsActivity_ViewBinding<T extends InviteFriendsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public InviteFriendsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.tvInviteFriends = Utils.findRequiredViewAsType(source, R.id.tv_invite_friends, "field 'tvInviteFriends'", TextView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.tvXianjin = Utils.findRequiredViewAsType(source, R.id.tv_xianjin, "field 'tvXianjin'", TextView.class);
    target.tvHuabi = Utils.findRequiredViewAsType(source, R.id.tv_huabi, "field 'tvHuabi'", TextView.class);
    target.lisview = Utils.findRequiredViewAsType(source, R.id.lisview, "field 'lisview'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the target reference is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvInviteFriends = null;
    target.ivPic = null;
    target.tvXianjin = null;
    target.tvHuabi = null;
    target.lisview = null;

    // Dropping the target lets unbind detect a repeated call.
    this.target = null;
  }
}
