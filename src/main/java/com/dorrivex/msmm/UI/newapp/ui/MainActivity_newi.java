/*
 * Hosts the app's five-tab main screen: initialize fills a fragment list and hands it, with the
 * layout container and the radio group, to a FragmentTabAdapter that swaps fragments as the tabs
 * change. The tab buttons also use this activity as their click listener, which plays a shared
 * animation and, for the shop tab, sends users with no member id to login and back to the home
 * tab. On start it sends first-run users to the guide page, requests the manifest permissions and
 * asks the server for a newer version, offering the download link in a dialog. Back returns to the
 * first tab before it offers to exit.
 */
package com.dorrivex.msmm.UI.newapp.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.dorrivex.msmm.Adapter.FragmentTabAdapter;
import com.dorrivex.msmm.Base.BaseActivity_New;
import com.dorrivex.msmm.Base.BaseFragment;
import com.dorrivex.msmm.Base.MyApplication;
import com.dorrivex.msmm.Http.ApiClient;
import com.dorrivex.msmm.Http.BaseHttpHandler;
import com.dorrivex.msmm.Listener.EMChatConnectionListener;
import com.dorrivex.msmm.Listener.OnOkDialogListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.StartUp.Welcome.GuidePageActivity;
import com.dorrivex.msmm.UI.circle.fragment.CircleFragment;
import com.dorrivex.msmm.UI.newapp.ui.login.LoginActivity_newi;
import com.dorrivex.msmm.UI.newapp.ui.my.MyFragment;
import com.dorrivex.msmm.UI.newapp.widget.TipsDialogFragment;
import com.dorrivex.msmm.Utils.JsonExplain;
import com.dorrivex.msmm.Utils.MyLog;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Utils.SysUtil;
import com.dorrivex.msmm.entity.UserEntity;
import com.dorrivex.msmm.entity.VersionEntity;
import com.dorrivex.msmm.runtimepermissions.PermissionsManager;
import com.dorrivex.msmm.runtimepermissions.PermissionsResultAction;

import java.util.ArrayList;
import java.util.List;

public class MainActivity_newi extends BaseActivity_New implements View.OnClickListener {
    /**
     * Chat credentials read from application values in initialize; loginEMChat refuses to log in
     * unless both are non-empty.
     */
    private String hxid, hxpwd;
    /**
     * Created in loginEMChat and registered with the chat client; onDestroy unregisters it only
     * when it is non-null, which is only after a login attempt got past the credential check.
     */
    private EMChatConnectionListener connectionListener;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.layout_container)
    FrameLayout layoutContainer;
    @BindView(R.id.rb_home)
    RadioButton rbHome;
    @BindView(R.id.rb_type)
    RadioButton rbType;
    @BindView(R.id.rb_circle)
    RadioButton rbCircle;
    @BindView(R.id.rb_shop)
    RadioButton rbShop;
    @BindView(R.id.rb_me)
    RadioButton rbMe;
    @BindView(R.id.rg_tab)
    public RadioGroup rg_tab;
    @BindView(R.id.activity_main_newi)
    LinearLayout activityMainNewi;
    private static final String TAG = "text";

    private Fragment fragment;
    /**
     * One animation instance shared by every tab button in onClick.
     */
    private Animation animation;

    public FragmentTabAdapter tabAdapter;

    /**
     * Filled in initialize in the order home, type, circle, car, my, and handed to the tab adapter
     * together with rg_tab.
     */
    public List<Fragment> fragments = new ArrayList<>();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.clearActivity();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_main_newi;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These base-class fields are assigned before super.onCreate, so anything that reads them
        // during that call already sees a hidden title and the blue colour.
        isHideTitle = true;
        colorId = R.color.app_blue;

        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initialize() {
        super.initialize();
        StatService.setDebugOn(false);// 关闭百度API的日志打印
        StatService.start(this);// 初始化百度API的前置工作
        CircleFragment.isNew = true;
        animation = AnimationUtils.loadAnimation(this, R.anim.rb_bg);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity_newi.this, LoginActivity_newi.class));
            }
        });
        // The "first" preference defaults to true, so a device with no saved value is sent to the
        // guide page; this method only reads the flag and never clears it.
        boolean first = getPreferences().getBoolean("first", true);
        if (first) {
            startActivity(new Intent(getActivity(), GuidePageActivity.class));
        }

        hxid = MyApplication.getValue("hxid", "");
        hxpwd = MyApplication.getValue("hxpwd", "");

        fragments.add(BaseFragment.newInstance(context, HomeFragment.class));
        fragments.add(BaseFragment.newInstance(context, NewTypeFeagment.class));
        fragments.add(BaseFragment.newInstance(context, CircleFragment.class));
        fragments.add(BaseFragment.newInstance(context, CarFragment.class));
        fragments.add(BaseFragment.newInstance(context,
                MyFragment.class));
        tabAdapter = new FragmentTabAdapter(this, fragments,
                R.id.layout_container, rg_tab);

        tabAdapter
                .setOnRgsExtraCheckedChangedListener(new FragmentTabAdapter.OnRgsExtraCheckedChangedListener() {
                    @Override
                    public void OnRgsExtraCheckedChanged(RadioGroup radioGroup,
                                                         int checkedId, int index) {
                        System.out.println("index= " + index + ";checkedId= "
                                + checkedId);
                    }
                });
        rbHome.setOnClickListener(this);
        rbType.setOnClickListener(this);
        rbCircle.setOnClickListener(this);
        rbShop.setOnClickListener(this);
        rbMe.setOnClickListener(this);
        setPermiss();

        checkVersion();
        // The "car" extra defaults to -1, and only the value 1 preselects the shop button.
        // setChecked does not fire the click listener, so the member-id check in onClick does not
        // run on this path.
        int car = getIntent().getIntExtra("car", -1);
        if (car == 1) {
            rbShop.setChecked(true);
        }
    }
    private void setPermiss() {
        // 动态申请清单中声明的权限
        PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this, new PermissionsResultAction() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(String permission) {
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 用户对清单权限的回答交回 setPermiss 的回调
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }
    private void loginEMChat() {
        // A missing or empty credential ends the attempt with only a debug log, and no connection
        // listener is registered then.
        if (TextUtils.isEmpty(hxid) || TextUtils.isEmpty(hxpwd)) {
            MyLog.d("聊天登录失败");
            return;
        }
        EMClient.getInstance().login(hxid, hxpwd, new EMCallBack() {

            @Override
            public void onSuccess() {
                // Loading groups and conversations is posted to the UI thread, so it runs there
                // whatever thread delivers the login callback.
                MainActivity_newi.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // load all groups and conversations
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();
                        MyLog.d("登陆聊天服务器成功！");
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                MyLog.d("登陆聊天服务器失败！");
            }
        });
        // The listener is registered right after the login request is made, before its result is
        // known, so it is added whether the login succeeds or fails.
        connectionListener = new EMChatConnectionListener();
        EMClient.getInstance().addConnectionListener(connectionListener);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (connectionListener != null) {
            EMClient.getInstance().removeConnectionListener(connectionListener);
        }
    }


    @Override
    public void onBackPressed() {

        // The first child of rg_tab is cast to RadioButton, so that child must be one. When it is
        // already checked, back asks to exit; otherwise clicking it switches to that tab and the
        // activity stays open.
        if (((RadioButton) rg_tab.getChildAt(0)).isChecked()) {
            showExitDialog();
        } else {
            rg_tab.getChildAt(0).performClick();

        }
    }

    private void showExitDialog() {
        TipsDialogFragment.show(getSupportFragmentManager(), "您确定要退出示例应用吗？", new OnOkDialogListener() {
            @Override
            public boolean onDialogClick(boolean ok) {
                if (ok) {
                    // Calls the superclass's back handling directly rather than re-entering this
                    // override, which would only show the dialog again; the custom transition is
                    // applied after it.
                    MainActivity_newi.super.onBackPressed();
                    overridePendingTransition(R.anim.center_in, R.anim.center_out);
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_home:
                rbHome.startAnimation(animation);
                break;
            case R.id.rb_shop:
                // memberId comes from the base class. When it is empty, the login screen opens
                // with loginType 1 and the home button is clicked to move the selection off the
                // shop tab, yet the shop animation below still runs.
                if (StringUtil.isEmpty(memberId)){
                    Intent intent = new Intent(getActivity(), LoginActivity_newi.class);
                    intent.putExtra("loginType", 1);
                    startActivity(intent);
                    rbHome.performClick();

                }
                rbShop.startAnimation(animation);
                break;
            case R.id.rb_me:
                rbMe.startAnimation(animation);
                break;
            case R.id.rb_type:
                rbType.startAnimation(animation);
                break;
            case R.id.rb_circle:
                rbCircle.startAnimation(animation);
                break;
        }
    }

    /**
     * Only the sign of the result matters: positive when a is newer, negative when it is older, 0
     * when both are equal. Each dot-separated segment keeps only its leading digits and drops its
     * leading zeros, then is compared by length before text, so a longer digit string counts as
     * larger without parsing to int. Example: "1.10" against "1.9" gives segment lengths 2 and 1
     * and returns 1; "2.0" against "2" compares "" with "" and returns 0; "1.2-beta" reads its
     * second segment as "2".
     */
    private static int compareVersion(String a, String b) {
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            // A segment missing from the shorter version becomes "", the same as an all-zero
            // segment, so it sorts below any segment that has a nonzero digit.
            String sa = i < pa.length ? pa[i].trim().replaceFirst("\\D.*$", "").replaceFirst("^0+", "") : "";
            String sb = i < pb.length ? pb[i].trim().replaceFirst("\\D.*$", "").replaceFirst("^0+", "") : "";
            if (sa.length() != sb.length()) {
                return sa.length() - sb.length();
            }
            int c = sa.compareTo(sb);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private void checkVersion() {
        ApiClient.get_new_version(this, String.valueOf(1), new BaseHttpHandler(MainActivity_newi.this) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                final VersionEntity versionEntity = JsonExplain.explainJson(result, VersionEntity.class);
                // A failed parse (null) or a type of 0 ends the check silently; any other type
                // goes on to the version comparison.
                if (versionEntity == null || versionEntity.type == 0) {
                    return;
                }
                String version = versionEntity.version;
                if (!StringUtil.isEmpty(version)) {
                    // Versions are compared segment by segment, using the leading digits of each
                    // dot-separated part, so "1.3.0" beats "1.2.10".
                    String versionCur = SysUtil.getVersionName(MainActivity_newi.this.context);
                    // The prompt needs all three: a server version strictly newer than the
                    // installed version name, a non-empty link, and an activity that is not
                    // finishing.
                    if (compareVersion(version, versionCur) > 0) {
                        if (!StringUtil.isEmpty(versionEntity.link)) {
                            if (!isFinishing()) {
                                showAlert("新版本！是否更新\n" + versionEntity.remark, "是", "否", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Choosing yes clears the stored user data first, then
                                        // hands the link to whatever app handles ACTION_VIEW for
                                        // it.
                                        UserEntity.clearData();
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_VIEW);
                                        Uri content_url = Uri.parse(StringUtil.fixNullStr(versionEntity.link));
                                        intent.setData(content_url);
                                        startActivity(intent);
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                            }
                        }
                    }
                }
            }
        });
    }


}
