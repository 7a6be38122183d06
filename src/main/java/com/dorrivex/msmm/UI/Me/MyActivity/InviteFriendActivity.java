/*
 * Runs the invite-friends screen, built from two server requests. It inflates the invite layout
 * into a pull-to-refresh scroll view. One request fills the QR code image, invitation code and
 * reward rules; the other fills the list of invited friends. Both requests start on open and again
 * on each pull-down, and every callback path ends the refresh spinner through onLoad. The friend
 * list kept in friendNum decides whether the count button opens FriendListActivity or offers the
 * invite dialog, which can also be opened from the intent extra, the title gift action and the
 * invite button.
 */
package com.dorrivex.msmm.UI.Me.MyActivity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.Http.BaseHttpHandler;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.Listener.OnOkDialogListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.gpuimage.view.YmatouDialog;
import com.dorrivex.msmm.Utils.JsonExplain;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Widget.Dialog.InviteDialogFragment;
import com.dorrivex.msmm.Widget.Dialog.WarnDialogFragment;
import com.dorrivex.msmm.Widget.refresh.XScrollView;
import com.dorrivex.msmm.entity.FriendMessage;
import com.dorrivex.msmm.entity.UserEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 邀请好友
 */

public class InviteFriendActivity extends MyTitleBaseActivity implements View.OnClickListener, XScrollView.IXScrollViewListener {

    /**
     * Injected by annotation; the other view fields are looked up by hand from the inflated layout
     * in initScrollView, so they stay null until that method runs.
     */
    @ViewInject(R.id.xsrollview)
    private XScrollView mScrollView;

    private ImageView img_code;
    private TextView tv_code, tv_explain;
    private Button btn_inviten;
    private Button btn_invitenum;
    private YmatouDialog alertDialog;
    /**
     * Holds the last successful friend-list response; each success clears it and refills it, so a
     * refresh replaces the list rather than appending to it.
     */
    ArrayList<FriendMessage> friendNum;
    /**
     * Reward block from the last invite-info response; only its active_rule text is read here.
     */
    private UserEntity.InviteReward seller_invite_reward;

    @Override
    protected int getContentView() {
        return R.layout.scroll_view;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("邀请好友");

        // Must run before loadData and initListener, because both use the views this call assigns.
        initScrollView();

        // Any non-empty value opens the invite dialog at once; the value itself is not otherwise
        // used.
        String toBeans = getIntent().getStringExtra("toBeans");
        if (!StringUtil.isEmpty(toBeans)) {
            InviteDialogFragment inviteDialog = new InviteDialogFragment();
            inviteDialog.show(getSupportFragmentManager(), InviteFriendActivity.class.getSimpleName());
        }
        // Created before the requests start, because the list callback clears it and the count
        // button reads its size.
        friendNum = new ArrayList<>();
        loadData();
        loadDataFriendNum();
        showTextRight("领礼包", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WarnDialogFragment dialogFragment = new WarnDialogFragment("gift");
                // On OK the gift warning leads on to the invite dialog; the listener returns true
                // for both choices.
                dialogFragment.show(getSupportFragmentManager(), "",new OnOkDialogListener() {
                    @Override
                    public boolean onDialogClick(boolean ok) {
                        if (ok) {
                            InviteDialogFragment inviteDialog = new InviteDialogFragment();
                            inviteDialog.show(getSupportFragmentManager(), InviteFriendActivity.class.getSimpleName());
                        }
                        return true;
                    }
                });
            }
        });

        initListener();
    }

    /**
     * 加载刷新 view
     */
    private void initScrollView() {
        mScrollView.setPullRefreshEnable(true);
        // Only pull-to-refresh is used; onLoadMore has an empty body.
        mScrollView.setPullLoadEnable(false);
        mScrollView.setIXScrollViewListener(this);
        // Sets the label to the current time as month-day hour:minute; onLoad updates it after
        // every request.
        mScrollView.setRefreshTime(getTime());

        // Inflated with no parent and handed to the scroll view as its single content view.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_invite_friend, null);
        if (null != view) {
            img_code = (ImageView) view.findViewById(R.id.img_code);
            tv_code = (TextView) view.findViewById(R.id.tv_code);
            btn_inviten = (Button) view.findViewById(R.id.btn_inviten);
            btn_invitenum = (Button) view.findViewById(R.id.btn_invitenum);
            tv_explain = (TextView) view.findViewById(R.id.tv_explain);

        }

        mScrollView.setView(view);
    }

    private void loadDataFriendNum() {
        HttpHepler.invateFriendsList(this, new BaseHttpHandler(this) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // onLoad runs in onSuccess, onFinish and onFail, so the spinner stops whichever
                // way the request ends.
                onLoad();
                List<FriendMessage> friendMessages = JsonExplain.explainListJson(result, FriendMessage[].class);
                friendNum.clear();
                if (friendMessages != null && friendMessages.size() > 0) {
                    for (int i = 0; i < friendMessages.size(); i++) {
                        friendNum.add(friendMessages.get(i));
                    }
                }
                // A null parse result counts as zero; with three friends the label reads "已邀请的好友(
                // 3 )".
                btn_invitenum.setText("已邀请的好友( " + (friendMessages == null ? 0 : friendMessages.size()) + " )");
            }

            @Override
            public void onFinish() {
                onLoad();
            }

            @Override
            public void onFail(String msg) {
                onLoad();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadData() {
        HttpHepler.invateFriends(this, 1, new OnObjectCallBackListener<UserEntity>(this) {
            @Override
            public void onSuccess(UserEntity result) {
                onLoad();
                ImageLoader.getInstance().displayImage(result.getQr_code(), img_code, ImageLoaderHelper.options);
                // Saves the QR URL under the activity's preferences key "qr_url"; commit writes
                // synchronously.
                getPreferences().edit().putString("qr_url", result.qr_url).commit();
                // The invitation code shown comes from the UserEntity singleton, not from this
                // response.
                tv_code.setText(UserEntity.getInstance().invitation);

                seller_invite_reward = result.seller_invite_reward;
                if (seller_invite_reward != null) {
                    String active_rule = seller_invite_reward.active_rule;
                    // Turns each "#line#" marker into a line break, so "A#line#B" shows on two
                    // lines.
                    active_rule = active_rule.replace("#line#", "\n");
                    tv_explain.setText(active_rule);
                }
            }

            @Override
            public void onFinish() {
                onLoad();
            }

            @Override
            public void onFail(String msg) {
                onLoad();
            }
        });
    }

    private void initListener() {
        btn_inviten.setOnClickListener(this);
        btn_invitenum.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the friend-count branch uses this intent.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btn_inviten:
                InviteDialogFragment inviteDialog = new InviteDialogFragment();
                inviteDialog.show(getSupportFragmentManager(), InviteFriendActivity.class.getSimpleName());

                break;
            case R.id.btn_invitenum:
                // An empty list offers to invite instead of opening an empty friend list.
                if (friendNum.size() == 0) {
                    showAlert();
                } else {
                    intent.setClass(this, FriendListActivity.class);
                    intent.putExtra("friendNum", friendNum);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    private void showAlert() {
        // Builds a new dialog on each call and keeps only the latest in the field; only the
        // CONFIRM button leads on to the invite dialog.
        alertDialog = new YmatouDialog(this);
        alertDialog.setTitle("你还没有好友,是否现在就去邀请?");
        alertDialog.setCancelName("否");
        alertDialog.setSubmitName("是");
        alertDialog.show(btn_inviten);
        alertDialog.setOnClickListener(new YmatouDialog.OnClickButtonListener() {
            @Override
            public void onClick(View v, YmatouDialog.ClickType type) {
                switch (type) {
                    case CONFIRM:
                        InviteDialogFragment inviteDialog = new InviteDialogFragment();
                        inviteDialog.show(getSupportFragmentManager(), InviteFriendActivity.class.getSimpleName());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private String getTime() {
        // Uses the Chinese locale for the refresh label.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    /**
     * Pull-down repeats both initial requests; each one stops the spinner on its own.
     */
    @Override
    public void onRefresh() {
        loadData();
        loadDataFriendNum();
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Stops both the refresh and load-more indicators and stamps the refresh time.
     */
    private void onLoad() {
        mScrollView.stopRefresh();
        mScrollView.stopLoadMore();
        mScrollView.setRefreshTime(getTime());
    }
}
