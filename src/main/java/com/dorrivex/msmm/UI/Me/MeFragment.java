/*
 * Shows the user's profile screen: the title bar, avatar, level, star rating and account counts,
 * plus entries that each open another screen. initialize wires the click targets through initView
 * and then calls loadData. onResume calls loadData again, so the user record is fetched again each
 * time the fragment resumes. Each successful fetch goes through setData, which fills the views and
 * keeps balance, silver and isset_password. onClick later passes those kept values as extras to
 * the wallet and settings screens.
 */
package com.dorrivex.msmm.UI.Me;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Base.BaseFragment;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.Http.Constants;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.DownloadVideoActivity;
import com.dorrivex.msmm.UI.Course.Sign.SignActivity;
import com.dorrivex.msmm.UI.Me.Iam.IamHairstylist.Data_HairstylistActivity;
import com.dorrivex.msmm.UI.Me.MyActivity.CertificationActivity;
import com.dorrivex.msmm.UI.Me.MyActivity.InviteFriendActivity;
import com.dorrivex.msmm.UI.Me.MyActivity.MyActivityActivity;
import com.dorrivex.msmm.UI.Me.MyFootmark.MyFootmarkActivity;
import com.dorrivex.msmm.UI.Me.MyTask.MyTaskActivity;
import com.dorrivex.msmm.UI.Me.MyWallet.MyWalletActivity;
import com.dorrivex.msmm.UI.Me.Set.SetActivity;
import com.dorrivex.msmm.Widget.ListView.CircleImageView;
import com.dorrivex.msmm.entity.UserEntity;

public class MeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Shared instance handed out by getInstance. It is volatile so that a thread that sees it
     * non-null under double-checked locking also sees a fully built fragment.
     */
    private static volatile MeFragment fragment;
    @ViewInject(R.id.ll_title)
    private LinearLayout ll_title;
    @ViewInject(R.id.img_headpic)
    private CircleImageView img_headpic;
    @ViewInject(R.id.img_level)
    private ImageView img_level;
    @ViewInject(R.id.img_sex)
    private ImageView img_sex;
    @ViewInject(R.id.tv_level)
    private TextView tv_level;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_hairstylist)
    private TextView tv_hairstylist;
    @ViewInject(R.id.tv_org)
    private TextView tv_org;
    @ViewInject(R.id.tv_signature)
    private TextView tv_signature;
    @ViewInject(R.id.tv_mywallet)
    private TextView tv_mywallet;
    @ViewInject(R.id.tv_balance)
    private TextView tv_balance;
    @ViewInject(R.id.tv_miyin)
    private TextView tv_miyin;
    @ViewInject(R.id.tv_order)
    private TextView tv_order;
    @ViewInject(R.id.tv_coupon)
    private TextView tv_coupon;
    @ViewInject(R.id.tv_bankcard)
    private TextView tv_bankcard;
    @ViewInject(R.id.tv_mytask)
    private TextView tv_mytask;
    @ViewInject(R.id.tv_myactivity)
    private TextView tv_myactivity;
    @ViewInject(R.id.tv_mycache)
    private TextView tv_mycache;
    @ViewInject(R.id.tv_myfootmark)
    private TextView tv_myfootmark;
    @ViewInject(R.id.tv_linghuadou)
    private TextView tv_linghuadou;
    @ViewInject(R.id.tv_bind)
    private TextView tv_bind;

    @ViewInject(R.id.rl_invite)
    private RelativeLayout rl_invite;
    @ViewInject(R.id.ll_join)
    private LinearLayout ll_join;

    /**
     * Kept from the latest setData call and sent to MyWalletActivity. Both stay null until the
     * first load succeeds.
     */
    private String balance, silver;
    private UserEntity userEntity;
    /**
     * Taken from the latest load and passed to SetActivity as the "isSetPwd" extra. It stays 0
     * until a load succeeds.
     */
    private int isset_password;
    private int seller_check;
    @ViewInject(R.id.mRatingBar)
    private RatingBar mRatingBar;

    /**
     * The unlocked null test skips the lock once the instance exists. The second test inside the
     * lock stops two threads that both saw null from each creating a fragment.
     */
    public static MeFragment getInstance() {
        if (fragment == null) {
            synchronized (MeFragment.class) {
                if (fragment == null) {
                    fragment = new MeFragment();
                }
            }
        }
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initialize() {
        super.initialize();

        initView();
        loadData();
    }

    private void initView() {
        // The title bar views sit inside the included ll_title layout, so they are looked up there
        // instead of being injected.
        TextView tv_title = (TextView) ll_title.findViewById(R.id.tv_titlebar_title);
        ImageView img_titlebar_menu = (ImageView) ll_title.findViewById(R.id.img_titlebar_menu_right);

        tv_title.setText("我");
        img_titlebar_menu.setVisibility(View.VISIBLE);
        img_titlebar_menu.setImageDrawable(getResources().getDrawable(R.mipmap.shezhi));
        // The right title icon opens settings, and onClick tells it apart by its id
        // img_titlebar_menu_right.
        img_titlebar_menu.setOnClickListener(this);

        // Each view registered here has a matching case in onClick, which builds its Intent from
        // the clicked id.
        img_headpic.setOnClickListener(this);
        tv_mywallet.setOnClickListener(this);
        tv_mytask.setOnClickListener(this);
        tv_myactivity.setOnClickListener(this);
        tv_mycache.setOnClickListener(this);
        tv_myfootmark.setOnClickListener(this);
        tv_bind.setOnClickListener(this);
        tv_linghuadou.setOnClickListener(this);
        rl_invite.setOnClickListener(this);
        ll_join.setOnClickListener(this);
    }

    private void loadData() {
        // The result arrives through the callback. A null body is ignored, so the views keep
        // whatever the last successful load put there.
        HttpHepler.userData(getActivity(), new OnObjectCallBackListener<UserEntity>(getActivity()) {
            @Override
            public void onSuccess(UserEntity data) {
                if (data != null) {
                    setData(data);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here makes the screen fetch the user record again whenever it returns to the
        // foreground, for example after one of the screens opened from onClick is closed.
        loadData();
    }

    private void setData(UserEntity data) {
        seller_check = data.seller_check;
        balance = data.money;
        silver = data.silver;
        ImageLoader.getInstance().displayImage(data.getHeadpic(), img_headpic, ImageLoaderHelper.options);

        // The star count runs opposite to medal. For example, medal 1 gives 6 - 1 = 5 stars, and
        // medal 5 gives 1 star.
        mRatingBar.setRating(6 - data.medal);
        // The icon, name and background color all come from Constants, keyed by the same level
        // value, so the three always match one level.
        img_level.setImageResource(Constants.getLevelIcon(data.level));
        tv_level.setText(Constants.getLevelName(data.level));
        tv_level.setBackgroundColor(Constants.getLevelColor(data.level));
        tv_name.setText(data.nickname);
        // Only sex 1 picks the nan icon. A value of 0, or any other value, falls through to nv.
        if (data.sex == 1) {
            img_sex.setImageResource(R.mipmap.nan);
        } else {
            img_sex.setImageResource(R.mipmap.nv);
        }
        tv_hairstylist.setText(data.teacher);
        tv_org.setText(data.sellername);
        tv_signature.setText(data.sign);
        tv_balance.setText(data.money);
        tv_miyin.setText(data.silver);
        tv_order.setText(data.ordernum);
        tv_bankcard.setText(data.bankcardnum);
        tv_coupon.setText(data.discutnum);
        isset_password = data.isset_password;
    }

    @Override
    public void onClick(View v) {
        // A fresh Intent is made for each click. Each case sets the target class and any extras
        // before the shared startActivity call below.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_bind: //绑定
                intent.setClass(getActivity(), MyBindActivity.class);
                break;
            case R.id.img_headpic:      //用户信息页面
                intent.setClass(getActivity(), Data_HairstylistActivity.class);
                break;
            case R.id.tv_mywallet:
                // These are the values cached by setData, and they are null if no load has
                // succeeded yet.
                intent.putExtra("balance", balance);
                intent.putExtra("silver", silver);
                intent.setClass(getActivity(), MyWalletActivity.class);
                break;
            case R.id.ll_join: //认证
                intent.setClass(getActivity(), CertificationActivity.class);
                break;
            case R.id.rl_invite:
                intent.setClass(getActivity(), InviteFriendActivity.class);
                break;
            case R.id.tv_mytask:
                intent.setClass(getActivity(), MyTaskActivity.class);
                break;
            case R.id.tv_myactivity:
                intent.setClass(getActivity(), MyActivityActivity.class);
                break;
            case R.id.tv_mycache:
                intent.setClass(getActivity(), DownloadVideoActivity.class);
                break;
            case R.id.tv_myfootmark:
                intent.setClass(getActivity(), MyFootmarkActivity.class);
                break;
            case R.id.tv_linghuadou:
                intent.setClass(getActivity(), SignActivity.class);
                break;
            case R.id.img_titlebar_menu_right:
                intent.putExtra("isSetPwd", isset_password);
                intent.setClass(getActivity(), SetActivity.class);
                break;
        }
        startActivity(intent);
    }
}
