/*
 * Entry screen for upgrade applications. It refreshes the stored user profile, checks whether an
 * application is already under review, and routes taps on the shop, terminal and BA rows to their
 * application screens. Both requests start from initialize and run asynchronously; the review
 * check only switches between the info panel and the under-review panel. Navigation requires
 * real-name verification: while the user entity's real field is null, a tap on any row offers to
 * open VerifiedActivity instead. The user field starts as the cached singleton and is replaced
 * when the profile refresh succeeds.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.upgrade;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.dorrivex.msmm.Base.MyTitleBaseActivity_New;
import com.dorrivex.msmm.Listener.OnOkDialogListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.dialog.RedDialogFragment;
import com.dorrivex.msmm.UI.newapp.ui.my.MyFragment;
import com.dorrivex.msmm.UI.newapp.ui.my.verified.VerifiedActivity;
import com.dorrivex.msmm.UI.newapp.util.GsonUtil;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.bean.ErrorBean;
import com.dorrivex.msmm.bean.SjIsCheckBean;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;
import com.dorrivex.msmm.entity.UserEntity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class UpgradeActivity extends MyTitleBaseActivity_New implements View.OnClickListener {

    private UserEntity user;

    @BindView(R.id.ll_terminal)
    LinearLayout llTerminal;
    @BindView(R.id.ll_shop)
    LinearLayout llShop;
    @BindView(R.id.ll_ba)
    LinearLayout llBa;

    @BindView(R.id.ll_Info)
    LinearLayout llInfo;
    @BindView(R.id.ll_Audit)
    LinearLayout llAudit;
    @Override
    protected int getContentView() {
        return R.layout.activity_upgrade;
    }

    @Override
    protected void initialize() {
        super.initialize();
        // isNeedLoading is a base-class flag, set here before either request starts.
        isNeedLoading = true;
        user = UserEntity.getInstance();
        setTitle("升级申请");
        showTextRightColor(R.color.app_blue);
        // The help action is registered with an empty listener, so tapping it does nothing.
        showTextRight("帮助", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The refresh is asynchronous, so a tap made before it completes is checked against the
        // cached user.
        getNewUserInfo();

        llBa.setOnClickListener(this);
        llShop.setOnClickListener(this);
        llTerminal.setOnClickListener(this);

        isCheck();
    }

    private void isCheck() {

        // Tagged with MyFragment's simple name, like getNewUserInfo, so cancelling requests by
        // that tag also cancels these.
        OkGo.post("http://api.example/wholesale/api/app/user/is_checking")
                .tag(MyFragment.class.getSimpleName())
                .execute(new OrderJsonCallback<OrderResponse<SjIsCheckBean>>(getContext()) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dialogLoading.cancelDialog();
                        if (response != null && response.code() == 500) {// 服务器错误
                            try {
                                ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                                MyToast.showToast(errorBean.message, getActivity());
                            } catch (IOException | RuntimeException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(OrderResponse<SjIsCheckBean> ret, Call call, Response response) {

                        dialogLoading.cancelDialog();

                        SjIsCheckBean isCheckBean = ret.data;
                        // A result of true means an application is under review, so the info panel
                        // is hidden and the review panel shown; false does the reverse.
                        if (isCheckBean.result) {//审核中
                            llInfo.setVisibility(View.GONE);
                            llAudit.setVisibility(View.VISIBLE);
                        } else {
                            llInfo.setVisibility(View.VISIBLE);
                            llAudit.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void getNewUserInfo() {

        OkGo.post("http://api.example/wholesale/api/user/info")
                .tag(MyFragment.class.getSimpleName())
                .execute(new OrderJsonCallback<OrderResponse<UserEntity>>(getContext()) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dialogLoading.cancelDialog();
                        // The error body is parsed, but this request shows nothing to the user.
                        if (response != null && response.code() == 500) {// 服务器错误
                            try {
                                ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                            } catch (IOException | RuntimeException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(OrderResponse<UserEntity> ret, Call call, Response response) {
                        UserEntity userEntity = ret.data;
                        // The fresh entity takes the token from the cached user, so the profile
                        // saved below keeps it.
                        userEntity.token = user.token;
                        user = userEntity;
                        //保存UserInfo
                        UserEntity.clearData();
                        UserEntity.setInstance(userEntity);
                        UserEntity.saveData(userEntity);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // A null user or a null real field blocks all three rows and shows the verification prompt
        // instead.
        if (user == null || user.real == null) {
            showDialog();
            return;
        } else {
            switch (v.getId()) {
                case R.id.ll_shop:
                    startActivity(new Intent(UpgradeActivity.this, BeShopActivity.class));
                    break;
                case R.id.ll_terminal:
                    startActivity(new Intent(UpgradeActivity.this, BeTerminalActivity.class));
                    break;
                case R.id.ll_ba:
                    startActivity(new Intent(UpgradeActivity.this, BAActivity.class));
                    break;
            }
        }

    }

    private void showDialog() {
        RedDialogFragment.show(getSupportFragmentManager(), "您暂未实名认证!\r\n是否前往认证？", new OnOkDialogListener() {
            @Override
            public boolean onDialogClick(boolean ok) {
                // Only a confirmed dialog opens the verification screen; the listener returns true
                // either way.
                if (ok) {
                    startActivity(new Intent(UpgradeActivity.this, VerifiedActivity.class));
                }
                return true;
            }
        });
    }
}
