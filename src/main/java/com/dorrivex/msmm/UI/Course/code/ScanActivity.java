/*
 * Scans a QR code on start and shows its result: plain text goes into a text view, while a URL
 * opens in an in-app WebView. Pages whose starting host is in OWN_HOSTS get the user's id, app
 * version, token and app type as request headers, plus a JavaScript bridge named "App" whose calls
 * arrive in webResultHandler. That handler picks an action from a marker word in the message, such
 * as setting the title, rescanning, sharing, logging out or opening other screens. It answers the
 * page by loading a "javascript:" URL that calls a callback name the page supplied. myTitle is
 * shared between the bridge and the title callbacks, and the title bar is hidden when the URL
 * contains "#full_screen".
 */
package com.dorrivex.msmm.UI.Course.code;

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
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyApplication;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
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
import com.dorrivex.msmm.Utils.MatcherHelper;
import com.dorrivex.msmm.Utils.MyLog;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Utils.VersionUtil;
import com.dorrivex.msmm.Widget.Dialog.ShareDialogFragment;
import com.dorrivex.msmm.Widget.Dialog.TipsDialogFragment;
import com.dorrivex.msmm.Widget.DialogLoading;
import com.dorrivex.msmm.bean.WebAppBean;
import com.dorrivex.msmm.entity.UserEntity;
import com.zbar.lib.CaptureActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 二维码结果识别
 */
public class ScanActivity extends MyTitleBaseActivity {

    @ViewInject(R.id.mWebView)
    private WebView mWebView;

    @ViewInject(R.id.tv_result)
    private TextView tv_result;

    /**
     * Request code for the scanner. The first scan and any rescan asked for by the page both use
     * it, so onActivityResult treats them the same way.
     */
    public final static int REQUEST_CODE = 1024;

    private String datas = "";
    /**
     * Last title taken from a page, either through the bridge's set-title message or from
     * onReceivedTitle once there is history; it is reapplied whenever a page title arrives.
     */
    private String myTitle = "";
    /**
     * Request code for the other app screens opened from the page. onActivityResult only matches
     * REQUEST_CODE, so results for this code do nothing.
     */
    public final static int REQUEST_OK = 1000;
    /** Hosts of the app's own pages: only these get the user's headers and the App bridge. */
    private final static List<String> OWN_HOSTS = Arrays.asList("www.app.example", "invite.example", "qr.example");
    /**
     * Bridge object that pages see as "App". It hands page calls to webResultHandler.
     */
    public WebAppInterface mWebAppInterface;


    @Override
    protected int getContentView() {
        return R.layout.activity_scan;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("扫描结果");
        // The handler is wired in before any page can load, so the bridge can dispatch from the
        // first page on.
        mWebAppInterface = new WebAppInterface(this);
        mWebAppInterface.setWebResultHandler(webResultHandler);
        // Created before the first load because onProgressChanged shows and cancels it.
        dialogLoading = new DialogLoading(getActivity());
        // The scanner opens at once, so this screen only ever shows a scan result.
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            String code = data.getStringExtra("code");
            MyLog.e("二维码扫描结果" + code);
            // Non-URL results are shown as text with the title bar, and the WebView stays hidden.
            if (!MatcherHelper.isUrl(code)) {
                mWebView.setVisibility(View.GONE);
                tv_result.setVisibility(View.VISIBLE);
                tv_result.setText(code);
                showTitleBar();
            } else {
                mWebView.setVisibility(View.VISIBLE);
                tv_result.setVisibility(View.GONE);
                if (code.contains("#full_screen")) {
                    hideTitleBar();
                } else {
                    showTitleBar();
                }
                loadWebView(code);
            }
        } else if (requestCode == REQUEST_CODE) {
            finish();
        }
    }

    /**
     * Records the friend request with the server first, sending a greeting, "0" and the current
     * time in milliseconds. Only after the server succeeds does it send the contact request
     * through the chat SDK; a chat exception shows the failure toast instead.
     */
    private void addFriendRecord(final String hxid) {
        HttpHepler.addFriendRecord(this, hxid, "你好！", "0", System.currentTimeMillis() + "", "", new OnObjectCallBackListener<String>(this) {
            @Override
            public void onSuccess(String result) {
                try {
                    EMClient.getInstance().contactManager().addContact(hxid, "");
                    MyToast.s("已发送好友请求，等待对方验证");
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    MyToast.s("好友请求发送失败");
                }
            }
        });
    }

    /**
     * Each call sets new clients and settings on the same WebView, so a rescanned URL replaces the
     * current page and its handlers. user_id stays empty when no user id is stored, and it is sent
     * as the "uk" header.
     */
    private void loadWebView(String result) {
        String user_id = "";
        if (!StringUtil.isEmpty(UserEntity.getInstance().id)) {
            user_id = UserEntity.getInstance().id;
        }
        final Map<String, String> header = new HashMap<>();
        final String host = Uri.parse(result).getHost();
        final boolean own = host != null && OWN_HOSTS.contains(host.toLowerCase());
        header.put("uk", user_id);
        header.put("ver", VersionUtil.getVersionName(this));
        header.put("token", UserEntity.getInstance().token);
        header.put("apptype", "1");
        if (own) {
            // Headers passed to loadUrl apply to this request only, which is why
            // shouldOverrideUrlLoading adds them again for links.
            mWebView.loadUrl(result, header);
        } else {
            mWebView.loadUrl(result);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded here and true is returned, so the WebView never navigates
                // on its own. Headers are re-sent only when the link's host matches the first
                // URL's host, ignoring case. For example, starting on invite.example, a link to
                // invite.example gets them, but a link to qr.example does not.
                if (own && host.equalsIgnoreCase(Uri.parse(url).getHost())) {
                    view.loadUrl(url, header);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                final String current_url = url;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only pages reached after history exists toggle the title bar here. The
                        // first page keeps the state chosen in onActivityResult.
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
        });
        //支持javascript
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //设置适应Html5 自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Only a starting URL on an own host gets the App bridge.
        if (own) {
            mWebView.addJavascriptInterface(mWebAppInterface, "App");
        }
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) 
            {  
                // Skipped while the activity is finishing. Any progress below 100 shows the
                // loading dialog and 100 cancels it, so the dialog is toggled on every load.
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
                //如果webview能够返回
                if (mWebView.canGoBack()) {
                    //保存导航栏文字
                    myTitle = title;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setTitle(myTitle);
                        }
                    });

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setTitle(myTitle);
                        }
                    });

                }
            }

        });
    }

    @Override
    public boolean onKeyDown(int keyCoder, KeyEvent event) {
        // Keys other than back keep their default handling.
        if (keyCoder != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCoder, event);
        }
        //点击返回按钮
        if (mWebView.canGoBack() && (keyCoder == KeyEvent.KEYCODE_BACK)) {
            // Back steps through the WebView history first; with no history left it leaves the
            // screen.
            mWebView.goBack();
        } else {
            onBackPressed();
            finish();
        }
        return false;
    }

    /**
     * 回调结果
     */
    private WebResultHandler webResultHandler = new WebResultHandler() {
        @Override
        public void success(String args) {
            if (args.contains("设置标题")) {
                final String s = args.replace("设置标题", "");
                datas = s;
                final WebAppBean webAppBean = JsonExplain.explainJson(s, WebAppBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        myTitle = webAppBean.title;
                        setTitle(webAppBean.title);
                        // The reply runs by loading "javascript:name(json)". For example, with
                        // success "onTitle" the page's onTitle is called with the built JSON.
                        String js = "javascript:" + webAppBean.success + "(" + JsonExplain.buildJson("设置成功") + ")";
                        mWebView.loadUrl(js);
                    }
                });
            } else if (args.contains("扫一扫")) {
                String s = args.replace("扫一扫", "");
                datas = s;
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                // The rescan reuses REQUEST_CODE, so its result goes through onActivityResult and
                // then shows text or loads the new URL in place of this page.
                startActivityForResult(intent, REQUEST_CODE);
            } else if (args.contains("分享")) {
                String s = args.replace("分享", "");
                datas = s;
                final WebAppBean webAppBean = JsonExplain.explainJson(s, WebAppBean.class);
                // Passes the share dialog's outcome to the page's own success or fail function
                // named in the bean.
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
                // A missing image is passed as an empty string, and the other fields pass through
                // unchanged.
                shareDialogFragment.showWeb(getSupportFragmentManager(), webAppBean.title, webAppBean.content,
                        webAppBean.image == null ? "" : webAppBean.image, webAppBean.url);
            } else if ("退出登录".equals(args)) {
                TipsDialogFragment.show(getSupportFragmentManager(), "您确定要退出登录吗？", new OnOkDialogListener() {
                    @Override
                    public boolean onDialogClick(boolean ok) {
                        if (ok) {
                            // After confirmation, clears the stored user and sets the loginout
                            // flag on the intent and in app storage. It then opens login and
                            // closes every activity the manager tracks.
                            UserEntity.clearData();
                            Intent intent = new Intent(getActivity(), LoginNewActivity.class);
                            intent.putExtra("loginout", 1);
                            MyApplication.saveValue("loginout", 1);
                            startActivity(intent);
                            finish();
                            MyActivityManager.getManager().finishAll();
                        }
                        return true;
                    }
                });
            } else if ("login".equals(args)) {
                // Opens login but leaves this screen open.
                Intent intent = new Intent(context, LoginNewActivity.class);
                startActivity(intent);
            } else if ("关闭".equals(args)) {
                TipsDialogFragment.show(getSupportFragmentManager(), "您确定要退出小花豆吗？", new OnOkDialogListener() {
                    @Override
                    public boolean onDialogClick(boolean ok) {
                        if (ok) {
                            // Closes every tracked activity after confirmation, with the center
                            // animation.
                            finish();
                            MyActivityManager.getManager().finishAll();
                            ScanActivity.this.overridePendingTransition(R.anim.center_in, R.anim.center_out);
                        }
                        return true;
                    }
                });
            } else if ("closePage".equals(args)) {
                finish();
            } else if (args.contains("closeWebView")) {
                // Unlike closePage, this close uses the left-to-right slide animation.
                finish();
                ScanActivity.this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            } else if (args.contains("染烫")) {
                String s = args.replace("染烫", "");
                datas = s;
                Intent intent = new Intent(getActivity(), DyeToolActivity.class);
                // These screens use REQUEST_OK, so their results are not acted on here.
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
                final WebAppBean webAppBean = JsonExplain.explainJson(args.replace("清除历史", ""), WebAppBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing the back history means the back key and backWebView leave the
                        // screen instead of returning to earlier pages.
                        mWebView.clearHistory();
                        String js = "javascript:" + webAppBean.success + "(" + JsonExplain.buildJson("清除成功") + ")";
                        mWebView.loadUrl(js);
                    }
                });
            } else if (args.contains("复制链接")) {
                final WebAppBean webAppBean = JsonExplain.explainJson(args.replace("复制链接", ""), WebAppBean.class);
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Null text gets an error toast and calls the fail function with "false".
                // Otherwise the text is copied to the clipboard, a toast is shown and the success
                // function gets "true".
                if (webAppBean.text != null) {
                    clipboardManager.setText(webAppBean.text);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MyToast.showToast("复制成功", ScanActivity.this);
                            String js = "javascript:" + webAppBean.success + "(" + JsonExplain.buildJson("true") + ")";
                            mWebView.loadUrl(js);
                        }
                    });
                } else {
                    //链接有误
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MyToast.showToast("链接有误", ScanActivity.this);
                            String js = "javascript:" + webAppBean.fail + "(" + JsonExplain.buildJson("false") + ")";
                            mWebView.loadUrl(js);
                        }
                    });

                }
            } else if (args.contains("backWebView")) {
                if (mWebView != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Follows the same rule as the back key.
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
            // Only the open-failure marker is handled; any other failure message is ignored.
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
}
