/*
 * Connects MyFragment's fields to the views of its layout. The constructor looks up each id in the
 * given source view and writes the result into the matching field of target. unbind clears those
 * same fields so the fragment stops holding the views. It must be called at most once, since a
 * second call throws. Ids and field names appear here as they stand, so renaming either in the
 * layout or in MyFragment means editing the matching lookup and the matching null line below.
 */
package com.dorrivex.msmm.UI.newapp.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Widget.ListView.CircleImageView;

public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
  /**
   * Set only between construction and unbind. unbind resets it to null, which is also how it
   * detects that it already ran.
   */
  protected T target;

  /**
   * Every lookup below is required. The first missing id or wrong view type stops the binding with
   * an exception, and the fields assigned before it stay set.
   */
  @UiThread
  public MyFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    target.ivNews = Utils.findRequiredViewAsType(source, R.id.iv_news, "field 'ivNews'", ImageView.class);
    // The class argument is checked against the found view. If the view under iv_user_pic were a
    // plain ImageView rather than a CircleImageView, this lookup would throw instead of returning.
    target.ivUserPic = Utils.findRequiredViewAsType(source, R.id.iv_user_pic, "field 'ivUserPic'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserIdentity = Utils.findRequiredViewAsType(source, R.id.tv_user_identity, "field 'tvUserIdentity'", TextView.class);
    target.ivUserGander = Utils.findRequiredViewAsType(source, R.id.iv_user_gander, "field 'ivUserGander'", ImageView.class);
    // tv_pay through tv_refund, with ll_pay through ll_refund further down, form one set of four
    // texts and four rows. The _jh and _xs lines below repeat the same four names with those
    // suffixes, next to layouts ll_type_ju, ll_jh and ll_xs.
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.tvParcel = Utils.findRequiredViewAsType(source, R.id.tv_parcel, "field 'tvParcel'", TextView.class);
    target.tvCar = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'tvCar'", TextView.class);
    target.tvRefund = Utils.findRequiredViewAsType(source, R.id.tv_refund, "field 'tvRefund'", TextView.class);
    target.llType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'llType'", LinearLayout.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.tvCollection = Utils.findRequiredViewAsType(source, R.id.tv_collection, "field 'tvCollection'", TextView.class);
    target.tvFootprints = Utils.findRequiredViewAsType(source, R.id.tv_footprints, "field 'tvFootprints'", TextView.class);
    target.tvInvite = Utils.findRequiredViewAsType(source, R.id.tv_Invite, "field 'tvInvite'", TextView.class);
    target.tvUpgrade = Utils.findRequiredViewAsType(source, R.id.tv_upgrade, "field 'tvUpgrade'", TextView.class);
    target.tvAudit = Utils.findRequiredViewAsType(source, R.id.tv_audit, "field 'tvAudit'", TextView.class);
    target.tvRelieve = Utils.findRequiredViewAsType(source, R.id.tv_relieve, "field 'tvRelieve'", TextView.class);
    target.llService = Utils.findRequiredViewAsType(source, R.id.ll_service, "field 'llService'", LinearLayout.class);
    // The quoted text only feeds the exception message, so it names the field exactly as written,
    // ll_my_material, not a camel-case form.
    target.ll_my_material = Utils.findRequiredViewAsType(source, R.id.ll_my_material, "field 'll_my_material'", LinearLayout.class);
    target.ll_order = Utils.findRequiredViewAsType(source, R.id.ll_order, "field 'll_order'", LinearLayout.class);
    target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
    target.llParcel = Utils.findRequiredViewAsType(source, R.id.ll_parcel, "field 'llParcel'", LinearLayout.class);
    target.llCar = Utils.findRequiredViewAsType(source, R.id.ll_car, "field 'llCar'", LinearLayout.class);
    target.llRefund = Utils.findRequiredViewAsType(source, R.id.ll_refund, "field 'llRefund'", LinearLayout.class);
    target.ll_my_collection = Utils.findRequiredViewAsType(source, R.id.ll_my_collection, "field 'll_my_collection'", LinearLayout.class);
    target.ll_no_login = Utils.findRequiredViewAsType(source, R.id.ll_no_login, "field 'll_no_login'", LinearLayout.class);
    target.ll_footprint = Utils.findRequiredViewAsType(source, R.id.ll_footprint, "field 'll_footprint'", LinearLayout.class);
    // From ll_order_jh on, each tv_*_jh text is followed by its ll_*_jh row. The _xs set from
    // ll_order_xs uses the same pairing.
    target.llDingdan = Utils.findRequiredViewAsType(source, R.id.ll_dingdan, "field 'llDingdan'", LinearLayout.class);
    target.llOrderJh = Utils.findRequiredViewAsType(source, R.id.ll_order_jh, "field 'llOrderJh'", LinearLayout.class);
    target.tvPayJh = Utils.findRequiredViewAsType(source, R.id.tv_pay_jh, "field 'tvPayJh'", TextView.class);
    target.llPayJh = Utils.findRequiredViewAsType(source, R.id.ll_pay_jh, "field 'llPayJh'", LinearLayout.class);
    target.tvParcelJh = Utils.findRequiredViewAsType(source, R.id.tv_parcel_jh, "field 'tvParcelJh'", TextView.class);
    target.llParcelJh = Utils.findRequiredViewAsType(source, R.id.ll_parcel_jh, "field 'llParcelJh'", LinearLayout.class);
    target.tvCarJh = Utils.findRequiredViewAsType(source, R.id.tv_car_jh, "field 'tvCarJh'", TextView.class);
    target.llCarJh = Utils.findRequiredViewAsType(source, R.id.ll_car_jh, "field 'llCarJh'", LinearLayout.class);
    target.tvRefundJh = Utils.findRequiredViewAsType(source, R.id.tv_refund_jh, "field 'tvRefundJh'", TextView.class);
    target.llRefundJh = Utils.findRequiredViewAsType(source, R.id.ll_refund_jh, "field 'llRefundJh'", LinearLayout.class);
    target.llTypeJu = Utils.findRequiredViewAsType(source, R.id.ll_type_ju, "field 'llTypeJu'", LinearLayout.class);
    target.llJh = Utils.findRequiredViewAsType(source, R.id.ll_jh, "field 'llJh'", LinearLayout.class);
    target.llOrderXs = Utils.findRequiredViewAsType(source, R.id.ll_order_xs, "field 'llOrderXs'", LinearLayout.class);
    target.tvPayXs = Utils.findRequiredViewAsType(source, R.id.tv_pay_xs, "field 'tvPayXs'", TextView.class);
    target.llPayXs = Utils.findRequiredViewAsType(source, R.id.ll_pay_xs, "field 'llPayXs'", LinearLayout.class);
    target.tvParcelXs = Utils.findRequiredViewAsType(source, R.id.tv_parcel_xs, "field 'tvParcelXs'", TextView.class);
    target.llParcelXs = Utils.findRequiredViewAsType(source, R.id.ll_parcel_xs, "field 'llParcelXs'", LinearLayout.class);
    target.tvCarXs = Utils.findRequiredViewAsType(source, R.id.tv_car_xs, "field 'tvCarXs'", TextView.class);
    target.llCarXs = Utils.findRequiredViewAsType(source, R.id.ll_car_xs, "field 'llCarXs'", LinearLayout.class);
    target.tvRefundXs = Utils.findRequiredViewAsType(source, R.id.tv_refund_xs, "field 'tvRefundXs'", TextView.class);
    target.llRefundXs = Utils.findRequiredViewAsType(source, R.id.ll_refund_xs, "field 'llRefundXs'", LinearLayout.class);
    target.llXs = Utils.findRequiredViewAsType(source, R.id.ll_xs, "field 'llXs'", LinearLayout.class);
    // findRequiredView takes no class, so it returns a plain View and fails only when the id is
    // absent. These three match tv_upgrade, tv_audit and tv_relieve by name only, and nothing here
    // links them.
    target.vUpgrade = Utils.findRequiredView(source, R.id.v_upgrade, "field 'vUpgrade'");
    target.vAudit = Utils.findRequiredView(source, R.id.v_audit, "field 'vAudit'");
    target.vRelieve = Utils.findRequiredView(source, R.id.v_relieve, "field 'vRelieve'");
    // This is the last lookup. If it throws, every field above is already assigned even though the
    // constructor never finished.
    target.ll_jifen = Utils.findRequiredViewAsType(source, R.id.ll_jifen, "field 'll_jifen'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the nulling below still
    // reaches the fragment.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the view fields, so the binding drops its reference to the
    // fragment first.
    this.target = null;

    // This clears every field set in the constructor, in the same order, 54 in all. A field added
    // to the constructor needs a matching line here, or the fragment keeps that view after unbind.
    target.ivSetting = null;
    target.ivNews = null;
    target.ivUserPic = null;
    target.tvUserName = null;
    target.tvUserIdentity = null;
    target.ivUserGander = null;
    target.tvPay = null;
    target.tvParcel = null;
    target.tvCar = null;
    target.tvRefund = null;
    target.llType = null;
    target.tvIntegral = null;
    target.tvCollection = null;
    target.tvFootprints = null;
    target.tvInvite = null;
    target.tvUpgrade = null;
    target.tvAudit = null;
    target.tvRelieve = null;
    target.llService = null;
    target.ll_my_material = null;
    target.ll_order = null;
    target.llPay = null;
    target.llParcel = null;
    target.llCar = null;
    target.llRefund = null;
    target.ll_my_collection = null;
    target.ll_no_login = null;
    target.ll_footprint = null;
    target.llDingdan = null;
    target.llOrderJh = null;
    target.tvPayJh = null;
    target.llPayJh = null;
    target.tvParcelJh = null;
    target.llParcelJh = null;
    target.tvCarJh = null;
    target.llCarJh = null;
    target.tvRefundJh = null;
    target.llRefundJh = null;
    target.llTypeJu = null;
    target.llJh = null;
    target.llOrderXs = null;
    target.tvPayXs = null;
    target.llPayXs = null;
    target.tvParcelXs = null;
    target.llParcelXs = null;
    target.tvCarXs = null;
    target.llCarXs = null;
    target.tvRefundXs = null;
    target.llRefundXs = null;
    target.llXs = null;
    target.vUpgrade = null;
    target.vAudit = null;
    target.vRelieve = null;
    // After this line all the bound view fields of the fragment are null, so MyFragment code that
    // runs after unbind has to check them before use.
    target.ll_jifen = null;
  }
}
