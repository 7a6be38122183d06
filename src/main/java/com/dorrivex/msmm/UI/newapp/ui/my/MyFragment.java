/*
 * Builds the "My" tab screen: a profile header, order shortcut rows with count badges, and links
 * to account features. On each resume it reads the stored UserEntity and a local footprint list,
 * then for a signed-in member starts two POST requests. One refreshes and persists the user
 * profile; the other loads the personal page, which sets the identity-dependent layout and badge
 * counts. Identity codes 0, 20, 30 and 40 pick which order block and menu rows are visible, all
 * through setViewShowOrHide. A single click handler routes every tap, and most targets first send
 * a signed-out user to the login screen.
 */
package com.dorrivex.msmm.UI.newapp.ui.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.dorrivex.msmm.Base.BaseFragment_New;
import com.dorrivex.msmm.DB.FootprintListServcie;
import com.dorrivex.msmm.Listener.OnOkDialogListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.dialog.DelDialogFragment;
import com.dorrivex.msmm.UI.newapp.ui.login.LoginActivity_newi;
import com.dorrivex.msmm.UI.newapp.ui.message.MessageActivity;
import com.dorrivex.msmm.UI.newapp.ui.my.audit.MyAuditActivity;
import com.dorrivex.msmm.UI.newapp.ui.my.collection.MyCollectionActivity;
import com.dorrivex.msmm.UI.newapp.ui.my.footprint.MyFootprintActivity;
import com.dorrivex.msmm.UI.newapp.ui.my.invitefriends.InviteFriendsActivity;
import com.dorrivex.msmm.UI.newapp.ui.my.order.MyAftersaleActivity;
import com.dorrivex.msmm.UI.newapp.ui.my.order.MyOrderActivity;
import com.dorrivex.msmm.UI.newapp.ui.my.relieve.RelieveActivity;
import com.dorrivex.msmm.UI.newapp.ui.my.set.SettingActivity;
import com.dorrivex.msmm.UI.newapp.ui.my.upgrade.UpgradeActivity;
import com.dorrivex.msmm.UI.newapp.util.GsonUtil;
import com.dorrivex.msmm.Utils.GlideUtil;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Widget.ListView.CircleImageView;
import com.dorrivex.msmm.bean.ErrorBean;
import com.dorrivex.msmm.bean.GoodDetailsBean_New;
import com.dorrivex.msmm.bean.PersonalBean;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;
import com.dorrivex.msmm.entity.UserEntity;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class MyFragment extends BaseFragment_New implements View.OnClickListener {

    @BindView(R.id.iv_user_pic)
    CircleImageView ivUserPic;
    @BindView(R.id.ll_no_login)
    LinearLayout ll_no_login;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_identity)
    TextView tvUserIdentity;
    @BindView(R.id.ll_my_material)
    LinearLayout ll_my_material;
    @BindView(R.id.tv_collection)
    TextView tvCollection;
    @BindView(R.id.ll_my_collection)
    LinearLayout ll_my_collection;
    @BindView(R.id.tv_footprints)
    TextView tvFootprints;
    @BindView(R.id.ll_footprint)
    LinearLayout ll_footprint;
    @BindView(R.id.ll_dingdan)
    LinearLayout llDingdan;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;
    @BindView(R.id.tv_parcel)
    TextView tvParcel;
    @BindView(R.id.ll_parcel)
    LinearLayout llParcel;
    @BindView(R.id.tv_car)
    TextView tvCar;
    @BindView(R.id.ll_car)
    LinearLayout llCar;
    @BindView(R.id.tv_refund)
    TextView tvRefund;
    @BindView(R.id.ll_refund)
    LinearLayout llRefund;
    @BindView(R.id.ll_order)
    LinearLayout ll_order;
    @BindView(R.id.ll_jh)
    LinearLayout llJh;
    @BindView(R.id.tv_pay_jh)
    TextView tvPayJh;
    @BindView(R.id.ll_pay_jh)
    LinearLayout llPayJh;
    @BindView(R.id.tv_parcel_jh)
    TextView tvParcelJh;
    @BindView(R.id.ll_parcel_jh)
    LinearLayout llParcelJh;
    @BindView(R.id.tv_car_jh)
    TextView tvCarJh;
    @BindView(R.id.ll_car_jh)
    LinearLayout llCarJh;
    @BindView(R.id.tv_refund_jh)
    TextView tvRefundJh;
    @BindView(R.id.ll_refund_jh)
    LinearLayout llRefundJh;
    @BindView(R.id.ll_order_jh)
    LinearLayout llOrderJh;
    @BindView(R.id.ll_xs)
    LinearLayout llXs;
    @BindView(R.id.tv_pay_xs)
    TextView tvPayXs;
    @BindView(R.id.ll_pay_xs)
    LinearLayout llPayXs;
    @BindView(R.id.tv_parcel_xs)
    TextView tvParcelXs;
    @BindView(R.id.ll_parcel_xs)
    LinearLayout llParcelXs;
    @BindView(R.id.tv_car_xs)
    TextView tvCarXs;
    @BindView(R.id.ll_car_xs)
    LinearLayout llCarXs;
    @BindView(R.id.tv_refund_xs)
    TextView tvRefundXs;
    @BindView(R.id.ll_refund_xs)
    LinearLayout llRefundXs;
    @BindView(R.id.ll_order_xs)
    LinearLayout llOrderXs;
    @BindView(R.id.ll_type_ju)
    LinearLayout llTypeJu;
    @BindView(R.id.ll_jifen)
    LinearLayout ll_jifen;
    @BindView(R.id.tv_Invite)
    TextView tvInvite;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.tv_upgrade)
    TextView tvUpgrade;
    @BindView(R.id.v_upgrade)
    View vUpgrade;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.iv_news)
    ImageView ivNews;
    @BindView(R.id.tv_audit)
    TextView tvAudit;
    @BindView(R.id.v_audit)
    View vAudit;
    @BindView(R.id.tv_relieve)
    TextView tvRelieve;
    @BindView(R.id.v_relieve)
    View vRelieve;
    @BindView(R.id.ll_service)
    LinearLayout llService;
    @BindView(R.id.iv_user_gander)
    ImageView ivUserGander;

    /**
     * This is the local copy of the signed-in user. onResume takes it from
     * UserEntity.getInstance(), and getNewUserInfo replaces it after a successful refresh, so
     * later reads of user.token or user.nickname see the refreshed object.
     */
    private UserEntity user;
    /**
     * badge1 to badge4 belong to the four text views in the ll_jh row, and badge5 to badge8 to the
     * four in the ll_xs row. Only setBadgeView(true, ...) sets them, which happens for identity
     * 20.
     */
    private Badge badge1, badge2, badge3, badge4, badge5, badge6, badge7, badge8;    //经销数字角标
    /**
     * These four badges belong to the tvPay, tvParcel, tvCar and tvRefund cells of the single
     * llDingdan order row. They are used for every identity other than 20 and are reset when
     * signed out.
     */
    private Badge badge11, badge12, badge13, badge14;

    @Override
    protected int getContentView() {
        // The base class inflates this layout id; each @BindView id above must exist in it.
        return R.layout.fragment_my_new;
    }

    @Override
    protected void initialize() {
        // The base initialize runs first, so the views are available before badges and listeners
        // are attached to them.
        super.initialize();
        initBadge();
        initListener();
    }

    private void initBadge() {
        // Each QBadgeView is created once, pinned to the top-end corner of one text view, and kept
        // in a field. Later code only changes its number and never builds it again.
        badge1 = new QBadgeView(getActivity()).setBadgeGravity(Gravity.TOP | Gravity.END).bindTarget(tvPayJh);
        badge2 = new QBadgeView(getActivity()).setBadgeGravity(Gravity.TOP | Gravity.END).bindTarget(tvParcelJh);
        badge3 = new QBadgeView(getActivity()).setBadgeGravity(Gravity.TOP | Gravity.END).bindTarget(tvCarJh);
        badge4 = new QBadgeView(getActivity()).setBadgeGravity(Gravity.TOP | Gravity.END).bindTarget(tvRefundJh);
        badge5 = new QBadgeView(getActivity()).setBadgeGravity(Gravity.TOP | Gravity.END).bindTarget(tvPayXs);
        badge6 = new QBadgeView(getActivity()).setBadgeGravity(Gravity.TOP | Gravity.END).bindTarget(tvParcelXs);
        badge7 = new QBadgeView(getActivity()).setBadgeGravity(Gravity.TOP | Gravity.END).bindTarget(tvCarXs);
        badge8 = new QBadgeView(getActivity()).setBadgeGravity(Gravity.TOP | Gravity.END).bindTarget(tvRefundXs);

        badge11 = new QBadgeView(getActivity()).setBadgeGravity(Gravity.TOP | Gravity.END).bindTarget(tvPay);
        badge12 = new QBadgeView(getActivity()).setBadgeGravity(Gravity.TOP | Gravity.END).bindTarget(tvParcel);
        badge13 = new QBadgeView(getActivity()).setBadgeGravity(Gravity.TOP | Gravity.END).bindTarget(tvCar);
        badge14 = new QBadgeView(getActivity()).setBadgeGravity(Gravity.TOP | Gravity.END).bindTarget(tvRefund);
    }

    @Override
    public void onResume() {
        super.onResume();

        // This opens a Baidu Mobile Statistics event with the same id and label that onPause
        // closes. Both strings must stay identical in the two places, or the start and end will
        // not pair up.
        StatService.onEventStart(getActivity(), "E", "我的");

        // The cached singleton is read again on every resume, so edits made on other screens show
        // up when the tab comes back.
        user = UserEntity.getInstance();

        // The footprint count comes from locally stored data and is shown whether or not anyone is
        // signed in. With three stored items, the view shows "3".
        FootprintListServcie footprintListServcie = new FootprintListServcie(getActivity());
        List<GoodDetailsBean_New> detailsBeanNews = footprintListServcie.getObject();
        tvFootprints.setText(detailsBeanNews.size() + "");

        // memberId is inherited from the base fragment. A non-empty value counts as signed in, and
        // go2Login uses the same test.
        if (!StringUtil.isEmpty(memberId)) {
            getNewUserInfo();
            // Both requests are asynchronous. getPersonal is posted 100 ms later on the
            // main-thread Handler, so its request is issued after getNewUserInfo's. Either
            // response may still arrive first, and both overwrite the name, avatar and gender
            // icon.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPersonal();
                }
            }, 100);

            // The header is first filled from the cached user so it shows at once. The network
            // responses overwrite these views when they arrive.
            ll_my_material.setVisibility(View.VISIBLE);
            ll_no_login.setVisibility(View.GONE);
            tvUserName.setText(user.nickname);
            GlideUtil.setGlideImg(getActivity(), user.headpic, ivUserPic, null);

            // The cached user stores sex as a string, which is compared with the male and female
            // strings. Any other value, including null, hides the icon but keeps its space
            // (INVISIBLE, not GONE). The personal-page response uses the integers 1 and 2 instead.
            if ("男".equals(user.getSex())) {
                ivUserGander.setVisibility(View.VISIBLE);
                ivUserGander.setImageResource(R.mipmap.my_nanxing_icon);
            } else if ("女".equals(user.getSex())) {
                ivUserGander.setVisibility(View.VISIBLE);
                ivUserGander.setImageResource(R.mipmap.my_nvxing_icon);
            } else {
                ivUserGander.setVisibility(View.INVISIBLE);
            }

            // This lays out the screen from the cached identity before the server answers. An
            // identity outside 0, 20, 30 and 40 matches no case, so the visibility from the
            // previous resume stays in place.
            switch (user.identity) {
                case 0:
                    setView(0);
                    break;
                case 20:
                    setView(20);
                    break;
                case 30:
                    setView(30);
                    break;
                case 40:
                    setView(40);
                    break;
            }
        } else {
            //未登录
            ll_my_material.setVisibility(View.GONE);
            // In the signed-out branch, the prompt replaces the profile block.
            ll_no_login.setVisibility(View.VISIBLE);

            // The plain-row badges are reset to 0 so counts from an earlier signed-in session are
            // not left on screen. The ll_jh and ll_xs badges are not reset here, but that row pair
            // is hidden by the call below.
            badge11.setBadgeNumber(0);
            badge12.setBadgeNumber(0);
            badge13.setBadgeNumber(0);
            badge14.setBadgeNumber(0);
            // The signed-out layout uses the same visibility set as identity 0: the single order
            // row and the upgrade entry are shown, and the other optional rows are hidden.
            setViewShowOrHide(0, View.GONE, View.GONE, 0, View.GONE, View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // This closes the statistics event opened in onResume, so the event's time covers the
        // period the tab was in the foreground.
        StatService.onEventEnd(getActivity(), "E", "我的");
    }

    /**
     * setView maps a cached identity to layout only, with no badges. judgmentIdentity repeats the
     * same four visibility sets for the server's identity and adds the badge counts.
     */
    private void setView(int identity) {
        switch (identity) {
            case 0:
                setViewShowOrHide(0, View.GONE, View.GONE, 0, View.GONE, View.GONE);
                break;
            case 20:
                setViewShowOrHide(View.GONE, 0, 0, View.GONE, 0, View.GONE);
                break;
            case 30:
                setViewShowOrHide(0, View.GONE, View.GONE, View.GONE, 0, View.GONE);
                break;
            case 40:
                setViewShowOrHide(0, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                break;
        }
    }

    /**
     * The personal page is the source of the level text, the collection count and the per-status
     * order counts behind the badges.
     */
    private void getPersonal() {
        // Tagging the request with the class name lets OkGo cancel it together with the other
        // request here by that tag.
        PostRequest postRequest = OkGo
                .post("http://test.wholesale.example/wholesale/api/app/user/personal_page")
                .tag(MyFragment.class.getSimpleName());
        postRequest.execute(new OrderJsonCallback<OrderResponse<PersonalBean>>(getContext()) {
            @Override
            public void onError(Call call, Response response, Exception e) {
                // The loading dialog is cancelled only on the error path. The success path never
                // touches it.
                super.onError(call, response, e);
                dialogLoading.cancelDialog();
                // Only an HTTP 500 with a body is turned into a message. The body is parsed as an
                // ErrorBean and its message is toasted. Read or parse failures are printed and
                // swallowed, and other error codes show nothing.
                if (response != null && response.code() == 500) {
                    try {
                        ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                        MyToast.showToast(errorBean.message, getActivity());
                    } catch (IOException | RuntimeException e1) {
                        e1.printStackTrace();
                    }
                }
            }

            @Override
            public void onSuccess(OrderResponse<PersonalBean> objectOrderResponse, Call call, Response response) {
                // A null data object leaves every view as it was, including the layout already
                // chosen from the cached identity.
                PersonalBean data = objectOrderResponse.data;
                if (data != null) {
                    tvUserName.setText(data.nickname);
                    tvUserIdentity.setText(data.level);
                    tvCollection.setText("" + data.collection_nums);

                    GlideUtil.setGlideImg(getActivity(), data.headpic, ivUserPic, null);

                    // Here sex is an integer: 1 selects the male icon, 2 the female icon, and any
                    // other value makes the icon INVISIBLE.
                    if (data.sex == 1) {
                        ivUserGander.setVisibility(View.VISIBLE);
                        ivUserGander.setImageResource(R.mipmap.my_nanxing_icon);
                    } else if (data.sex == 2) {
                        ivUserGander.setVisibility(View.VISIBLE);
                        ivUserGander.setImageResource(R.mipmap.my_nvxing_icon);
                    } else {
                        ivUserGander.setVisibility(View.INVISIBLE);
                    }

                    // The server's identity overrides the layout that onResume chose from the
                    // cached value. For example, a cached 0 with a server value of 20 ends with
                    // the ll_jh and ll_xs rows showing.
                    judgmentIdentity(data);

                }
            }
        });
    }

    /**
     * This mirrors setView with the same visibility arguments per identity. Only 20 fills the
     * two-row badges; 0, 30 and 40 fill the single-row badges. An unmatched identity changes
     * neither the layout nor the badges.
     */
    private void judgmentIdentity(PersonalBean data) {
        switch (data.identity) {
            case 0:
                setViewShowOrHide(0, View.GONE, View.GONE, 0, View.GONE, View.GONE);
                setBadgeView(false, data);
                break;
            case 20:
                setViewShowOrHide(View.GONE, 0, 0, View.GONE, 0, View.GONE);
                setBadgeView(true, data);
                break;
            case 30:
                setViewShowOrHide(0, View.GONE, View.GONE, View.GONE, 0, View.GONE);
                setBadgeView(false, data);
                break;
            case 40:
                setViewShowOrHide(0, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                setBadgeView(false, data);
                break;
        }
    }

    /**
     * isJX picks which badge set to fill, and the other set is left untouched. Both branches read
     * data.buyer_order, and the true branch also reads data.seller_order.
     */
    private void setBadgeView(boolean isJX, PersonalBean data) {
        if (isJX) {
            // The ll_jh row's four cells, in order, get buyer_order.wait_check, wait_pay,
            // wait_send and refund. That is a different field order from the single row below.
            badge1.setBadgeNumber(data.buyer_order.wait_check);
            badge2.setBadgeNumber(data.buyer_order.wait_pay);
            badge3.setBadgeNumber(data.buyer_order.wait_send);
            badge4.setBadgeNumber(data.buyer_order.refund);

            badge5.setBadgeNumber(data.seller_order.wait_pay);
            badge6.setBadgeNumber(data.seller_order.wait_send);
            badge7.setBadgeNumber(data.seller_order.sended);
            badge8.setBadgeNumber(data.seller_order.refund);

        } else {
            // The single row's four cells, in order, get buyer_order.wait_pay, wait_send, sended
            // and refund.
            badge11.setBadgeNumber(data.buyer_order.wait_pay);
            badge12.setBadgeNumber(data.buyer_order.wait_send);
            badge13.setBadgeNumber(data.buyer_order.sended);
            badge14.setBadgeNumber(data.buyer_order.refund);
        }
    }

    /**
     * Each argument is a View visibility constant, and 0 is View.VISIBLE. For identity 30 the call
     * (0, GONE, GONE, GONE, 0, GONE) shows the order row and the audit entry and hides everything
     * else listed.
     */
    private void setViewShowOrHide(int dingdan, int jx, int xs, int upgrade, int audit, int relieve) {
        llDingdan.setVisibility(dingdan);
        llJh.setVisibility(jx);
        llXs.setVisibility(xs);

        // Each menu entry is a text view plus a companion View, and both share the same flag so
        // they show or hide together.
        tvUpgrade.setVisibility(upgrade);
        vUpgrade.setVisibility(upgrade);

        tvAudit.setVisibility(audit);
        vAudit.setVisibility(audit);

        tvRelieve.setVisibility(relieve);
        vRelieve.setVisibility(relieve);
        // The invite entry follows the relieve flag, so all three views share it. Every call in
        // this file passes GONE for it.
        tvInvite.setVisibility(relieve);
    }

    /**
     * This refreshes the stored user record, so its success handler changes the singleton and
     * persistent storage as well as the views.
     */
    private void getNewUserInfo() {
        PostRequest postRequest = OkGo
                .post("http://test.wholesale.example/wholesale/api/user/info")
                .tag(MyFragment.class.getSimpleName());
        postRequest.execute(new OrderJsonCallback<OrderResponse<UserEntity>>(getContext()) {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dialogLoading.cancelDialog();
                // An HTTP 500 body is parsed the same way as in getPersonal, but the result is not
                // shown to the user. Read or parse failures are printed and swallowed.
                if (response != null && response.code() == 500) {
                    try {
                        ErrorBean bean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                    } catch (IOException | RuntimeException e1) {
                        e1.printStackTrace();
                    }
                }
            }

            @Override
            public void onSuccess(OrderResponse<UserEntity> objectOrderResponse, Call call, Response response) {
                UserEntity userEntity = objectOrderResponse.data;
                if (userEntity != null) {
                    // The token already held locally is copied onto the new object before it
                    // replaces the old one. Whatever token the response carried is overwritten.
                    userEntity.token = user.token;
                    user = userEntity;
                    // The order is clear, then set the new instance, then save it. Both the
                    // in-memory singleton and the stored copy end up holding the refreshed object.
                    UserEntity.clearData();
                    UserEntity.setInstance(userEntity);
                    UserEntity.saveData(userEntity);

                    // The header is redrawn from the refreshed user with the same string-based
                    // gender rule used in onResume.
                    tvUserName.setText(user.nickname);
                    GlideUtil.setGlideImg(getActivity(), user.headpic, ivUserPic, null);

                    if ("男".equals(user.getSex())) {
                        ivUserGander.setVisibility(View.VISIBLE);
                        ivUserGander.setImageResource(R.mipmap.my_nanxing_icon);
                    } else if ("女".equals(user.getSex())) {
                        ivUserGander.setVisibility(View.VISIBLE);
                        ivUserGander.setImageResource(R.mipmap.my_nvxing_icon);
                    } else {
                        ivUserGander.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Every listener is this fragment, so onClick tells the taps apart by view id. A view
     * registered here with no matching case in onClick does nothing when tapped.
     */
    private void initListener() {
        ivSetting.setOnClickListener(this);
        ivUserPic.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
        ll_my_material.setOnClickListener(this);
        ll_no_login.setOnClickListener(this);
        tvUpgrade.setOnClickListener(this);
        ivNews.setOnClickListener(this);
        ll_order.setOnClickListener(this);
        llParcel.setOnClickListener(this);
        llPay.setOnClickListener(this);
        llCar.setOnClickListener(this);
        llRefund.setOnClickListener(this);
        ll_footprint.setOnClickListener(this);
        llOrderXs.setOnClickListener(this);
        llOrderJh.setOnClickListener(this);
        llPayJh.setOnClickListener(this);
        llPayXs.setOnClickListener(this);
        llParcelJh.setOnClickListener(this);
        llParcelXs.setOnClickListener(this);
        llCarJh.setOnClickListener(this);
        llCarXs.setOnClickListener(this);
        llRefundJh.setOnClickListener(this);
        llRefundXs.setOnClickListener(this);
        ll_jifen.setOnClickListener(this);
        tvInvite.setOnClickListener(this);
        ll_my_collection.setOnClickListener(this);
        tvAudit.setOnClickListener(this);
        tvRelieve.setOnClickListener(this);
        llService.setOnClickListener(this);
    }

    /**
     * go2Login returns true after it has opened the login screen. Wrapping a target in "if
     * (!go2Login())" means a signed-out tap goes to login instead of the target. The material,
     * avatar, footprint, points and service cases skip that check.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_setting:
                // A signed-in user reaches settings. A signed-out user gets only the login screen
                // from this tap.
                if (!go2Login()) {
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                }
                break;
            case R.id.ll_no_login:
                go2Login();
                break;
            case R.id.ll_my_material:
                // The material screen opens without a login check. ll_my_material is only made
                // visible in the signed-in branch of onResume.
                startActivity(new Intent(getActivity(), MyMaterialActivity.class));
                break;
            case R.id.iv_user_pic:
                startActivity(new Intent(getActivity(), MyMaterialActivity.class));
                break;
            case R.id.ll_jifen:   //积分
                // The points row only shows a notice toast and starts no screen.
                MyToast.showToast("此功能暂未开通", getActivity());
                break;
            case R.id.ll_my_collection:  //我的收藏
                if (!go2Login()) {
                    startActivity(new Intent(getActivity(), MyCollectionActivity.class));
                }
                break;
            case R.id.ll_footprint:   //我的足迹
                startActivity(new Intent(getActivity(), MyFootprintActivity.class));
                break;
            case R.id.ll_order:   //我的订单
                if (!go2Login()) {
                    // The order screen opens with no extras here. Each row cell below adds a
                    // "type" of 1, 2 or 3, and the ll_jh and ll_xs cells also add a "jxType".
                    // MyOrderActivity reads these keys, so they must match what it expects.
                    Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_pay:
                if (!go2Login()) {
                    Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
                break;
            case R.id.ll_parcel:
                if (!go2Login()) {
                    Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }
                break;
            case R.id.ll_car:
                if (!go2Login()) {
                    Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                    intent.putExtra("type", 3);
                    startActivity(intent);
                }
                break;
            case R.id.ll_refund:
                if (!go2Login()) {
                    startActivity(new Intent(getActivity(), MyAftersaleActivity.class));
                }
                break;
            case R.id.ll_order_xs:
                if (!go2Login()) {
                    Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                    // The ll_xs cells pass jxType 1 and the ll_jh cells pass jxType 0. The type
                    // values 1 to 3 follow the same cell order in every row.
                    intent.putExtra("jxType", 1);
                    startActivity(intent);
                }
                break;
            case R.id.ll_pay_xs:
                if (!go2Login()) {
                    Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("jxType", 1);
                    startActivity(intent);
                }
                break;
            case R.id.ll_parcel_xs:
                if (!go2Login()) {
                    Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("jxType", 1);
                    startActivity(intent);
                }
                break;
            case R.id.ll_car_xs:
                if (!go2Login()) {
                    Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                    intent.putExtra("type", 3);
                    intent.putExtra("jxType", 1);
                    startActivity(intent);
                }
                break;
            case R.id.ll_refund_xs:
                if (!go2Login()) {
                    // For signed-in users this cell only shows a toast. Its ll_jh counterpart
                    // opens MyAftersaleActivity.
                    MyToast.showToast("此功能暂未开放！", getActivity());
                }
                break;
            case R.id.ll_order_jh:
                if (!go2Login()) {
                    Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                    intent.putExtra("jxType", 0);
                    startActivity(intent);
                }
                break;
            case R.id.ll_pay_jh:
                if (!go2Login()) {
                    Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("jxType", 0);
                    startActivity(intent);
                }
                break;
            case R.id.ll_parcel_jh:
                if (!go2Login()) {
                    Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("jxType", 0);
                    startActivity(intent);
                }
                break;
            case R.id.ll_car_jh:
                if (!go2Login()) {
                    Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                    intent.putExtra("type", 3);
                    intent.putExtra("jxType", 0);
                    startActivity(intent);
                }
                break;
            case R.id.ll_refund_jh:
                if (!go2Login()) {
                    startActivity(new Intent(getActivity(), MyAftersaleActivity.class));
                }
                break;
            case R.id.tv_Invite:   //邀请好友
                if (!go2Login()) {
                    startActivity(new Intent(getActivity(), InviteFriendsActivity.class));
                }
                break;
            case R.id.tv_upgrade:
                if (!go2Login()) {
                    startActivity(new Intent(getActivity(), UpgradeActivity.class));
                }
                break;
            case R.id.tv_audit:
                if (!go2Login()) {
                    startActivity(new Intent(getActivity(), MyAuditActivity.class));
                }
                break;
            case R.id.tv_relieve:
                if (!go2Login()) {
                    Intent intent = new Intent(getActivity(), RelieveActivity.class);
                    // RelieveActivity is started with "type" set to 2.
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }
                break;
            case R.id.ll_service:
                // This asks for confirmation before calling. The callback returns true whether or
                // not ok was chosen.
                DelDialogFragment.show(getFragmentManager(), "拨打客服热线？", new OnOkDialogListener() {
                    @Override
                    public boolean onDialogClick(boolean ok) {
                        if (ok) {
                            Intent intent = new Intent();
                            // ACTION_CALL places the call without opening the dialer. Android only
                            // allows that when the CALL_PHONE permission has been granted. The
                            // number comes from the kefu_phone string resource.
                            intent.setAction(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + getString(R.string.kefu_phone)));
                            startActivity(intent);
                        }
                        return true;
                    }
                });
                break;
            case R.id.iv_news:
                if (!go2Login()) {
                    startActivity(new Intent(getActivity(), MessageActivity.class));
                }
                break;
        }
    }

    /**
     * 未登录时跳转登录页
     *
     * @return 是否跳转了登录页
     */
    private boolean go2Login() {
        // The flag stays false when memberId is non-empty, so callers then go on to their own
        // target screen. The login screen is started with a loginType extra of 0.
        boolean goToLogin = false;
        if (StringUtil.isEmpty(memberId)) {
            Intent intent = new Intent(getActivity(), LoginActivity_newi.class);
            intent.putExtra("loginType", 0);
            startActivity(intent);
            goToLogin = true;
        }
        return goToLogin;
    }
}
