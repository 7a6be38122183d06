/*
 * Base for older screens: onCreate registers the activity with the shared activity manager, sets
 * the layout, creates the loading dialog, reads the member id and runs initialize, which
 * subclasses override. Resume and pause report to two analytics services, and resume also
 * refreshes the member id. Each start and finish sets a slide transition. It also offers a login
 * prompt, a two-button alert and lazily opened preferences.
 */
package com.dorrivex.msmm.Base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.lidroid.xutils.ViewUtils;
import com.dorrivex.msmm.Manager.MyActivityManager;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.StartUp.Login.LoginNewActivity;
import com.dorrivex.msmm.UI.gpuimage.view.YmatouDialog;
import com.dorrivex.msmm.Widget.DialogLoading;
import com.dorrivex.msmm.entity.UserEntity;
import com.umeng.analytics.MobclickAgent;

/**
 * 旧版界面的活动基类
 */
public abstract class BaseActivity extends FragmentActivity {

    protected abstract int getContentView();

    protected boolean ORIENTATION = true;// 是否竖屏显示true-竖屏,false-自适应
    protected BaseActivity context;
    protected AlertDialog dialog = null;
    public DialogLoading dialogLoading;

    public String memberId = "";
    public boolean isNeedLoading = false;

    private YmatouDialog alertDialog;
    private SharedPreferences preferences;

    protected BaseActivity getContext() {
        return context;
    }

    public BaseActivity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so that the hooks called below, including createCameraTempFile, can use
        // context.
        context = this;
        // Runs before setContentView so that a subclass can restore saved state before its views
        // exist.
        createCameraTempFile(savedInstanceState);
        MyActivityManager.getManager().addActivity(this);//管理
        initContentView();
        // Created before initialize so subclass setup can use it; initialize may also set
        // isNeedLoading, which is read right after.
        dialogLoading = new DialogLoading(this);
        memberId = UserEntity.getInstance().id;
        initialize();
        // Skipped when initialize has already called finish, so no dialog is shown on a closing
        // activity.
        if (isNeedLoading && !isFinishing()) {
            dialogLoading.showDialog();
        }
    }

    /**
     * 在setContentView()之前调用进行恢复之前保存的状态
     */
    protected void createCameraTempFile(Bundle savedInstanceState) {
    }

    /*****
     * 公共方法 初始化布局
     */
    protected void initContentView() {
        setContentView(getContentView());
    }

    protected void initialize() {
        // Injects annotated views and handlers; a subclass overriding this must call super to keep
        // it.
        ViewUtils.inject(this);//初始化
    }

    @Override
    protected void onResume() {
        StatService.onResume(this);
        //保持竖屏显示
        if (ORIENTATION && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
        // 登录状态可能在别的界面改变
        memberId = UserEntity.getInstance().id;
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addActivity call in onCreate.
        MyActivityManager.getManager().removeActivity(this);
    }

    /**
     * 未登录提示,确定后进入登录界面
     */
    public void showAlert(View contextView) {
        alertDialog = new YmatouDialog(getActivity());
        alertDialog.setTitle("您还没有登陆,是否要登陆?");
        alertDialog.setCancelName("取消");
        alertDialog.setSubmitName("确定");
        alertDialog.show(contextView);
        // Only CONFIRM opens the login screen; other button types do nothing in this listener.
        alertDialog.setOnClickListener(new YmatouDialog.OnClickButtonListener() {
            @Override
            public void onClick(View v, YmatouDialog.ClickType type) {
                switch (type) {
                    case CONFIRM:
                        startLoginActivity(BaseActivity.this);
                        break;
                }
            }
        });
    }

    public void startLoginActivity(Context context) {
        startActivity(new Intent(context, LoginNewActivity.class));
    }

    /**
     * 弹窗提示框,标题为空时显示应用名
     */
    public void showAlert(String msg, String positiveTxt, String negativeTxt,
                          DialogInterface.OnClickListener l1,
                          DialogInterface.OnClickListener l2) {
        // The title is always the app name; positiveTxt goes on the neutral button and negativeTxt
        // on the negative one.
        dialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.app_name))
                .setMessage(msg)
                .setNeutralButton(positiveTxt, l1)
                .setNegativeButton(negativeTxt, l2)
                .create();
        // Outside taps do not close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Returns View, as on the SDKs these screens were written for, so a lookup passed straight to
     * PopupWindow.showAtLocation(View, ...) is not ambiguous with its IBinder overload.
     */
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    public SharedPreferences getPreferences() {
        // Opened on first use and cached for later calls.
        if (preferences == null)
            preferences = getSharedPreferences("config.xml", Context.MODE_PRIVATE);
        return preferences;
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Applied after every start, including those from startLoginActivity.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        // Same slide for starts that expect a result.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public void finish() {
        // Sets the reverse slide for closing.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        super.finish();
    }
}
