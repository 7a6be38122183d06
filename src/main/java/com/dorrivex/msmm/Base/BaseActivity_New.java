/*
 * Base activity for subclasses that supply a layout id. onCreate registers the activity with
 * MyActivityManager, builds the layout, binds ButterKnife and xUtils views, styles the system bars
 * through ImmersionBar and can show a loading dialog; onDestroy undoes the registration and
 * releases the ImmersionBar. Resume and pause are reported to Baidu StatService and Umeng
 * MobclickAgent, onResume keeps the screen portrait while ORIENTATION is true, and memberId is
 * re-read from UserEntity. The class also supplies login prompts, alert dialogs sized to four
 * fifths of the screen width, slide transitions on every start and finish, and a lazily opened
 * SharedPreferences file.
 */
package com.dorrivex.msmm.Base;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.gyf.barlibrary.ImmersionBar;
import com.lidroid.xutils.ViewUtils;
import com.dorrivex.msmm.Manager.MyActivityManager;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.gpuimage.view.YmatouDialog;
import com.dorrivex.msmm.UI.newapp.ui.MainActivity_newi;
import com.dorrivex.msmm.UI.newapp.ui.login.LoginActivity_newi;
import com.dorrivex.msmm.Utils.MIUISetStatusBarLightModeUtil;
import com.dorrivex.msmm.Utils.StatusBarUtils;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Utils.ViewUtil;
import com.dorrivex.msmm.Widget.DialogLoading;
import com.dorrivex.msmm.entity.UserEntity;
import com.umeng.analytics.MobclickAgent;

/**
 * 活动基类
 */

public abstract class BaseActivity_New extends FragmentActivity {
    /**
     * Layout resource id that initContentView passes to setContentView, once per onCreate.
     */
    protected abstract int getContentView();

    public static final int REQUEST_LOGING = 100;
    public static final int REQUEST_CITY = 200;
    /**
     * Preference key under which onCreate stores isZan through MyApplication.saveValue.
     */
    public static final String ZAN = "iszan";

    /**
     * When true, onResume forces SCREEN_ORIENTATION_PORTRAIT; a subclass sets it false to keep
     * whatever orientation it requests itself.
     */
    protected boolean ORIENTATION = true;// 是否竖屏显示true-竖屏,false-自适应
    /**
     * Assigned at the start of onCreate, so getContext returns null before then.
     */
    protected BaseActivity_New context;
    /**
     * Holds the dialog built by the most recent AlertDialog showAlert call; each call replaces it.
     */
    protected AlertDialog dialog = null;
    /**
     * Created in onCreate before initialize runs, so subclass initialize code can already use it.
     */
    public DialogLoading dialogLoading;

    /**
     * Shows a YmatouDialog anchored to contextView asking whether to log in; CONFIRM starts
     * LoginActivity_newi and any other click type is ignored.
     */
    public void showAlert(View contextView) {
        alertDialog = new YmatouDialog(getActivity());
        alertDialog.setTitle("您还没有登陆,是否要登陆?");
        alertDialog.setCancelName("取消");
        alertDialog.setSubmitName("确定");
        alertDialog.show(contextView);
        alertDialog.setOnClickListener(new YmatouDialog.OnClickButtonListener() {
            @Override
            public void onClick(View v, YmatouDialog.ClickType type) {
                switch (type) {
                    case CONFIRM:
                        startLoginActivity(BaseActivity_New.this);
                        break;
                }
            }
        });
    }

    private YmatouDialog alertDialog;
    private ImmersionBar mImmersionBar;
    /**
     * Not reassigned in this class, so onCreate always stores 2 under ZAN.
     */
    private int isZan = 2;
    /**
     * Chooses the bar styling in initialize: the default white gives white status and navigation
     * bars with dark status icons, while any other value only whitens the navigation bar. It is
     * read during super.onCreate, so it must be set before that call.
     */
    public int colorId = R.color.white;

    /**
     * Read from UserEntity in onCreate and again in each onResume, so it follows a login made on
     * another screen.
     */
    public String memberId = "";
    /**
     * Read once in onCreate after initialize; when true, dialogLoading is shown unless the
     * activity is finishing.
     */
    public boolean isNeedLoading = false;
    /**
     * Read by initContentView during super.onCreate, so it must be set first, because
     * requestFeature has to come before setContentView.
     */
    public boolean isHideTitle = false;


    protected BaseActivity_New getContext() {
        return context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned first so the hooks called below, such as createCameraTempFile and initialize,
        // can already use getContext.
        context = this;
        // Runs before initContentView, so a subclass can restore saved state before its layout
        // exists.
        this.createCameraTempFile(savedInstanceState);
        MyActivityManager.getManager().addActivity(this);//管理
        initContentView();
        // Binding must follow initContentView because ButterKnife looks the views up in the
        // content view just set.
        ButterKnife.bind(this);
        dialogLoading = new DialogLoading(this);
        // initialize runs after the layout, the bindings and dialogLoading exist, so overrides can
        // use them; overrides should call super to keep the xUtils injection and ImmersionBar
        // setup.
        initialize();
        showDialogLoading(isNeedLoading);
        memberId = UserEntity.getInstance().id;
        MyApplication.saveValue(ZAN, isZan);

    }

    public void showDialogLoading(boolean isNeedLoading) {
        // Skips showing the dialog on an activity that is already closing.
        if (isNeedLoading && !BaseActivity_New.this.isFinishing()) {
            dialogLoading.showDialog();
        }
    }

    /**
     * 在setContentView()之前调用进行恢复之前保存的状态
     *
     * @param savedInstanceState
     */
    protected void createCameraTempFile(Bundle savedInstanceState) {
    }

    /*****
     * 公共方法 初始化布局
     */
    protected void initContentView() {
        // With isHideTitle, the title bar is removed and, on Lollipop and later, content is laid
        // out under a transparent status bar.
        if (isHideTitle) {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                View decorView = window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                // OR-ing keeps any system UI flags already set while adding stable full-screen
                // layout.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | option);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
        setContentView(getContentView());
        // Replaces the window background after the content is set, whatever the theme specified.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#f5f5f5")));
    }

    @Override
    protected void onResume() {
        // Statistics resume is reported before super.onResume, and pause after super.onPause.
        StatService.onResume(this);
        //保持竖屏显示
        if (ORIENTATION && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();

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
        MyActivityManager.getManager().removeActivity(this);
        // Releases the ImmersionBar created in initialize.
        ImmersionBar.with(this).destroy();
    }

    protected void initialize() {
        // Both xUtils injection here and ButterKnife in onCreate run, so subclasses may use the
        // annotations of either library.
        ViewUtils.inject(this);//初始化
        // 通知栏样式,白色状态栏时使用深色字体
        mImmersionBar = ImmersionBar.with(this);
        if (colorId == R.color.white) {
            mImmersionBar.statusBarColor(R.color.white).navigationBarColor(R.color.white).statusBarDarkFont(true, 0.2f)
                    .init();
        } else {
            mImmersionBar.navigationBarColor(R.color.white).init();
        }
    }

    /**
     * Goes through the overridden startActivity, so the login screen slides in from the right; the
     * context argument only builds the Intent.
     */
    public void startLoginActivity(Context context) {
        Intent intent = new Intent(context,
                LoginActivity_newi.class);
        startActivity(intent);
    }

    /**
     * Targets the runtime class of the given instance, so passing a subclass instance opens that
     * subclass.
     */
    public void startLoginActivity(Context context, LoginActivity_newi loginNewActivity) {
        Intent intent = new Intent(context,
                loginNewActivity.getClass());
        startActivity(intent);
    }

    /*****
     * 设置手机状态栏颜色
     */
    private void initSystemBar() {
        // For white, the white status bar colour is applied only when the MIUI light-mode helper
        // returns nonzero; any other colorId is applied directly.
        if (colorId == R.color.white) {
            if (MIUISetStatusBarLightModeUtil.StatusBarLightMode(this) != 0)
                StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        } else {
            StatusBarUtils.setWindowStatusBarColor(this, colorId);
        }
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {// 设置透明状态栏
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Sets or clears only the FLAG_TRANSLUCENT_STATUS bit and leaves the other window flags as
        // they were.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Opened lazily by getPreferences; both savePreferences overloads return it after writing.
     */
    private SharedPreferences preferences;

    /**
     * Writes synchronously with commit and returns the cached preferences, which getPreferences
     * has just filled.
     */
    public SharedPreferences savePreferences(String key, String value_old) {
        SharedPreferences shared = getPreferences();
        SharedPreferences.Editor editor = shared.edit();
        editor.putString(key, value_old).commit();
        return preferences;
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every activity start from a subclass slides in from the right.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public void finish() {
        // MainActivity_newi closes without the slide-back animation; every other screen slides out
        // to the right.
        if (!(this instanceof MainActivity_newi)) {
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
        super.finish();
    }

    public SharedPreferences savePreferences(String key, boolean value_old) {
        SharedPreferences shared = getPreferences();
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean(key, value_old).commit();
        return preferences;
    }

    /**
     * Opens the private file "config.xml" on first use and reuses that instance afterwards.
     */
    public SharedPreferences getPreferences() {
        if (preferences == null)
            preferences = getSharedPreferences("config.xml",
                    Context.MODE_PRIVATE);
        return preferences;
    }

    public BaseActivity_New getActivity() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 301 with RESULT_OK calls onReLogin; subclasses handle other results by
        // overriding this method and calling super.
        if (resultCode == RESULT_OK && requestCode == 301) {
            onReLogin();
        }
    }

    /**
     * Empty hook that subclasses override to react to the 301 result.
     */
    protected void onReLogin() {
        //重新授权登陆
    }

    @Override
    public Resources getResources() {
        // Each call resets the configuration to defaults, so settings such as the system font
        // scale do not change layouts in these activities.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * *****************
     * 弹窗提示框
     */
    public void showAlert(String title, String msg, String neutralTxt, String negativeTxt,
                          DialogInterface.OnClickListener l1,
                          DialogInterface.OnClickListener l2) {
        // An empty title falls back to the app name; l1 handles the neutral button and l2 the
        // negative one.
        dialog = new AlertDialog.Builder(this)
                .setTitle(StringUtil.isEmpty(title) ? getString(R.string.app_name) : title)
                .setMessage(msg)
                .setNeutralButton(neutralTxt, l1)
                .setNegativeButton(negativeTxt, l2)
                .create();
        // Touching outside doesn't dismiss, so the user has to press a button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Width is applied after show so it acts on the shown window; for example 1080 pixels
        // gives 1080 / 5 * 4 = 864, and because integer division drops the remainder first, 1082
        // also gives 864.
        params.width = (ViewUtil.getScreenDM(this).widthPixels / 5) * 4;
        dialog.getWindow().setAttributes(params);
    }

    /**
     * *****************
     * 弹窗提示框
     */
    public void showAlert(String msg, String neutralTxt, String positiveTxt, String negativeTxt,
                          DialogInterface.OnClickListener l1, DialogInterface.OnClickListener l2, DialogInterface.OnClickListener l3) {
        // No title here; l1 handles neutral, l2 positive and l3 negative.
        dialog = new AlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton(positiveTxt, l2)
                .setNeutralButton(neutralTxt, l1)
                .setNegativeButton(negativeTxt, l3)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (ViewUtil.getScreenDM(this).widthPixels / 5) * 4;
        dialog.getWindow().setAttributes(params);
    }

    public void showAlert(String msg, String positiveTxt, String negativeTxt,
                          DialogInterface.OnClickListener l1,
                          DialogInterface.OnClickListener l2) {
        // Passes a null title, so the app name is shown; positiveTxt and l1 go to the neutral
        // button and negativeTxt and l2 to the negative one.
        showAlert(null, msg, positiveTxt, negativeTxt, l1, l2);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;
        // Back finishes any screen except MainActivity_newi and consumes the event; in
        // MainActivity_newi the default handling runs through super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this instanceof MainActivity_newi) {
            } else {
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                b = true;
            }
        }
        return b ? true : super.onKeyDown(keyCode, event);
    }
}
