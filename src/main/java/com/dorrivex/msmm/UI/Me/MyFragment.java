package com.dorrivex.msmm.UI.Me;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.BaseFragment;
import com.dorrivex.msmm.Http.ApiClient;
import com.dorrivex.msmm.Http.BaseHttpHandler;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.DownloadVideoActivity;
import com.dorrivex.msmm.UI.Me.MyActivity.CollectionActivity;
import com.dorrivex.msmm.UI.Me.MyActivity.InviteFriendActivity;
import com.dorrivex.msmm.UI.Me.MyActivity.JoinInstructionActivity;
import com.dorrivex.msmm.UI.Me.MyActivity.MessageActivity;
import com.dorrivex.msmm.UI.Me.MyActivity.MyAttationActiivty;
import com.dorrivex.msmm.UI.Me.MyActivity.MyBeansActivity;
import com.dorrivex.msmm.UI.Me.MyActivity.WatchRecordActivity;
import com.dorrivex.msmm.UI.Me.Set.MyMaterialActivity;
import com.dorrivex.msmm.UI.Me.Set.SetActivity;
import com.dorrivex.msmm.UI.StartUp.Login.LoginNewActivity;
import com.dorrivex.msmm.Utils.GlideUtil;
import com.dorrivex.msmm.Utils.JsonExplain;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Widget.ListView.CircleImageView;
import com.dorrivex.msmm.Widget.refresh.XScrollView;
import com.dorrivex.msmm.bean.UserInfoBean;
import com.dorrivex.msmm.entity.UserEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MyFragment extends BaseFragment implements View.OnClickListener, XScrollView.IXScrollViewListener {

    private TextView tv_name, tv_content;
    private CircleImageView cv_head;
    private TextView tv_collection, tv_dou_nums;
    private ImageView iv_sex;
    private ImageView iv_setting;
    private TextView tv_msg;
    private TextView tv_my_msg;
    private ImageView iv_msg;
    private LinearLayout ll_msg;
    private TextView tv_my_hua_dou;
    private TextView tv_shop, tv_download;
    private TextView tv_attention;
    private TextView tv_apply;
    private TextView tv_pay_record;
    private TextView tv_look_record;
    private TextView tv_add_ward;
    private ImageView iv_download;
    private UserInfoBean data;
    @ViewInject(R.id.xsrollview)
    private XScrollView mScrollView;

    @Override
    public void onResume() {
        super.onResume();
        isNeedLoading = true;
        if (StringUtil.isEmpty(memberId)) {
            loadOther();
        } else {
            loadData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected int getContentView() {
        return R.layout.scroll_view;
    }

    @Override
    protected void initialize() {
        super.initialize();
        initView();
        initListener();
    }

    private void loadOther() {
        onLoad();
        tv_name.setText("请登录");
        iv_sex.setVisibility(View.INVISIBLE);
        tv_content.setVisibility(View.INVISIBLE);
    }

    private void initView() {
        mScrollView.setPullRefreshEnable(true);
        mScrollView.setPullLoadEnable(false);
        mScrollView.setIXScrollViewListener(this);
        mScrollView.setRefreshTime(getTime());
        View content = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_my, null);
        if (content != null) {
            cv_head = (CircleImageView) content.findViewById(R.id.cv_head);
            iv_setting = (ImageView) content.findViewById(R.id.iv_setting);
            tv_name = (TextView) content.findViewById(R.id.tv_name);
            iv_sex = (ImageView) content.findViewById(R.id.iv_sex);

            tv_my_msg = (TextView) content.findViewById(R.id.tv_my_msg);
            tv_content = (TextView) content.findViewById(R.id.tv_content);

            tv_my_msg = (TextView) content.findViewById(R.id.tv_my_msg);
            iv_msg = (ImageView) content.findViewById(R.id.iv_msg);
            tv_msg = (TextView) content.findViewById(R.id.tv_msg);

            tv_attention = (TextView) content.findViewById(R.id.tv_attention);
            tv_collection = (TextView) content.findViewById(R.id.tv_collection);
            tv_my_hua_dou = (TextView) content.findViewById(R.id.tv_my_hua_dou);
            tv_dou_nums = (TextView) content.findViewById(R.id.tv_dou_nums);

            tv_pay_record = (TextView) content.findViewById(R.id.tv_pay_record);
            tv_look_record = (TextView) content.findViewById(R.id.tv_look_record);
            tv_download = (TextView) content.findViewById(R.id.tv_download);
            iv_download = (ImageView) content.findViewById(R.id.iv_download);
            tv_shop = (TextView) content.findViewById(R.id.tv_shop);
            tv_apply = (TextView) content.findViewById(R.id.tv_apply);
            tv_add_ward = (TextView) content.findViewById(R.id.tv_add_ward);
            ll_msg = (LinearLayout) content.findViewById(R.id.ll_msg);
        }
        mScrollView.setView(content);
    }

    private void initListener() {
        iv_setting.setOnClickListener(this);
        ll_msg.setOnClickListener(this);
        tv_download.setOnClickListener(this);
        tv_add_ward.setOnClickListener(this);
        tv_apply.setOnClickListener(this);
        tv_name.setOnClickListener(this);
        tv_my_hua_dou.setOnClickListener(this);
        tv_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyToast.showToast("暂未开放", getActivity());
            }
        });
        tv_collection.setOnClickListener(this);
        tv_attention.setOnClickListener(this);
        tv_pay_record.setOnClickListener(this);
        cv_head.setOnClickListener(this);
    }

    private void loadData() {
        int unreadMessageCount = EMClient.getInstance().chatManager().getUnreadMsgsCount();
        if (unreadMessageCount == 0) {
            tv_my_msg.setVisibility(View.INVISIBLE);
        } else {
            tv_my_msg.setVisibility(View.VISIBLE);
        }
        tv_my_msg.setText(unreadMessageCount + "");

        ApiClient.member_info(getContext(), new BaseHttpHandler(getContext()) {
            @Override
            public void onSuccess(String result) {

                data = JsonExplain.explainJson(result, UserInfoBean.class);
                onLoad();
                if (data != null) {
                    GlideUtil.setGlideCircleImg(getActivity(), data.getHeadpic(), cv_head, dialogLoading);
                    tv_name.setText(data.nickname);
                    tv_content.setVisibility(View.VISIBLE);
                    tv_content.setText(StringUtil.isEmpty(data.personalized) ? "设置您的签名..." : data.personalized);

                    String sex = data.sex;
                    if ("0".equals(sex)) {
                        iv_sex.setVisibility(View.GONE);
                    } else if ("1".equals(sex)) {
                        iv_sex.setImageResource(R.mipmap.my_nanxing_icon);
                        iv_sex.setVisibility(View.VISIBLE);
                    } else if ("2".equals(sex)) {
                        iv_sex.setImageResource(R.mipmap.my_nvxing_icon);
                        iv_sex.setVisibility(View.VISIBLE);
                    }
                    String is_sign_in = data.is_sign_in;
                    if ("0".equals(is_sign_in)) {
                        tv_dou_nums.setText("去签到");
                    } else if ("1".equals(is_sign_in)) {
                        tv_dou_nums.setText("已签到");
                    }
                }
            }

            @Override
            public void onFail(String msg) {

            }

            @Override
            public void onLoginError(String loginMsg) {
                onLoad();
                if (loginMsg != null && "login_error".equals(loginMsg)) {
                    MyToast.showToast("账号已在别的设备登录,请重新登录", getActivity());
                    EMClient.getInstance().logout(true);
                    UserEntity.clearData();
                    loadOther();
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_collection:
                if (StringUtil.isEmpty(memberId)) {
                    showAlert(tv_collection);
                } else {
                    intent.setClass(getActivity(), CollectionActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_name:
                if (StringUtil.isEmpty(memberId)) {
                    startLoginActivity(getActivity());
                }
                break;
            case R.id.tv_my_hua_dou:
                if (StringUtil.isEmpty(memberId)) {
                    showAlert(tv_my_hua_dou);
                } else {
                    intent.setClass(getActivity(), MyBeansActivity.class);
                    intent.putExtra("userInfo", data);
                    startActivity(intent);
                }

                break;
            case R.id.cv_head:
                if (StringUtil.isEmpty(memberId)) {
                    intent.setClass(getActivity(), LoginNewActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), MyMaterialActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.iv_setting:
                intent.setClass(getActivity(), SetActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_attention:
                if (StringUtil.isEmpty(memberId)) {
                    showAlert(tv_attention);
                } else {
                    intent.setClass(getActivity(), MyAttationActiivty.class);
                    startActivity(intent);
                }
                break;

            case R.id.tv_pay_record:
                if (StringUtil.isEmpty(memberId)) {
                    showAlert(tv_pay_record);
                } else {
                    intent.setClass(getActivity(), WatchRecordActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_msg:
                if (StringUtil.isEmpty(memberId)) {
                    showAlert(ll_msg);
                } else {
                    intent.setClass(getActivity(), MessageActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_add_ward:
                if (StringUtil.isEmpty(memberId)) {
                    showAlert(tv_add_ward);
                } else {
                    intent.setClass(getActivity(), JoinInstructionActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_apply:
                if (StringUtil.isEmpty(memberId)) {
                    showAlert(tv_apply);
                } else {
                    intent.setClass(getActivity(), InviteFriendActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_download:
                intent.setClass(getActivity(), DownloadVideoActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void setLoginIntent(Intent intent) {
        intent.setClass(getActivity(), LoginNewActivity.class);
    }

    @Override
    public void onRefresh() {
        if (StringUtil.isEmpty(memberId)) {
            loadOther();
        } else {
            loadData();
        }
    }

    @Override
    public void onLoadMore() {
        onLoad();
    }

    private String getTime() {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }

    private void onLoad() {
        mScrollView.stopRefresh();
        mScrollView.stopLoadMore();
        mScrollView.setRefreshTime(getTime());
    }
}
