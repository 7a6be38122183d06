/*
 * Older four-tab main screen with home, course, circle and me tabs in the activity_main_old
 * layout. It follows the same start-up order as MainActivity: guide page on first launch, then a
 * permission request, chat login and update check. Starting it sets the static isOld flag to true.
 * The field fragment holds the tab on screen, and switchFragment hides, adds or shows fragments in
 * R.id.layout_container. Back is caught in onKeyDown, and the update check reuses
 * MainActivity.compareVersion for the version test.
 */
package com.dorrivex.msmm.UI;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.FragmentTabAdapter;
import com.dorrivex.msmm.Base.BaseActivity;
import com.dorrivex.msmm.Base.BaseFragment;
import com.dorrivex.msmm.Base.MyApplication;
import com.dorrivex.msmm.Http.ApiClient;
import com.dorrivex.msmm.Http.BaseHttpHandler;
import com.dorrivex.msmm.Listener.EMChatConnectionListener;
import com.dorrivex.msmm.Listener.OnOkDialogListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.CourseHomeFragment;
import com.dorrivex.msmm.UI.Home.HomeFragment;
import com.dorrivex.msmm.UI.Me.MyFragment;
import com.dorrivex.msmm.UI.StartUp.Welcome.GuidePageActivity;
import com.dorrivex.msmm.UI.circle.fragment.CircleFragment;
import com.dorrivex.msmm.Utils.JsonExplain;
import com.dorrivex.msmm.Utils.MyLog;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Utils.SysUtil;
import com.dorrivex.msmm.Widget.Dialog.TipsDialogFragment;
import com.dorrivex.msmm.entity.UserEntity;
import com.dorrivex.msmm.entity.VersionEntity;
import com.dorrivex.msmm.runtimepermissions.PermissionsManager;
import com.dorrivex.msmm.runtimepermissions.PermissionsResultAction;

import java.util.ArrayList;
import java.util.List;

public class MainActivityOld extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Filled once in initialize in the order home, course, circle, me, and passed to
     * FragmentTabAdapter with rg_tab.
     */
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Fragment on screen as tracked by switchFragment; it is null before the first switch.
     */
    private Fragment fragment;
    @ViewInject(R.id.rg_tab)
    public RadioGroup rg_tab;
    /**
     * Chat credentials from MyApplication; loginEMChat skips the login if either is null or empty.
     */
    private String hxid;
    private String hxpwd;
    /**
     * Non-null only after a login attempt; onDestroy checks it before unregistering.
     */
    private EMChatConnectionListener connectionListener;
    public FragmentTabAdapter tabAdapter;
    /**
     * Static, so it outlives this instance; this class only ever sets it to true, in initialize.
     */
    public static boolean isOld = false;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_main_old;
    }

    @Override
    protected void initialize() {
        super.initialize();
        isOld = true;
        // A missing "first" preference counts as true and opens GuidePageActivity over this
        // screen; the flag is read here, not written.
        boolean first = getPreferences().getBoolean("first", true);
        if (first) {
            startActivity(new Intent(getActivity(), GuidePageActivity.class));
        }

        hxid = MyApplication.getValue("hxid", "");
        hxpwd = MyApplication.getValue("hxpwd", "");

        fragments.add(BaseFragment.newInstance(context, HomeFragment.class));
        fragments.add(BaseFragment.newInstance(context, CourseHomeFragment.class));
        fragments.add(BaseFragment.newInstance(context, CircleFragment.class));
        fragments.add(BaseFragment.newInstance(context, MyFragment.class));
        // 四个主界面切换管理器
        tabAdapter = new FragmentTabAdapter(MainActivityOld.this, fragments, R.id.layout_container, rg_tab);
        // Same list and radio group wiring as the three-tab screen, and this extra listener
        // likewise only prints the checked index to standard output.
        tabAdapter.setOnRgsExtraCheckedChangedListener(new FragmentTabAdapter.OnRgsExtraCheckedChangedListener() {
            @Override
            public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index) {
                System.out.println("Extra---- " + index + " checked!!! ");
            }
        });

        // Permission request, chat login and version check start in that order; the last two
        // finish through their callbacks.
        setPermiss();
        loginEMChat();

        checkVersion();
    }

    private void setPermiss() {
        // Every manifest permission is requested; the empty onGranted and onDenied mean the result
        // changes nothing here.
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
        // Both values must be non-empty, and TextUtils.isEmpty also treats null as empty.
        if (!TextUtils.isEmpty(hxid) && !TextUtils.isEmpty(hxpwd)) {
            EMClient.getInstance().login(hxid, hxpwd, new EMCallBack() {
                @Override
                public void onSuccess() {
                    // Loading of groups and conversations is moved onto the main thread through
                    // runOnUiThread.
                    runOnUiThread(new Runnable() {
                        public void run() {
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
                    // The failure is only logged, with no retry.
                    MyLog.d("登陆聊天服务器失败！");
                }
            });
            // Registered as soon as the login starts, whatever its outcome. The listener is removed
            // again in onDestroy.
            connectionListener = new EMChatConnectionListener();
            EMClient.getInstance().addConnectionListener(connectionListener);
        } else {
            // With no credentials, no listener is added and connectionListener stays null.
            MyLog.d("聊天登录失败");
        }

    }

    @Override
    protected void onDestroy() {
        // Unregisters the connection listener only if one was added, then always logs out of chat.
        super.onDestroy();
        if (connectionListener != null) {
            EMClient.getInstance().removeConnectionListener(connectionListener);
        }
        EMClient.getInstance().logout(true);
    }

    /**
     * Maps each tab id to a new BaseFragment.newInstance call and hands it to switchFragment; any
     * other id leaves the transaction uncommitted.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        switch (checkedId) {
            case R.id.rb_home:
                switchFragment(ft, fragment, BaseFragment.newInstance(context, HomeFragment.class));
                break;
            case R.id.rb_me:
                switchFragment(ft, fragment, BaseFragment.newInstance(context, MyFragment.class));
                break;
            case R.id.rb_circle:
                switchFragment(ft, fragment, BaseFragment.newInstance(context, CircleFragment.class));
                break;
            case R.id.rb_course:
                switchFragment(ft, fragment, BaseFragment.newInstance(context, CourseHomeFragment.class));
                break;
            default:
                break;
        }
    }

    /**
     * Records to as the current fragment. If a different from exists, its onPause is called by
     * hand and it is hidden. to is then added if new, or shown with a manual onResume if already
     * added; otherwise to is only added when not yet added. Example: switching from home to an
     * already added circle fragment hides home, shows circle and calls circle's onResume. Commits
     * use commitAllowingStateLoss, so they do not throw after state has been saved.
     */
    public void switchFragment(FragmentTransaction ft, Fragment from, Fragment to) {
        if (from != null && from != to) {
            from.onPause();
            fragment = to;

            if (!to.isAdded()) {
                ft.hide(from).add(R.id.layout_container, to).commitAllowingStateLoss();
            } else {
                ft.hide(from).show(to).commitAllowingStateLoss();
                // Needed because show alone does not run the fragment's onResume.
                to.onResume();
            }
        } else {
            fragment = to;
            if (!to.isAdded()) {
                ft.add(R.id.layout_container, to).commitAllowingStateLoss();
            }
        }
    }

    /**
     * The back key opens the exit dialog and returns false without calling the superclass; every
     * other key goes to super.onKeyDown, and its result is returned.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean res = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
        } else {
            res = super.onKeyDown(keyCode, event);
        }
        return res;
    }

    private void showExitDialog() {
        // OK logs out of chat, then leaves through the superclass onBackPressed with the
        // center_in/center_out animation; cancel does nothing. The listener returns true either
        // way.
        TipsDialogFragment.show(getSupportFragmentManager(), "您确定要退出小花豆吗？", new OnOkDialogListener() {
            @Override
            public boolean onDialogClick(boolean ok) {
                if (ok) {
                    EMClient.getInstance().logout(true);
                    MainActivityOld.super.onBackPressed();
                    overridePendingTransition(R.anim.center_in, R.anim.center_out);
                }

                return true;
            }
        });

    }

    private void checkVersion() {
        // Sends the constant "1"; on success the base handler's onSuccess runs first, then the
        // JSON is parsed into VersionEntity.
        ApiClient.get_new_version(this, String.valueOf(1), new BaseHttpHandler(MainActivityOld.this) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                final VersionEntity versionEntity = JsonExplain.explainJson(result, VersionEntity.class);
                // A type of 0 ends the check with no prompt.
                if (versionEntity.type != 0) {
                    // Versions are compared part by part on the leading digits of each
                    // dot-separated part: "2.1.0" beats an installed "2.0.5".
                    if (MainActivity.compareVersion(versionEntity.version, SysUtil.getVersionName(MainActivityOld.this.context)) > 0) {
                        // A non-empty link and an activity that is not finishing are both needed
                        // before any dialog is shown.
                        if (!StringUtil.isEmpty(versionEntity.link) && !MainActivityOld.this.isFinishing()) {
                            showAlert("新版本！是否更新\n" + versionEntity.remark, "是", "否",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            EMClient.getInstance().logout(true); //退出环信聊天
                                            // Yes clears UserEntity data after the chat logout and
                                            // then opens the link with ACTION_VIEW; this activity
                                            // is not finished.
                                            UserEntity.clearData();
                                            Intent intent = new Intent();
                                            intent.setAction(Intent.ACTION_VIEW);
                                            Uri content_url = Uri.parse(StringUtil.fixNullStr(versionEntity.link));
                                            intent.setData(content_url);
                                            startActivity(intent);
                                        }
                                    },
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // No closes the dialog only; nothing is stored, so the
                                            // same check runs again the next time initialize runs.
                                            dialog.dismiss();
                                        }
                                    });
                        }
                    }
                }
            }
        });
    }
}
