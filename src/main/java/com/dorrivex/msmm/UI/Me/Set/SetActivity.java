/*
 * Settings screen that opens the profile, password, account binding, help and feedback screens,
 * shows and clears the image cache size, opens an app store for rating, and logs out. Which
 * entries appear depends on state read at runtime: a non-empty phone shows the password entry, and
 * a non-empty memberId shows the profile, binding and logout entries. Cache measuring and clearing
 * run on worker threads behind a progress dialog that is dismissed back on the UI thread.
 */
package com.dorrivex.msmm.UI.Me.Set;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyApplication;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Helper.FileHelper;
import com.dorrivex.msmm.Listener.OnOkDialogListener;
import com.dorrivex.msmm.Manager.MyActivityManager;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.StartUp.Login.ForgetPwdActivity;
import com.dorrivex.msmm.UI.StartUp.Login.LoginNewActivity;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Utils.ToAppStoreUtils;
import com.dorrivex.msmm.Utils.VersionUtil;
import com.dorrivex.msmm.Widget.Dialog.MyProgressDialog;
import com.dorrivex.msmm.Widget.Dialog.TipsDialogFragment;
import com.dorrivex.msmm.entity.UserEntity;

/** 设置页面  */
public class SetActivity extends MyTitleBaseActivity implements View.OnClickListener {
	@ViewInject(R.id.tv_material) private TextView tv_material;
	@ViewInject(R.id.tv_alterloginpwd) private TextView tv_alterloginpwd;
	@ViewInject(R.id.tv_bind_account) private TextView tv_bind_account;
	@ViewInject(R.id.ll_clear) private LinearLayout ll_clear;
	@ViewInject(R.id.btn_exitlogin) private Button btn_exitlogin;
	@ViewInject(R.id.tv_score) private TextView tv_score;
	@ViewInject(R.id.tv_cover) private TextView tv_cover;
	@ViewInject(R.id.tv_help) private TextView tv_help;
	@ViewInject(R.id.tv_feekback) private TextView tv_feekback;
	@ViewInject(R.id.tv_version) private TextView tv_version;
	@ViewInject(R.id.tv_clearcache) private TextView tv_clearcache;	// 显示缓存文件总大小

	@Override
	protected int getContentView() {
		return R.layout.activity_set;
	}

	@Override
	protected void initialize() {
		super.initialize();
		setTitle("设置");
		String phone = UserEntity.getInstance().phone;
		tv_version.setText(VersionUtil.getVersionName(SetActivity.this));
		// The password entry is shown only when the user entity has a phone number; unlike
		// setOtherImg, this is checked once in initialize.
		if (!StringUtil.isEmpty(phone)) {
			tv_alterloginpwd.setVisibility(View.VISIBLE);
		} else {
			tv_alterloginpwd.setVisibility(View.GONE);
		}

		tv_material.setOnClickListener(this);
		tv_alterloginpwd.setOnClickListener(this);
		tv_bind_account.setOnClickListener(this);
		ll_clear.setOnClickListener(this);
		tv_score.setOnClickListener(this);
		btn_exitlogin.setOnClickListener(this);
		tv_cover.setOnClickListener(this);
		tv_help.setOnClickListener(this);
		tv_feekback.setOnClickListener(this);

		getCacheSize();


		setOtherImg();
	}

	/**
	 * The three member-only entries follow memberId; runs from initialize and again in every
	 * onResume, so a change to memberId shows up when the screen returns to the foreground.
	 */
	private void setOtherImg() {
		if (StringUtil.isEmpty(memberId)) {
			tv_material.setVisibility(View.GONE);
			tv_bind_account.setVisibility(View.GONE);
			btn_exitlogin.setVisibility(View.GONE);
		} else {
			tv_material.setVisibility(View.VISIBLE);
			tv_bind_account.setVisibility(View.VISIBLE);
			btn_exitlogin.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		setOtherImg();
	}

	private void getCacheSize() {
		// 在子线程中计算缓存文件夹大小
		final ProgressDialog progressDialog = new MyProgressDialog(this);
		progressDialog.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The folder walk runs off the UI thread; only the dialog dismissal and the
				// formatted text are posted back, because views may be touched only on the UI
				// thread.
				long folderSize = FileHelper.getFolderSize(FileHelper.getImageCacheDir());
				final String formatSize = FileHelper.getFormatSize((double) folderSize);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						progressDialog.dismiss();
						tv_clearcache.setText(formatSize);
					}
				});
			}
		}).start();

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.tv_help:
				intent.setClass(this, HelpCenterActivity.class);
				startActivity(intent);
				break;
			case R.id.tv_material:
				intent.setClass(this, MyMaterialActivity.class);
				startActivity(intent);
				break;
			case R.id.tv_bind_account://绑定账号
				intent.setClass(this, BindAccountActivity.class);
				startActivity(intent);
				break;
			case R.id.tv_alterloginpwd:
				intent.setClass(this, ForgetPwdActivity.class);
				// Reuses ForgetPwdActivity, with the changePsd extra set to 1.
				intent.putExtra("changePsd", 1);
				startActivity(intent);
				break;
			case R.id.ll_clear://清理
				showclearCacheDialog();
				break;
			case R.id.tv_score://去评分
				// The store opens only when ToAppStoreUtils.judge accepts its intent; otherwise a
				// toast reports that no store app is installed.
				if (ToAppStoreUtils.judge(SetActivity.this, ToAppStoreUtils.getIntent(SetActivity.this))) {
					ToAppStoreUtils.start(SetActivity.this);
				} else {
					MyToast.showToast("您的手机未安装相应的应用市场", SetActivity.this);
				}
				break;
			case R.id.tv_cover:
				MyToast.showToast("暂未开放", SetActivity.this);
				break;
			case R.id.tv_feekback:
				intent.setClass(this, FeedbackActivity.class);
				startActivity(intent);
				break;
			case R.id.btn_exitlogin:
				showExitDialog();
				break;
		}
	}

	private void clearCache() {
		// 1.在子线程中删除缓存文件夹文件
		// 2.删除完成后toast提示用户清理完毕
		final ProgressDialog progressDialog = new MyProgressDialog(this);
		progressDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// After deletion the label is set to "0kb" directly rather than measured again.
				FileHelper.deleteFolderFile(FileHelper.getImageCacheDir(), false);
				// 完成后回到主线程显示现在缓存以及toast
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						progressDialog.dismiss();
						tv_clearcache.setText("0kb");
						MyToast.showToast("清理完毕", SetActivity.this);
					}
				});
			}
		}).start();
	}

	/**
	 * 清除缓存提示框
	 */
	private void showclearCacheDialog() {
		TipsDialogFragment.show(getSupportFragmentManager(), "您确定要清理缓存文件吗？", new OnOkDialogListener() {
			@Override
			public boolean onDialogClick(boolean isok) {
				// The cache is cleared only on confirm, and the listener returns true either way.
				if (isok) {
					clearCache();
				}
				return true;
			}
		});
	}

	/**
	 * 退出登录提示框
	 */
	private void showExitDialog() {
		TipsDialogFragment.show(getSupportFragmentManager(), "您确定要退出登录吗？", new OnOkDialogListener() {
			@Override
			public boolean onDialogClick(boolean isok) {
				if (isok) {
					//清除Cookie并退出环信
					CookieManager cookieManager = CookieManager.getInstance();
					cookieManager.setAcceptCookie(true);
					cookieManager.removeSessionCookie();//移除
					cookieManager.removeAllCookie();//注销
					EMClient.getInstance().logout(true);
					// 如果是主动退出  清理所有的数据
					UserEntity.clearData();
					Intent intent = new Intent(SetActivity.this, LoginNewActivity.class);
					intent.putExtra("loginout", 1);
					MyApplication.saveValue("loginout",1);
					startActivity(intent);
					finish();
					MyActivityManager.getManager().finishAll();
				}
				return true;
			}
		});
	}
}
