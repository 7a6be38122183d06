/*
 * Shows a web page in a WebView and links it to native screens. initialize reads the launch
 * intent's extras, sets the title and the title bar's visibility, and attaches webResultHandler to
 * a new NewWebAppInterface. Each onResume then runs the page's activeWebView function and calls
 * initWebView, which applies the settings, loads the URL once with identity headers and exposes
 * the interface to scripts as "App". Page requests reach webResultHandler, which may store their
 * JSON payload in datas and open a native screen. onActivityResult later parses datas to call the
 * page's success or fail function.
 */
package com.dorrivex.msmm.UI.H5UI;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyApplication;
import com.dorrivex.msmm.Base.MyTitleBaseActivity_New;
import com.dorrivex.msmm.Listener.NewWebAppInterface;
import com.dorrivex.msmm.Listener.OnOkDialogListener;
import com.dorrivex.msmm.Listener.WebResultHandler;
import com.dorrivex.msmm.Manager.MyActivityManager;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.CourseActivity;
import com.dorrivex.msmm.UI.Find.DyeTool.DyeToolActivity;
import com.dorrivex.msmm.UI.Me.MyActivity.InviteFriendActivity;
import com.dorrivex.msmm.UI.Me.MyCenterActivity;
import com.dorrivex.msmm.UI.StartUp.Login.LoginNewActivity;
import com.dorrivex.msmm.Utils.JsonExplain;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Utils.VersionUtil;
import com.dorrivex.msmm.Utils.WebH5Util;
import com.dorrivex.msmm.Widget.Dialog.ShareDialogFragment;
import com.dorrivex.msmm.Widget.Dialog.TipsDialogFragment;
import com.dorrivex.msmm.Widget.DialogLoading;
import com.dorrivex.msmm.bean.WebAppBean;
import com.dorrivex.msmm.entity.UserEntity;
import com.zbar.lib.CaptureActivity;

import java.util.HashMap;
import java.util.Map;

public class NewWebAppOpenActivity extends MyTitleBaseActivity_New {

	/**
	 * REQUEST_OK is used for screens whose return always reports success to the page; REQUEST_CODE
	 * is used for the scanner, whose result code decides between success and fail.
	 */
	public static final int REQUEST_OK = 1000;
	public static final int REQUEST_CODE = 1024;

	/**
	 * The value "1" hides the title bar on the first page; any other non-empty value shows it.
	 */
	private String full_screen;

	@ViewInject(R.id.wb)
	private WebView mWebView;
	public NewWebAppInterface mNewWebAppInterface;

	/**
	 * Holds the JSON payload of the latest request that stored one, which onActivityResult reads
	 * for callback names; each such request overwrites the previous payload.
	 */
	private String datas = "";
	private int op = 0;
	private String myTitle = "";
	private String type = "";
	private String url = "";
	/**
	 * Keeps initWebView, which runs on every resume, from loading the start URL more than once.
	 */
	private boolean urlLoaded = false;

	@Override
	protected void onResume() {
		super.onResume();
		// Runs a function defined by the page each time the activity comes to the foreground; on
		// the first resume it runs before initWebView queues the start URL.
		String url = "javascript:activeWebView()";
		mWebView.loadUrl(url);
		// Settings, the "App" interface and the WebViewClient are applied again on every resume,
		// but only the first call loads url.
		initWebView();
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_webapp_open;
	}

	@Override
	protected void initialize() {
		super.initialize();
		dialogLoading = new DialogLoading(getActivity());

		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		full_screen = intent.getStringExtra("full_screen");

		// The "帮助" type uses a fixed help address; for any other type the value becomes the title
		// and url comes from the "url" extra.
		if (type.equals("帮助")) {
			myTitle = "帮助";
			url = WebH5Util.SCAN_HELP;
			setTitle("帮助");
		} else {
			setTitle(type);
			url = intent.getStringExtra("url");
		}

		if (!StringUtil.isEmpty(full_screen)) {
			// A freshly inflated WebView has no history at this point, so "1" hides the bar; later
			// pages are handled in onPageCommitVisible.
			if ("1".equals(full_screen) && !mWebView.canGoBack()) {
				hideTitleBar();
			} else {
				showTitleBar();
			}
		}

		// The interface must exist before initResult wires the handler and before onResume
		// registers it with the WebView.
		mNewWebAppInterface = new NewWebAppInterface(this);

		initResult();

		mWebView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The loading dialog stays up while progress is below 100 and is dismissed at 100;
				// nothing is touched once the activity is finishing.
				if (!isFinishing()) {
					if (newProgress == 100) {
						dialogLoading.cancelDialog();
					} else {
						dialogLoading.showDialog();
					}
				}
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// Whatever the history state, the page's title replaces the title bar text.
				if (mWebView.canGoBack()) {
					myTitle = title;
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							setTitle(myTitle);
						}
					});
				} else {
					myTitle = title;
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							setTitle(myTitle);
						}
					});
				}
			}

		});

		// titlebar回退
		img_titlebar_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The title bar's back button steps back through page history and leaves the
				// activity only from the first page.
				if (mWebView.canGoBack()) {
					mWebView.goBack();
				} else {
					onBackPressed();
					finish();
				}
			}
		});

	}

	// 重置标题
	private void reSetTitle() {
		// Sets myTitle to the type text for the listed values only; any other type leaves myTitle
		// unchanged.
		if (type.equals("入库管理")) {
			myTitle = "入库管理";
		} else if (type.equals("授权管理")) {
			myTitle = "授权管理";
		} else if (type.equals("积分管理")) {
			myTitle = "积分管理";
		} else if (type.equals("网络订单")) {
			myTitle = "网络订单";
		} else if (type.equals("邀请推荐")) {
			myTitle = "邀请推荐";
		} else if (type.equals("帮助")) {
			myTitle = "帮助";
		} else if (type.equals("测试")) {
			myTitle = "测试";
		}
	}

	private void initResult() {
		mNewWebAppInterface.setWebResultHandler(webResultHandler);
	}

	/**
	 * Arguments are a marker word followed by a JSON payload, and branches test them in order with
	 * contains, so the first matching marker wins. For example, an argument holding both "分享" and
	 * "扫一扫" is treated as a scan. Replies run "javascript:callbackName(json)" in the current page.
	 */
	private WebResultHandler webResultHandler = new WebResultHandler() {

		@Override
		public void success(String args) {

			// Example: "设置标题" followed by JSON with title "A" and success "cb" sets the title to
			// "A", then calls cb with the built JSON of "设置成功".
			if (args.contains("设置标题")) {
				String s = args.replace("设置标题", "");
				datas = s;
				final WebAppBean webAppBean = JsonExplain.explainJson(s, WebAppBean.class);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						myTitle = webAppBean.title;
						setTitle(webAppBean.title);
						String url = "javascript:" + webAppBean.success + "(" + JsonExplain.buildJson("设置成功") + ")";
						mWebView.loadUrl(url);
					}
				});
			} else if (args.contains("扫一扫")) {
				// The payload is kept so that onActivityResult can pass the scanned code to
				// success, or "扫描失败" to fail.
				String s = args.replace("扫一扫", "");
				datas = s;
				Intent intent = new Intent(getActivity(), CaptureActivity.class);
				startActivityForResult(intent, REQUEST_CODE);
			} else if (args.contains("分享")) {
				String s = args.replace("分享", "");
				datas = s;
				final WebAppBean webAppBean = JsonExplain.explainJson(s, WebAppBean.class);
				// This handler captures this request's bean, so share results go to its own
				// callbacks whatever later happens to datas.
				WebResultHandler shareHandler = new WebResultHandler() {

					@Override
					public void success(String args) {
						String url = "javascript:" + webAppBean.success + "(" + JsonExplain.buildJson(args) + ")";
						mWebView.loadUrl(url);
					}

					@Override
					public void fail(String args) {
						String url = "javascript:" + webAppBean.fail + "(" + JsonExplain.buildJson(args) + ")";
						mWebView.loadUrl(url);
					}
				};
				ShareDialogFragment shareDialogFragment = new ShareDialogFragment(shareHandler);
				// A missing image is passed as an empty string; title, content and url are passed
				// as parsed.
				shareDialogFragment.showWeb(getSupportFragmentManager(), webAppBean.title, webAppBean.content,
						(webAppBean.image == null ? "" : webAppBean.image), webAppBean.url);
			} else if ("退出登录".equals(args)) {
				TipsDialogFragment.show(getSupportFragmentManager(), "您确定要退出登录吗？", new OnOkDialogListener() {

					@Override
					public boolean onDialogClick(boolean ok) {
						if (ok) {
							// After confirmation, stored user data is cleared and the logout flag
							// is set both on the intent and in saved values. Every tracked
							// activity is finished after the login screen starts.
							UserEntity.clearData();
							Intent loginIntent = new Intent(getActivity(), LoginNewActivity.class);
							loginIntent.putExtra("loginout", 1);
							MyApplication.saveValue("loginout", 1);
							startActivity(loginIntent);
							finish();
							MyActivityManager.getManager().finishAll();
						}
						return true;
					}
				});
			} else if ("login".equals(args)) {
				Intent loginIntent = new Intent(context, LoginNewActivity.class);
				startActivity(loginIntent);
			} else if ("关闭".equals(args)) {
				TipsDialogFragment.show(getSupportFragmentManager(), "您确定要退出小花豆吗？", new OnOkDialogListener() {

					@Override
					public boolean onDialogClick(boolean ok) {
						if (ok) {
							finish();
							MyActivityManager.getManager().finishAll();
							overridePendingTransition(R.anim.center_in, R.anim.center_out);
						}
						return true;
					}
				});
			} else if ("closePage".equals(args)) {
				// closePage finishes with the default transition, while closeWebView adds a
				// left-to-right animation.
				finish();
			} else if (args.contains("closeWebView")) {
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			} else if (args.contains("染烫")) {
				// This branch and the next three start their screens with REQUEST_OK, so on return
				// the page's success callback gets "成功打开" whatever the result code.
				String s = args.replace("染烫", "");
				datas = s;
				Intent intent = new Intent(getActivity(), DyeToolActivity.class);
				startActivityForResult(intent, REQUEST_OK);
			} else if (args.contains("视频")) {
				String s = args.replace("视频", "");
				datas = s;
				Intent intent = new Intent(getActivity(), CourseActivity.class);
				startActivityForResult(intent, REQUEST_OK);
			} else if (args.contains("个人中心")) {
				String s = args.replace("个人中心", "");
				datas = s;
				Intent intent = new Intent(getActivity(), MyCenterActivity.class);
				startActivityForResult(intent, REQUEST_OK);
			} else if (args.contains("邀请好友")) {
				String s = args.replace("邀请好友", "");
				datas = s;
				Intent intent = new Intent(getActivity(), InviteFriendActivity.class);
				intent.putExtra("toBeans", "toBeans");
				startActivityForResult(intent, REQUEST_OK);
			} else if (args.contains("清除历史")) {
				String s = args.replace("清除历史", "");
				final WebAppBean webAppBean = JsonExplain.explainJson(s, WebAppBean.class);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Once history is cleared, canGoBack is false, so the next back press
						// leaves the activity.
						mWebView.clearHistory();
						String url = "javascript:" + webAppBean.success + "(" + JsonExplain.buildJson("清除成功") + ")";
						mWebView.loadUrl(url);
					}
				});
			} else if (args.contains("复制链接")) {
				String s = args.replace("复制链接", "");
				final WebAppBean webAppBean = JsonExplain.explainJson(s, WebAppBean.class);
				ClipboardManager cmb = (ClipboardManager) NewWebAppOpenActivity.this
						.getSystemService(Context.CLIPBOARD_SERVICE);
				// With no text in the payload nothing is copied, and the fail callback gets
				// "false" instead.
				if (webAppBean.text != null) {
					cmb.setText(webAppBean.text);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							MyToast.showToast("复制成功", NewWebAppOpenActivity.this);
							String url = "javascript:" + webAppBean.success + "(" + JsonExplain.buildJson("true") + ")";
							mWebView.loadUrl(url);
						}
					});
				} else {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							MyToast.showToast("链接有误", NewWebAppOpenActivity.this);
							String url = "javascript:" + webAppBean.fail + "(" + JsonExplain.buildJson("false") + ")";
							mWebView.loadUrl(url);
						}
					});
				}
			} else if (args.contains("backWebView")) {
				if (mWebView != null) {
					// WebView calls are posted to the UI thread; the logic matches the title bar's
					// back button.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (mWebView.canGoBack()) {
								mWebView.goBack();
							} else {
								onBackPressed();
								finish();
							}
						}
					});
				}
			}
		};

		@Override
		public void fail(String args) {
			// Only "打开失败" is handled; any other failure argument is ignored.
			if (args.contains("打开失败")) {
				String s = args.replace("打开失败", "");
				final WebAppBean webAppBean = JsonExplain.explainJson(s, WebAppBean.class);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String url = "javascript:" + webAppBean.fail + "(" + JsonExplain.buildJson("打开失败") + ")";
						mWebView.loadUrl(url);
					}
				});
			}
		}
	};

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		// The "uk" header is an empty string when no user id is stored.
		String msg = "";
		if (!StringUtil.isEmpty(UserEntity.getInstance().id)) {
			msg = UserEntity.getInstance().id;
		}
		Map<String, String> header = new HashMap<String, String>();
		// These headers go with the start URL and with navigations to the same host only.
		header.put("uk", msg);
		header.put("ver", VersionUtil.getVersionName(this));
		// 增加Token
		header.put("token", UserEntity.getInstance().token);
		// 增加apptype
		header.put("apptype", "1");
		mWebView.getSettings().setJavaScriptEnabled(true);// 设置支持js脚本
		// 设置DOM Storage(时域存储)功能启用
		mWebView.getSettings().setDomStorageEnabled(true);
		// Pages are always fetched from the network, with no HTTP or app cache.
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.getSettings().setAppCacheEnabled(false);// 设置Applicatin 的缓存是否支持
		mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		if (!urlLoaded) {
			urlLoaded = true;
			mWebView.loadUrl(url, header);
		}
		// Scripts in the page reach the interface through the global name "App".
		mWebView.addJavascriptInterface(mNewWebAppInterface, "App");
		mWebView.setWebViewClient(new WebViewClient() {
			// 当点击页面加载其他页面的时候会直接调用这个方法，不点击则不会调用
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// tel: links open the dialer. Other links load through explicit loadUrl calls, and
				// returning true keeps the WebView from loading them a second time.
				if (url.startsWith("tel:")) {

					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} else if (isSameHost(url)) {
					view.loadUrl(url, header);
				} else {
					view.loadUrl(url);
				}
				return true;
			}

			// 在页面所有数据被加载完成之后会调用此方法
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Both branches take the finished page's title as the activity title.
				if (mWebView.canGoBack()) {
					myTitle = view.getTitle();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							setTitle(myTitle);
						}
					});
				} else {
					myTitle = view.getTitle();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							setTitle(myTitle);
						}
					});
				}
			}

			// 子页面地址带 #full_screen 时隐藏标题栏，否则显示
			@Override
			public void onPageCommitVisible(WebView view, String url) {
				super.onPageCommitVisible(view, url);
				final String current_url = url;
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (mWebView.canGoBack()) {
							// Applies only to pages with history, since the first page's
							// visibility comes from full_screen; a URL ending in "#full_screen"
							// hides the bar.
							if (current_url.contains("#full_screen")) {
								hideTitleBar();
							} else {
								showTitleBar();
							}
						}
					}
				});

			}

		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Callback names come from the last stored payload, whatever request is returning.
		WebAppBean webAppBean = JsonExplain.explainJson(datas, WebAppBean.class);
		if (requestCode == REQUEST_CODE) {

			if (resultCode == Activity.RESULT_OK) {

				// The scanner returns its result in the "code" extra, which the page's success
				// function receives as JSON.
				String code = data.getStringExtra("code");
				String url = "javascript:" + webAppBean.success + "(" + JsonExplain.buildJson(code) + ")";
				mWebView.loadUrl(url);
			} else {
				String url = "javascript:" + webAppBean.fail + "(" + JsonExplain.buildJson("扫描失败") + ")";
				mWebView.loadUrl(url);
			}

		} else if (requestCode == REQUEST_OK) {
			// Screens opened with REQUEST_OK always report success, whatever their result code.
			String url = "javascript:" + webAppBean.success + "(" + JsonExplain.buildJson("成功打开") + ")";
			mWebView.loadUrl(url);
		}

	}

	/**
	 * Compares the host of the start URL with the target's host, ignoring case. It is false when
	 * either URL is null or the start URL has no host, so targets without a host, such as tel: or
	 * about:blank, never match.
	 */
	private boolean isSameHost(String target) {
		if (url == null || target == null) {
			return false;
		}
		String host = Uri.parse(url).getHost();
		return host != null && host.equalsIgnoreCase(Uri.parse(target).getHost());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys other than back go to the default handling; back steps through page history, or
		// leaves the activity from the first page, and returns false.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		if (mWebView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
			mWebView.goBack();
		} else {
			onBackPressed();
			finish();
		}
		return false;
	}

}
