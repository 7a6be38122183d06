/*
 * Shows a web page described by the JSON "datas" extra in a WebView and links that page to native
 * screens. initialize parses the JSON into a WebAppBean for the title, the full-screen flag and
 * the start URL, and registers the JavaScript bridge and its result handler. The first onResume
 * then sets up the WebView and loads the URL with user headers. Commands from the page reach
 * webResultHandler as a marker word plus JSON; the handler strips the marker, keeps the JSON in
 * datas and opens a screen or dialog. Results go back by calling the JavaScript function named in
 * the bean's success or fail field, either at once or later in onActivityResult.
 */
package com.dorrivex.msmm.UI.H5UI;

import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hyphenate.chat.EMClient;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyApplication;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Listener.OnOkDialogListener;
import com.dorrivex.msmm.Listener.WebAppInterface;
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
import com.dorrivex.msmm.Widget.Dialog.ShareDialogFragment;
import com.dorrivex.msmm.Widget.Dialog.TipsDialogFragment;
import com.dorrivex.msmm.Widget.DialogLoading;
import com.dorrivex.msmm.bean.WebAppBean;
import com.dorrivex.msmm.entity.UserEntity;
import com.zbar.lib.CaptureActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Description：任意app的打开方式
 */
public class WebAppActivity extends MyTitleBaseActivity {

    /**
     * Bound to the layout's wb view through the ViewInject annotation; initialize and onResume
     * both use it directly.
     */
    @ViewInject(R.id.wb)
    private WebView mWebView;

    /**
     * Request code for the scanner screen; onActivityResult answers it with the scanned code or a
     * scan-failure string.
     */
    public static final int REQUEST_CODE = 1024;
    /**
     * Request code shared by the dye tool, course, personal centre and invite screens; any result
     * for it, whatever the resultCode, is reported to the page as success.
     */
    public static final int REQUEST_OK = 1000;
    /**
     * datas first holds the intent extra and then the JSON of the latest command, so
     * onActivityResult can find the callback names; an empty mytitle means no title is set yet;
     * url is the start page and the reference host for isSameHost.
     */
    private String datas = "", mytitle = "", url = "";
    private WebAppBean webAppBean;
    /**
     * Makes initWebView run only on the first resume, so returning from a screen this activity
     * opened does not reload the page.
     */
    private boolean urlLoaded = false;

    public WebAppInterface mWebAppInterface;


    @Override
    protected void onResume() {
        super.onResume();
        // Calls the page's activeWebView function on each resume, for example after a scanner or
        // course screen returns.
        String js = "javascript:activeWebView()";
        mWebView.loadUrl(js);
        if (!urlLoaded) {
            urlLoaded = true;
            initWebView();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_webapp;
    }

    @Override
    protected void initialize() {
        super.initialize();
        dialogLoading = new DialogLoading(getActivity());
        datas = getIntent().getStringExtra("datas");

        // When the parse gives null, the title bar keeps its default state, no title is set and
        // url stays an empty string.
        webAppBean = JsonExplain.explainJson(datas, WebAppBean.class);
        if (webAppBean != null) {
            // Only the exact value "1" hides the title bar; null or any other value shows it.
            if (webAppBean.fullScreen != null && webAppBean.fullScreen.equals("1")) {
                hideTitleBar();
            } else {
                showTitleBar();
            }

            if (webAppBean.title != null) {
                setTitle(webAppBean.title);
                mytitle = webAppBean.title;
            }
            url = webAppBean.url;
        }

        // Created before initResult gives it the handler and before initWebView exposes it to the
        // page as "App".
        mWebAppInterface = new WebAppInterface(this);

        initResult();

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Skipped once the activity is finishing; otherwise, for example, progress 30
                // shows the loading dialog and 100 cancels it.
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
                // The page title is used only when the bean gave none; otherwise it replaces the
                // bean title only once there is history, so the first page keeps the bean title.
                if (mytitle.equals("")) {
                    mytitle = title;
                    setTitle(mytitle);
                } else if (mWebView.canGoBack()) {
                    mytitle = title;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setTitle(mytitle);
                        }
                    });
                }
            }

        });

        img_titlebar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back through web history first and leaves the activity only from the first
                // page.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    onBackPressed();
                    finish();
                }
            }
        });
    }

    private void initWebView() {
        // Sent as an empty string when no user is logged in; the token is sent as it is.
        String user_id = "";
        if (!StringUtil.isEmpty(UserEntity.getInstance().id)) {
            user_id = UserEntity.getInstance().id;
        }
        // Final because the WebViewClient below reuses the same headers for same-host navigations.
        final Map<String, String> header = new HashMap<>();
        header.put("uk", user_id);
        header.put("ver", VersionUtil.getVersionName(this));
        header.put("token", UserEntity.getInstance().token);
        header.put("apptype", "1");

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 取消WebView中缓存
        mWebView.getSettings().setAppCacheEnabled(false);
        // Lays out to the page's viewport and zooms out to fit the screen width.
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);

        mWebView.loadUrl(url, header);
        // The page reaches the bridge as window.App.
        mWebView.addJavascriptInterface(mWebAppInterface, "App");

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                // Phone links open the dialer in a new task instead of loading in the WebView.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else if (isSameHost(url)) {
                    view.loadUrl(url, header);
                } else {
                    // Other hosts go to the system; if no app can open them, the exception is only
                    // printed and the page stays.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // Returning true for every URL means the WebView never navigates by itself; each
                // case above loads or hands off the URL explicitly.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Shows the title bar after a load error so the back button stays reachable on
                // full-screen pages.
                showTitleBar();
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                final String current_url = url;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The "#full_screen" fragment rule applies only once there is history; the
                        // first page keeps the bean's fullScreen setting.
                        if (mWebView.canGoBack()) {
                            if (current_url.contains("#full_screen")) {
                                hideTitleBar();
                            } else {
                                showTitleBar();
                            }
                        }
                    }
                });
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Pages reached later show their own title; the first page returns to the bean
                // title, so going back restores it.
                if (mWebView.canGoBack()) {
                    mytitle = view.getTitle();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setTitle(mytitle);
                        }
                    });
                } else {
                    reSetTitle();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setTitle(mytitle);
                        }
                    });
                }

            }

        });
    }

    /**
     * Returns false when either URL is null or the start URL has no host.
     */
    private boolean isSameHost(String target) {
        if (url == null || target == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(target).getHost());
    }

    /**
     * Leaves mytitle unchanged when there is no bean or the bean has no title.
     */
    private void reSetTitle() {
        if (webAppBean != null) {
            if (webAppBean.title != null) {
                mytitle = webAppBean.title;
            }
        }
    }

    /**
     * Checks the markers in a fixed order and stops at the first match; most use contains, so a
     * string with two markers goes to the earlier branch, while "退出登录", "login", "关闭" and
     * "closePage" must match exactly. Strings matching nothing are ignored.
     */
    private WebResultHandler webResultHandler = new WebResultHandler() {
        @Override
        public void success(String args) {
            // The text after the marker is parsed as a bean, and the title is set through
            // runOnUiThread in case the handler is called off the main thread.
            if (args.contains("设置标题")) {
                String s = args.replace("设置标题", "");
                datas = s;
                final WebAppBean webAppBean = JsonExplain.explainJson(s, WebAppBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mytitle = webAppBean.title;
                        setTitle(webAppBean.title);
                    }
                });
            } else if (args.contains("扫一扫")) {
                // The remaining JSON is kept in datas so onActivityResult can call its success or
                // fail function after the scan.
                String s = args.replace("扫一扫", "");
                datas = s;
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
            } else if (args.contains("分享")) {
                String s = args.replace("分享", "");
                datas = s;
                final WebAppBean webAppBean = JsonExplain.explainJson(s, WebAppBean.class);
                // Sends the share result back to the page; for a result "ok" it loads
                // "javascript:" + success + "(" + buildJson("ok") + ")".
                WebResultHandler wr = new WebResultHandler() {
                    @Override
                    public void success(String args) {
                        String js = "javascript:" + webAppBean.success + "(" + JsonExplain.buildJson(args) + ")";
                        mWebView.loadUrl(js);
                    }

                    @Override
                    public void fail(String args) {
                        String js = "javascript:" + webAppBean.fail + "(" + JsonExplain.buildJson(args) + ")";
                        mWebView.loadUrl(js);
                    }
                };

                ShareDialogFragment shareDialogFragment = new ShareDialogFragment(wr);
                // A missing image is passed as an empty string; the title, content and url are
                // passed as they are.
                shareDialogFragment.showWeb(getSupportFragmentManager(),webAppBean.title,webAppBean.content,webAppBean.image==null?"":webAppBean.image,webAppBean.url);


            } else if ("退出登录".equals(args)) {
                TipsDialogFragment.show(WebAppActivity.this.getSupportFragmentManager(), "您确定要退出登录吗？", new OnOkDialogListener() {
                    @Override
                    public boolean onDialogClick(boolean ok) {
                        if (ok) {
                            // After confirmation: logs out of chat, clears the stored user, opens
                            // login with loginout set to 1 both in the intent and in saved values,
                            // then finishes this and every activity the manager tracks.
                            EMClient.getInstance().logout(true);
                            //清除缓存
                            UserEntity.clearData();

                            Intent intent = new Intent(getActivity(), LoginNewActivity.class);
                            intent.putExtra("loginout", 1);
                            MyApplication.saveValue("loginout", 1);
                            startActivity(intent);
                            getActivity().finish();
                            MyActivityManager.getManager().finishAll();
                        }
                        return true;
                    }
                });
            } else if ("login".equals(args)) {
                // Opens the login screen without finishing, so the page is still here when the
                // user comes back.
                Intent intent = new Intent(context, LoginNewActivity.class);
                startActivity(intent);
            } else if ("关闭".equals(args)) {
                //关闭程序
                TipsDialogFragment.show(WebAppActivity.this.getSupportFragmentManager(), "您确定要退出小花豆吗？", new OnOkDialogListener() {
                    @Override
                    public boolean onDialogClick(boolean ok) {
                        // Logs out of chat and finishes every tracked activity, but unlike logout
                        // keeps the stored user data.
                        if (ok) {
                            EMClient.getInstance().logout(true);
                            finish();
                            MyActivityManager.getManager().finishAll();
                            overridePendingTransition(R.anim.center_in, R.anim.center_out);
                        }
                        return true;
                    }
                });
            } else if ("closePage".equals(args)) {
                // closePage finishes with the default animation; closeWebView also plays a
                // slide-out animation.
                finish();
            } else if (args.contains("closeWebView")) {
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            } else if (args.contains("染烫")) {
                // The dye tool, course, personal centre and invite branches all keep the JSON in
                // datas and use REQUEST_OK, so each reports "成功打开" to the page on return.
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
                // Adds a fixed toBeans extra, which only the invite screen gets.
                intent.putExtra("toBeans", "toBeans");
                startActivityForResult(intent, REQUEST_OK);
            }else if (args.contains("清除历史")) {
                // Clears the WebView's back history on the UI thread and then calls the bean's
                // success function with "清除成功".
                final WebAppBean webAppBean = JsonExplain.explainJson(args.replace("清除历史", ""), WebAppBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.clearHistory();
                        String js = "javascript:" + webAppBean.success + "(" + JsonExplain.buildJson("清除成功") + ")";
                        mWebView.loadUrl(js);
                    }
                });
            }else if (args.contains("复制链接")) {
                final WebAppBean webAppBean = JsonExplain.explainJson(args.replace("复制链接", ""), WebAppBean.class);
                final ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // With text present it copies it and calls success with "true"; with null text it
                // calls fail with "false"; both also show a toast.
                if (webAppBean.text != null){
                    clipboardManager.setText(webAppBean.text);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MyToast.showToast("复制成功",WebAppActivity.this);
                            String js = "javascript:" + webAppBean.success + "(" + JsonExplain.buildJson("true") + ")";
                            mWebView.loadUrl(js);
                        }
                    });
                }else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MyToast.showToast("链接有误",WebAppActivity.this);
                            String js = "javascript:" + webAppBean.fail + "(" + JsonExplain.buildJson("false") + ")";
                            mWebView.loadUrl(js);
                        }
                    });
                }
            }else if (args.contains("backWebView")) {
                // Behaves like the title bar back button: goes back in web history or leaves the
                // activity.
                if (mWebView != null) {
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
        }

        @Override
        public void fail(String args) {
            // Only the "打开失败" marker is handled; it calls the bean's fail function with that same
            // string.
            if (args.contains("打开失败")) {
                final WebAppBean webAppBean = JsonExplain.explainJson(args.replace("打开失败", ""), WebAppBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String js = "javascript:" + webAppBean.fail + "(" + JsonExplain.buildJson("打开失败") + ")";
                        mWebView.loadUrl(js);
                    }
                });
            }
        }
    };

    private void initResult() {
        // Connects the bridge to webResultHandler so the page's calls reach the dispatch above.
        mWebAppInterface.setWebResultHandler(webResultHandler);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Parses the JSON of the latest command again, since that command's success and fail names
        // are needed now.
        WebAppBean webAppBean = JsonExplain.explainJson(datas, WebAppBean.class);
        if (requestCode == REQUEST_CODE) {
            // On RESULT_OK the scanned value from the "code" extra goes to success; a cancelled
            // scan or any other result calls fail with "扫描失败".
            if (resultCode == RESULT_OK) {
                String code = data.getStringExtra("code");
                String js = "javascript:" + webAppBean.success + "(" + JsonExplain.buildJson(code) + ")";
                mWebView.loadUrl(js);
            } else {
                String js = "javascript:" + webAppBean.fail + "(" + JsonExplain.buildJson("扫描失败") + ")";
                mWebView.loadUrl(js);
            }
        }else if (requestCode == REQUEST_OK){
            // Reports success whatever the resultCode, because those screens return nothing the
            // page needs.
            String js = "javascript:" + webAppBean.success + "(" + JsonExplain.buildJson("成功打开") + ")";
            mWebView.loadUrl(js);
        }
    }


    @Override
    public boolean onKeyDown(int keyCoder, KeyEvent event) {
        // Keys other than back go to the default handling; back steps through web history first,
        // and the method then returns false.
        if (keyCoder != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCoder, event);
        }
        if (mWebView.canGoBack() && keyCoder == KeyEvent.KEYCODE_BACK) {
            mWebView.goBack();
        } else {
            onBackPressed();
            finish();
        }
        return false;
    }
}
