/*
 * Account settings screen. On start it shows the masked phone number, refreshes the stored user
 * profile from the server to show verification status, and measures the image cache on a
 * background thread. Taps on the rows open the address, verification, phone-change and
 * password-reset screens, or raise confirmation dialogs for clearing the cache and signing out.
 * The field user starts as the shared UserEntity singleton and is replaced by the fetched profile,
 * which also becomes the new singleton and is saved. Cache work runs off the main thread and posts
 * its result back through runOnUiThread, closing a progress dialog each time.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.set;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.dorrivex.msmm.Base.MyApplication;
import com.dorrivex.msmm.Base.MyTitleBaseActivity_New;
import com.dorrivex.msmm.Helper.FileHelper;
import com.dorrivex.msmm.Listener.OnOkDialogListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.ui.my.address.AddressActivity;
import com.dorrivex.msmm.UI.newapp.ui.my.changephone.ChangePhoneNumActivity;
import com.dorrivex.msmm.UI.newapp.ui.my.resetpsw.PhoneCodeActivity;
import com.dorrivex.msmm.UI.newapp.ui.my.verified.VerifiedActivity;
import com.dorrivex.msmm.UI.newapp.util.GsonUtil;
import com.dorrivex.msmm.UI.newapp.widget.MyProgressDialog;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Widget.Dialog.TipsDialogFragment;
import com.dorrivex.msmm.bean.ErrorBean;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;
import com.dorrivex.msmm.entity.UserEntity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class SettingActivity extends MyTitleBaseActivity_New implements View.OnClickListener {

    @BindView(R.id.ll_verified)
    LinearLayout llVerified;
    @BindView(R.id.ll_updata)
    LinearLayout llUpdata;
    @BindView(R.id.tv_verified)
    TextView tvVerified;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.ll_clear)
    LinearLayout llClear;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_find_new_version)
    LinearLayout llFindNewVersion;
    /**
     * Holds the shared singleton from initialize until the profile request succeeds, then holds
     * the fetched profile; the phone mask reads it before that request can return.
     */
    private UserEntity user;
    @BindView(R.id.ll_change_phone_number)
    LinearLayout llChangePhoneNumber;
    @BindView(R.id.tv_reset_password)
    TextView tvResetPassword;
    @BindView(R.id.tv_sign_out)
    TextView tvSignOut;

    @Override
    protected int getContentView() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initialize() {
        super.initialize();
        MyApplication.addActivity(this);
        setTitle("账户设置");
        user = UserEntity.getInstance();
        hideMenu_right();
        // The request is asynchronous, so the phone mask a few lines below still uses the cached
        // user, not the refreshed one.
        getNewUserInfo();
        getCacheSize();
        initListener();
        String phone = user.phone;
        if (!StringUtil.isEmpty(phone)) {
            // Masks the middle digits: for 13812345678 this gives 138 + **** + 5678. It needs at
            // least 11 characters, or substring throws StringIndexOutOfBoundsException.
            String substring = phone.substring(0, 3);
            String substring1 = phone.substring(7, 11);
            tvPhoneNumber.setText(substring + "****" + substring1);
        }
    }

    // 获取个人基本信息
    private void getNewUserInfo() {
        PostRequest postRequest = OkGo.post("http://api.example/wholesale/api/user/info")
                .tag(SettingActivity.class.getSimpleName());
        postRequest.execute(new OrderJsonCallback<OrderResponse<UserEntity>>(getContext()) {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dialogLoading.cancelDialog();
                if (response != null) {
                    // Only a 500 response body is read as an ErrorBean; read and parse failures
                    // are caught and printed so the callback does not rethrow.
                    if (response.code() == 500) {
                        // 解析错误信息
                        ErrorBean parseJson = null;
                        try {
                            parseJson = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                        } catch (IOException | RuntimeException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onSuccess(OrderResponse<UserEntity> objectOrderResponse, Call call, Response response) {
                UserEntity userEntity = objectOrderResponse.data;
                // Copies the current session token onto the fetched profile before it replaces the
                // old one, so the saved login data keeps its token.
                userEntity.token = user.token;
                user = userEntity;
                // 先清除登录配置
                UserEntity.clearData();
                // 重新赋值
                UserEntity.setInstance(userEntity);
                // 保存登录数据
                UserEntity.saveData(userEntity);
                // Verification status depends only on whether the profile carries a real-name
                // record.
                if (user != null && user.real != null) {
                    tvVerified.setText("已认证");
                } else {
                    tvVerified.setText("待认证");
                }
            }
        });

    }

    //初始化单击事件
    private void initListener() {
        llChangePhoneNumber.setOnClickListener(this);
        llClear.setOnClickListener(this);
        llUpdata.setOnClickListener(this);
        llVerified.setOnClickListener(this);
        tvAddress.setOnClickListener(this);
        tvResetPassword.setOnClickListener(this);
        tvSignOut.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each view registered in initListener is dispatched here by its id.
        switch (v.getId()) {
            case R.id.tv_address:
                startActivity(new Intent(this, AddressActivity.class));
                break;
            case R.id.ll_clear:
                showclearCacheDialog();
                break;
            case R.id.ll_verified:
                startActivity(new Intent(this, VerifiedActivity.class));
                break;
            case R.id.ll_change_phone_number:
                startActivity(new Intent(this, ChangePhoneNumActivity.class));
                break;
            case R.id.tv_reset_password:
                Intent intent = new Intent(this, PhoneCodeActivity.class);
                intent.putExtra("type", 0);//重置密码
                startActivity(intent);
                break;
            case R.id.tv_sign_out:
                showExitDialog();
                break;
        }
    }

    // 退出确认对话框
    private void showExitDialog() {
        TipsDialogFragment.show(getSupportFragmentManager(), "您确定要退出登录吗？", new OnOkDialogListener() {

            @Override
            public boolean onDialogClick(boolean confirm) {
                if (confirm) {
                    //清除cookie
                    CookieManager cookieManager = CookieManager.getInstance();
                    // Turns cookie acceptance on, then removes the WebView session cookies and all
                    // other cookies.
                    cookieManager.setAcceptCookie(true);
                    cookieManager.removeSessionCookie();
                    cookieManager.removeAllCookie();

                    // 清除登录配置
                    UserEntity.clearData();

                    // Runs once the stored login has been wiped, so this screen closes after
                    // sign-out.
                    onBackPressed();
                    finish();
                }

                return true;
            }
        });
    }

    // 获得缓存的大小
    private void getCacheSize() {
        // Created and shown on the UI thread; the posted runnable dismisses it once the size is
        // known.
        final ProgressDialog progressDialog = new MyProgressDialog(SettingActivity.this);
        progressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Walks the folder on a plain thread so a large cache does not block the UI, then
                // formats the byte count, passed as a Double, into a display string.
                long ms = FileHelper.getFolderSize(FileHelper.getImageCacheDir());
                final String cacheSize = FileHelper.getFormatSize(Double.valueOf(ms));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Views cannot be touched from the worker thread, so the dialog and label
                        // are updated through runOnUiThread.
                        progressDialog.dismiss();
                        tvCache.setText(cacheSize);
                    }
                });
            }
        }).start();
    }

    // 清理缓存
    private void clearCache() {
        final ProgressDialog progressDialog = new MyProgressDialog(SettingActivity.this);
        progressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Deletion runs on a worker thread, like the size scan.
                FileHelper.deleteFolderFile(FileHelper.getImageCacheDir(), false);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        // Sets the label to a fixed zero value instead of measuring the folder
                        // again.
                        tvCache.setText("0kb");
                        MyToast.showToast("清理完毕", SettingActivity.this);
                    }
                });
            }
        }).start();
    }


    // 清理缓存确认对话框
    private void showclearCacheDialog() {
        // Uses the TipsDialogFragment from the newapp widget package, not the one imported for the
        // sign-out dialog; both take the same OnOkDialogListener.
        com.dorrivex.msmm.UI.newapp.widget.TipsDialogFragment.show(getSupportFragmentManager(), "您确定要清理缓存文件吗？", new OnOkDialogListener() {

            @Override
            public boolean onDialogClick(boolean confirm) {
                if (confirm) {
                    // Only a confirmed dialog starts the clean-up; cancelling leaves the cache as
                    // it is.
                    clearCache();
                }
                return true;
            }
        });
    }
}
