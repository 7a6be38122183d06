/*
 * Hosts a WebView page described by a JSON "datas" extra and lets the page drive native screens
 * through a JavaScript bridge. initialize parses the extra into a WebAppBean for title bar, title
 * and start URL, and wires the progress dialog, title tracking and back arrow. The first onResume
 * then configures the WebView, loads the URL with user headers and registers the bridge as "App".
 * Bridge messages reach webResultHandler, which matches a marker, keeps the rest in datas and acts
 * or starts an activity. onActivityResult re-parses datas to find which page callback to call, and
 * mBridgeAllowed, set at each page start, gates every message by origin.
 */
package com.dorrivex.msmm.UI.H5UI;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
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
import com.dorrivex.msmm.UI.newapp.ui.login.LoginActivity_newi;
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

public class NewWebAppActivity extends MyTitleBaseActivity_New {
    @ViewInject(R.id.wb)
    private WebView mWebView;
    /**
     * Given webResultHandler in initialize but exposed to page scripts only in initWebView.
     */
    public NewWebAppInterface mNewWebAppInterface;
    /**
     * Latest JSON payload: first the launch extra, then whatever a storing bridge branch left
     * after removing its marker; onActivityResult parses it for the success and fail callback
     * names, so a later bridge message changes which callbacks a pending result will call.
     */
    private String datas = "";
    /**
     * Title shown in the title bar; while it is empty, the first page's own title fills it.
     */
    private String mytitle = "";
    /**
     * Start URL from the launch payload, left as "" when the payload does not parse; also the base
     * that isSameOrigin compares against.
     */
    private String url = "";
    /**
     * Recomputed at every page start; while false, both success and fail return without acting.
     * volatile so the value written by page callbacks is seen if the handler is called on another
     * thread.
     */
    private volatile boolean mBridgeAllowed = true;
    /**
     * Makes initWebView run once, on the first resume, instead of reloading on every return to
     * this screen.
     */
    private boolean urlLoaded = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Calls the page's activeWebView function on every resume; on the first resume this runs
        // before initWebView has loaded any page.
        mWebView.loadUrl("javascript:activeWebView()");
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
        // Must exist before the chrome client below, whose progress callback shows and cancels it.
        this.dialogLoading = new DialogLoading(getActivity());
        this.datas = getIntent().getStringExtra("datas");
        // A null result skips the whole block, so title bar visibility and title are not set here
        // and url stays "".
        this.webAppBean = JsonExplain.explainJson(this.datas, WebAppBean.class);
        if (webAppBean != null) {
            // Only the exact string "1" hides the bar; null, "0" or any other value shows it.
            if (webAppBean.fullScreen == null || !webAppBean.fullScreen.equals("1")) {
                showTitleBar();
            } else {
                hideTitleBar();
            }
            if (webAppBean.title != null) {
                setTitle(webAppBean.title);
                // Filling mytitle here keeps onReceivedTitle from replacing the configured title
                // on the start page.
                this.mytitle = webAppBean.title;
            }
            this.url = webAppBean.url;
        }
        this.mNewWebAppInterface = new NewWebAppInterface(this);
        // From here on, bridge messages from the page are dispatched to webResultHandler.
        initResult();
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override // android.webkit.WebChromeClient
            public void onProgressChanged(WebView view, int newProgress) {
                // Skipped while finishing so the dialog is not shown over a closing screen.
                if (!NewWebAppActivity.this.isFinishing()) {
                    // Any progress below 100 shows the loading dialog and only 100 cancels it;
                    // e.g. 30 then 80 keep it up, 100 takes it down.
                    if (newProgress == 100) {
                        NewWebAppActivity.this.dialogLoading.cancelDialog();
                    } else {
                        NewWebAppActivity.this.dialogLoading.showDialog();
                    }
                }
            }

            @Override // android.webkit.WebChromeClient
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // With no configured title, the page title is used. Otherwise only pages with back
                // history change it, so the start page keeps the configured title.
                if (NewWebAppActivity.this.mytitle.equals("")) {
                    NewWebAppActivity.this.mytitle = title;
                    NewWebAppActivity.this.setTitle(NewWebAppActivity.this.mytitle);
                } else if (NewWebAppActivity.this.mWebView.canGoBack()) {
                    NewWebAppActivity.this.mytitle = title;
                    NewWebAppActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            NewWebAppActivity.this.setTitle(NewWebAppActivity.this.mytitle);
                        }
                    });
                }
            }
        });
        // Walks web history first; with no history left it leaves the screen through onBackPressed
        // plus an explicit finish.
        this.img_titlebar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NewWebAppActivity.this.mWebView.canGoBack()) {
                    NewWebAppActivity.this.mWebView.goBack();
                } else {
                    NewWebAppActivity.this.onBackPressed();
                    NewWebAppActivity.this.finish();
                }
            }
        });
    }

    private void initWebView() {
        final String user_id;
        // A missing or empty user id is still sent, as an empty "uk" header.
        if (StringUtil.isEmpty(UserEntity.getInstance().id)) {
            user_id = "";
        } else {
            user_id = UserEntity.getInstance().id;
        }
        // Extra request headers with user id, app version, token and app type "1"; they accompany
        // the start load and same-origin navigations in shouldOverrideUrlLoading, not other loads.
        final Map<String, String> header = new HashMap<>();
        header.put("uk", user_id);
        header.put("ver", VersionUtil.getVersionName(this));
        header.put("token", UserEntity.getInstance().token);
        header.put("apptype", "1");
        // JavaScript must be on for the bridge and for every javascript: callback URL this class
        // loads.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setCacheMode(2);
        mWebView.getSettings().setAppCacheEnabled(false);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.loadUrl(this.url, header);
        // Exposes mNewWebAppInterface to page scripts as the global "App"; whether a message is
        // acted on is decided later by mBridgeAllowed.
        mWebView.addJavascriptInterface(this.mNewWebAppInterface, "App");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links open the dialer in a new task instead of loading in the WebView.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    NewWebAppActivity.this.startActivity(intent);
                    return true;
                }
                // Every other link loads in this WebView; same-origin targets get the headers, any
                // other target gets a plain load without them.
                if (NewWebAppActivity.this.isSameOrigin(url)) {
                    view.loadUrl(url, header);
                } else {
                    view.loadUrl(url);
                }
                // Returning true stops the WebView's own load, since one of the loads above has
                // replaced it.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Messages are accepted only while the page being started is the start URL or
                // shares its scheme and host; moving to another host turns them off until a
                // matching page starts again, and a null URL turns them off.
                NewWebAppActivity.this.mBridgeAllowed = url != null && (url.equals(NewWebAppActivity.this.url) || NewWebAppActivity.this.isSameOrigin(url));
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // A failed load always shows the title bar, even when the payload or a
                // "#full_screen" page had hidden it.
                NewWebAppActivity.this.showTitleBar();
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                final String current_url = url;
                NewWebAppActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The start page keeps the bar state from the payload; only pages with
                        // history follow the "#full_screen" marker, hiding the bar when it is in
                        // the URL and showing it otherwise.
                        if (NewWebAppActivity.this.mWebView.canGoBack()) {
                            if (current_url.contains("#full_screen")) {
                                NewWebAppActivity.this.hideTitleBar();
                            } else {
                                NewWebAppActivity.this.showTitleBar();
                            }
                        }
                    }
                });
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Pages deeper in history show their own document title.
                if (NewWebAppActivity.this.mWebView.canGoBack()) {
                    NewWebAppActivity.this.mytitle = view.getTitle();
                    NewWebAppActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            NewWebAppActivity.this.setTitle(NewWebAppActivity.this.mytitle);
                        }
                    });
                    return;
                }
                // On the start page the title falls back to the payload title if there is one;
                // otherwise mytitle keeps its last value.
                NewWebAppActivity.this.reSetTitle();
                NewWebAppActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        NewWebAppActivity.this.setTitle(NewWebAppActivity.this.mytitle);
                    }
                });
            }
        });
    }

    /**
     * Compares scheme and host case-insensitively and ignores path, query and port; e.g. a start
     * URL with scheme https and host h matches a target with scheme HTTPS and host H, but not one
     * with scheme http. A null start URL or target, or a start URL without host or scheme, gives
     * false.
     */
    private boolean isSameOrigin(String target) {
        if (this.url == null || target == null) {
            return false;
        }
        Uri base = Uri.parse(this.url);
        Uri next = Uri.parse(target);
        String host = base.getHost();
        String scheme = base.getScheme();
        return host != null && scheme != null
                && host.equalsIgnoreCase(next.getHost())
                && scheme.equalsIgnoreCase(next.getScheme());
    }

    private void reSetTitle() {
        if (webAppBean != null && webAppBean.title != null) {
            this.mytitle = webAppBean.title;
        }
    }

    private void initResult() {
        this.mNewWebAppInterface.setWebResultHandler(this.webResultHandler);
    }

    /**
     * Branches are tried in order and the first whose check matches wins, so a message with two
     * markers takes the earlier branch. Most use contains, strip the marker with replace, which
     * removes every occurrence, and parse the rest as a WebAppBean; "退出登录", "login", "关闭" and
     * "closePage" must equal the message exactly.
     */
    private WebResultHandler webResultHandler = new WebResultHandler() {
        @Override
        public void success(String args) {
            if (!NewWebAppActivity.this.mBridgeAllowed) {
                return;
            }
            if (args.contains("设置标题")) {
                String title = args.replace("设置标题", "");
                NewWebAppActivity.this.datas = title;
                final WebAppBean webAppBean = JsonExplain.explainJson(title, WebAppBean.class);
                // mytitle is updated along with the bar so later title callbacks see a configured
                // title.
                NewWebAppActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        NewWebAppActivity.this.mytitle = webAppBean.title;
                        NewWebAppActivity.this.setTitle(webAppBean.title);
                    }
                });
            } else if (args.contains("扫一扫")) {
                String json = args.replace("扫一扫", "");
                NewWebAppActivity.this.datas = json;
                Intent intent = new Intent(NewWebAppActivity.this.getActivity(), CaptureActivity.class);
                // The scan result returns in onActivityResult under REQUEST_CODE, which calls this
                // payload's success or fail function.
                NewWebAppActivity.this.startActivityForResult(intent, NewWebAppActivity.REQUEST_CODE);
            } else if (args.contains("分享")) {
                String json = args.replace("分享", "");
                NewWebAppActivity.this.datas = json;
                final WebAppBean webAppBean = JsonExplain.explainJson(json, WebAppBean.class);
                // The dialog's outcome goes to the payload's success or fail function, with the
                // dialog's string passed through buildJson as the argument.
                ShareDialogFragment shareDialogFragment = new ShareDialogFragment(new WebResultHandler() {
                    @Override
                    public void success(String args) {
                        NewWebAppActivity.this.mWebView.loadUrl("javascript:" + webAppBean.success + "(" + JsonExplain.buildJson(args) + ")");
                    }

                    @Override
                    public void fail(String args) {
                        NewWebAppActivity.this.mWebView.loadUrl("javascript:" + webAppBean.fail + "(" + JsonExplain.buildJson(args) + ")");
                    }
                });
                // A null image is passed as ""; title, content and url are passed as parsed.
                shareDialogFragment.showWeb(NewWebAppActivity.this.getSupportFragmentManager(), webAppBean.title, webAppBean.content, webAppBean.image == null ? "" : webAppBean.image, webAppBean.url);
            } else if ("退出登录".equals(args)) {
                TipsDialogFragment.show(NewWebAppActivity.this.getSupportFragmentManager(), "您确定要退出登录吗？", new OnOkDialogListener() {
                    @Override
                    public boolean onDialogClick(boolean ok) {
                        if (ok) {
                            // On confirmation: UserEntity.clearData, the login screen started with
                            // a "loginout" value in both the intent and saved values, then this
                            // screen finished and finishAll called on the activity manager.
                            UserEntity.clearData();
                            Intent intent = new Intent(NewWebAppActivity.this.getActivity(), LoginNewActivity.class);
                            intent.putExtra("loginout", 1);
                            MyApplication.saveValue("loginout", 1);
                            NewWebAppActivity.this.startActivity(intent);
                            NewWebAppActivity.this.getActivity().finish();
                            MyActivityManager.getManager().finishAll();
                        }
                        return true;
                    }
                });
            } else if ("login".equals(args)) {
                Intent intent = new Intent(NewWebAppActivity.this.context, LoginActivity_newi.class);
                NewWebAppActivity.this.startActivity(intent);
            } else if ("关闭".equals(args)) {
                TipsDialogFragment.show(NewWebAppActivity.this.getSupportFragmentManager(), "您确定要退出小花豆吗？", new OnOkDialogListener() {
                    @Override
                    public boolean onDialogClick(boolean ok) {
                        if (ok) {
                            // Confirmation finishes this screen, calls finishAll and applies the
                            // center animations.
                            NewWebAppActivity.this.finish();
                            MyActivityManager.getManager().finishAll();
                            NewWebAppActivity.this.overridePendingTransition(R.anim.center_in, R.anim.center_out);
                        }
                        return true;
                    }
                });
            } else if ("closePage".equals(args)) {
                // "closePage" finishes with the default transition, while "closeWebView", matched
                // by contains, uses the left/right slide.
                NewWebAppActivity.this.finish();
            } else if (args.contains("closeWebView")) {
                NewWebAppActivity.this.finish();
                NewWebAppActivity.this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            } else if (args.contains("染烫")) {
                // "染烫", "视频", "个人中心" and "邀请好友" store their payload and start a screen with
                // REQUEST_OK; on return onActivityResult calls the payload's success function with
                // "成功打开".
                String json = args.replace("染烫", "");
                NewWebAppActivity.this.datas = json;
                Intent intent = new Intent(NewWebAppActivity.this.getActivity(), DyeToolActivity.class);
                NewWebAppActivity.this.startActivityForResult(intent, REQUEST_OK);
            } else if (args.contains("视频")) {
                String json = args.replace("视频", "");
                NewWebAppActivity.this.datas = json;
                Intent intent = new Intent(NewWebAppActivity.this.getActivity(), CourseActivity.class);
                NewWebAppActivity.this.startActivityForResult(intent, REQUEST_OK);
            } else if (args.contains("个人中心")) {
                String json = args.replace("个人中心", "");
                NewWebAppActivity.this.datas = json;
                Intent intent = new Intent(NewWebAppActivity.this.getActivity(), MyCenterActivity.class);
                NewWebAppActivity.this.startActivityForResult(intent, REQUEST_OK);
            } else if (args.contains("邀请好友")) {
                String json = args.replace("邀请好友", "");
                NewWebAppActivity.this.datas = json;
                Intent intent = new Intent(NewWebAppActivity.this.getActivity(), InviteFriendActivity.class);
                // The invite screen alone also gets a "toBeans" extra.
                intent.putExtra("toBeans", "toBeans");
                NewWebAppActivity.this.startActivityForResult(intent, REQUEST_OK);
            } else if (args.contains("清除历史")) {
                // After clearHistory canGoBack is false, so the title and full-screen logic treat
                // the current page as the start page; the success function then gets "清除成功".
                final WebAppBean webAppBean = JsonExplain.explainJson(args.replace("清除历史", ""), WebAppBean.class);
                NewWebAppActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        NewWebAppActivity.this.mWebView.clearHistory();
                        NewWebAppActivity.this.mWebView.loadUrl("javascript:" + webAppBean.success + "(" + JsonExplain.buildJson("清除成功") + ")");
                    }
                });
            } else if (args.contains("复制链接")) {
                final WebAppBean webAppBean = JsonExplain.explainJson(args.replace("复制链接", ""), WebAppBean.class);
                ClipboardManager cmb = (ClipboardManager) NewWebAppActivity.this.getSystemService("clipboard");
                // A null text field copies nothing and calls the fail function with "false" after
                // an error toast; otherwise the text is copied and success gets "true".
                if (webAppBean.text != null) {
                    cmb.setText(webAppBean.text);
                    NewWebAppActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MyToast.showToast("复制成功", NewWebAppActivity.this);
                            NewWebAppActivity.this.mWebView.loadUrl("javascript:" + webAppBean.success + "(" + JsonExplain.buildJson("true") + ")");
                        }
                    });
                    return;
                }
                NewWebAppActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MyToast.showToast("链接有误", NewWebAppActivity.this);
                        NewWebAppActivity.this.mWebView.loadUrl("javascript:" + webAppBean.fail + "(" + JsonExplain.buildJson("false") + ")");
                    }
                });
            } else if (args.contains("backWebView") && NewWebAppActivity.this.mWebView != null) {
                NewWebAppActivity.this.runOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        if (NewWebAppActivity.this.mWebView.canGoBack()) {
                            NewWebAppActivity.this.mWebView.goBack();
                            return;
                        }
                        NewWebAppActivity.this.onBackPressed();
                        NewWebAppActivity.this.finish();
                    }
                });
            }
        }

        @Override
        public void fail(String args) {
            if (!NewWebAppActivity.this.mBridgeAllowed) {
                return;
            }
            // Only "打开失败" is handled, and its payload's fail function receives that same text;
            // other fail messages are ignored.
            if (args.contains("打开失败")) {
                final WebAppBean webAppBean = JsonExplain.explainJson(args.replace("打开失败", ""), WebAppBean.class);
                NewWebAppActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        NewWebAppActivity.this.mWebView.loadUrl("javascript:" + webAppBean.fail + "(" + JsonExplain.buildJson("打开失败") + ")");
                    }
                });
            }
        }
    };

    /**
     * Request code for screens opened from the bridge that only report back "成功打开".
     */
    public static final int REQUEST_OK = 1000;
    /**
     * Scanner request code, 1000 + 24 = 1024, distinct from REQUEST_OK.
     */
    public static final int REQUEST_CODE = REQUEST_OK + 24;
    /**
     * Launch payload, read by reSetTitle; the bridge branches use locals of the same name and
     * leave this field as it is.
     */
    private WebAppBean webAppBean;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Callback names come from datas as it is now; if it does not parse, the page gets no
        // callback at all.
        WebAppBean webAppBean = JsonExplain.explainJson(this.datas, WebAppBean.class);
        if (webAppBean == null) {
            return;
        }
        if (requestCode == REQUEST_CODE) {
            // A successful scan passes the "code" extra to the success function; any other result,
            // including a cancel, calls fail with "扫描失败".
            if (resultCode == RESULT_OK) {
                String code = data.getStringExtra("code");
                this.mWebView.loadUrl("javascript:" + webAppBean.success + "(" + JsonExplain.buildJson(code) + ")");
                return;
            }
            this.mWebView.loadUrl("javascript:" + webAppBean.fail + "(" + JsonExplain.buildJson("扫描失败") + ")");
        } else if (requestCode == REQUEST_OK) {
            // REQUEST_OK results always report success, whatever resultCode is.
            this.mWebView.loadUrl("javascript:" + webAppBean.success + "(" + JsonExplain.buildJson("成功打开") + ")");
        }
    }

    @Override
    public boolean onKeyDown(int keyCoder, KeyEvent event) {
        // Keys other than code 4 get the default handling; code 4 steps back in web history when
        // possible, otherwise leaves the screen as the title bar arrow does, returning false in
        // both cases.
        if (keyCoder != 4) {
            return super.onKeyDown(keyCoder, event);
        }
        if (!this.mWebView.canGoBack()) {
            onBackPressed();
            finish();
            return false;
        }
        this.mWebView.goBack();
        return false;
    }
}
