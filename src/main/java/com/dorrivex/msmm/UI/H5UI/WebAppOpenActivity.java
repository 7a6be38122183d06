/*
 * Hosts one web page in a WebView and acts as a bridge between that page and native screens.
 * initialize reads the "type", "url" and "full_screen" extras, picks the start URL and title, and
 * wires the title bar. The first onResume then loads the page with identity headers through
 * initWebView and exposes mWebAppInterface to scripts under the name App. Requests from the page
 * reach webResultHandler as strings made of a marker text plus a JSON payload; the handler parses
 * the payload into WebAppBean and answers by loading a "javascript:" URL that calls the callback
 * names the page supplied. For screens started for a result, the payload is kept in datas so
 * onActivityResult can find those callbacks later.
 */
package com.dorrivex.msmm.UI.H5UI;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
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
import com.dorrivex.msmm.Utils.WebH5Util;
import com.dorrivex.msmm.Widget.Dialog.ShareDialogFragment;
import com.dorrivex.msmm.Widget.Dialog.TipsDialogFragment;
import com.dorrivex.msmm.Widget.DialogLoading;
import com.dorrivex.msmm.bean.WebAppBean;
import com.dorrivex.msmm.entity.UserEntity;
import com.zbar.lib.CaptureActivity;

import java.util.HashMap;
import java.util.Map;

public class WebAppOpenActivity extends MyTitleBaseActivity {

    /**
     * Request code for the scanner screen; onActivityResult sends the scanned code to the page's
     * success callback on RESULT_OK and "扫描失败" to its fail callback otherwise.
     */
    public static final int REQUEST_CODE = 1024;
    /**
     * Shared request code for the dye tool, course, personal center and invite screens; any return
     * from them, whatever its result code, reports success to the page.
     */
    public static final int REQUEST_OK = 1000;

    @ViewInject(R.id.wb)
    private WebView mWebView;

    public WebAppInterface mWebAppInterface;

    /**
     * Payload, marker removed, of the last title, share, scan or screen-opening request;
     * onActivityResult parses it to find callback names, so a newer such request overwrites the
     * callbacks of an earlier one still waiting.
     */
    private String datas = "";

    private int op = 0;

    /**
     * Title last decided on; written from WebView callbacks and the bridge, then applied inside
     * runOnUiThread.
     */
    private String myTitle = "";

    private String type = "";
    private String url = "";
    /**
     * "1" hides the title bar at start, any other non-empty value shows it, and null or empty
     * leaves the bar as the base activity set it.
     */
    private String full_screen;
    /**
     * Makes initWebView run only on the first onResume; later resumes only call activeWebView() in
     * the loaded page.
     */
    private boolean urlLoaded = false;


    @Override
    protected int getContentView() {
        return R.layout.activity_webapp_open;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs before initWebView, so on the first resume this call executes before the page URL
        // has been loaded.
        String jsMethod = "javascript:activeWebView()";
        mWebView.loadUrl(jsMethod);
        if (!urlLoaded) {
            urlLoaded = true;
            initWebView();
        }
    }

    @Override
    protected void initialize() {
        super.initialize();
        dialogLoading = new DialogLoading(getActivity());
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        full_screen = intent.getStringExtra("full_screen");
        // Type "帮助" opens the fixed help page; any other type becomes the title and the "url"
        // extra is appended to WEB_BASE. type must be present, since equals is called on it.
        if (type.equals("帮助")) {
            myTitle = "帮助";
            url = WebH5Util.SCAN_HELP;
            setTitle("帮助");
        } else {
            setTitle(type);
            url = WebH5Util.WEB_BASE + intent.getStringExtra("url");
        }

        if (!StringUtil.isEmpty(full_screen)) {
            // Nothing has been loaded yet at this point, so canGoBack is false and "1" hides the
            // bar.
            if ("1".equals(full_screen) && !mWebView.canGoBack()) {
                hideTitleBar();
            } else {
                showTitleBar();
            }
        }
        // The bridge object must exist before initResult attaches the handler and before
        // initWebView registers it with the WebView.
        mWebAppInterface = new WebAppInterface(this);

        initResult();
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Shows the loading dialog on every progress step below 100 and cancels it at 100;
                // skipped once the activity is finishing.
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
                // With back history the page's own title is shown; on the first page reSetTitle
                // decides it, e.g. type "积分管理" keeps that name even if the page title differs.
                if (mWebView.canGoBack() == true) {
                    myTitle = title;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            setTitle(myTitle);
                        }
                    });


                } else {
                    reSetTitle();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            setTitle(myTitle);
                        }
                    });
                }
            }
        });

        // Title-bar back steps through web history first and closes the screen only from the first
        // page, the same rule used by onKeyDown and the backWebView request.
        img_titlebar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    onBackPressed();
                    finish();
                }
            }
        });

    }


    /**
     * Sets myTitle to type only for the listed names; for any other type myTitle keeps its last
     * value, which is empty at start for every type but "帮助".
     */
    private void reSetTitle() {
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

    /**
     * Routes the bridge's results to webResultHandler; results reach this activity only after this
     * call.
     */
    private void initResult() {
        mWebAppInterface.setWebResultHandler(webResultHandler);
    }


    /**
     * Checks run in a fixed order and most use contains, so a string holding two markers goes to
     * the first matching branch, e.g. a share payload whose text includes "扫一扫" opens the scanner.
     * Each branch removes its marker with replace and parses the rest as WebAppBean JSON.
     */
    private WebResultHandler webResultHandler = new WebResultHandler() {
        @Override
        public void success(final String args) {
            // Applied on the UI thread because bridge calls from JavaScript arrive on another
            // thread; the page's success callback then receives the built JSON of "设置成功".
            if (args.contains("设置标题")) {
                String title = args.replace("设置标题", "");
                datas = title;
                final WebAppBean webAppBean = JsonExplain.explainJson(title, WebAppBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        myTitle = webAppBean.title;
                        setTitle(webAppBean.title);
                        String jsMethod = "javascript:" + webAppBean.success + "(" + JsonExplain.buildJson("设置成功") + ")";
                        mWebView.loadUrl(jsMethod);
                    }
                });



            } else if (args.contains("扫一扫")) {
                // Payload kept in datas so onActivityResult can answer the page's success or fail
                // callback after the scanner returns.
                String scan = args.replace("扫一扫", "");
                datas = scan;
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
            } else if (args.contains("分享")) {
                String mShare = args.replace("分享", "");
                datas = mShare;
                final WebAppBean webAppBean = JsonExplain.explainJson(mShare, WebAppBean.class);
                // The share dialog reports through its own handler, which forwards the result text
                // to the success or fail callback named in the share payload; a null image is
                // passed as an empty string.
                final WebResultHandler wr = new WebResultHandler() {
                    @Override
                    public void success(final String sargs) {
                        String jsMethod = "javascript:" + webAppBean.success + "(" + JsonExplain.buildJson(sargs) + ")";
                        mWebView.loadUrl(jsMethod);
                    }

                    @Override
                    public void fail(String fargs) {

                        String jsMethod = "javascript:" + webAppBean.fail + "(" + JsonExplain.buildJson(fargs) + ")";
                        mWebView.loadUrl(jsMethod);
                    }
                };
                ShareDialogFragment shareDialogFragment = new ShareDialogFragment(wr);
                shareDialogFragment.showWeb(getSupportFragmentManager(), webAppBean.title, webAppBean.content, webAppBean.image == null ? "" : webAppBean.image, webAppBean.url);
            } else if ("退出登录".equals(args)) {
                TipsDialogFragment.show(getSupportFragmentManager(), "您确定要退出登录吗？", new OnOkDialogListener() {
                    @Override
                    public boolean onDialogClick(boolean ok) {
                        if (ok) {
                            EMClient.getInstance().logout(true);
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

            } else if ("login".equals(args)){
                Intent intent = new Intent(context, LoginNewActivity.class);
                startActivity(intent);
            }  else if ("关闭".equals(args)) {
                TipsDialogFragment.show(getSupportFragmentManager(), "您确定要退出小花豆吗？", new OnOkDialogListener() {
                    @Override
                    public boolean onDialogClick(boolean ok) {

                        if (ok) {
                            EMClient.getInstance().logout(true);
                            finish();
                            MyActivityManager.getManager().finishAll();
                            WebAppOpenActivity.this.overridePendingTransition(R.anim.center_in, R.anim.center_out);

                        }

                        return true;
                    }
                });
            } else if ("closePage".equals(args)) {
                finish();
            } else if (args.contains("closeWebView")) {
                finish();

                WebAppOpenActivity.this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }

            else if (args.contains("染烫")) {
                String scan = args.replace("染烫", "");
                datas = scan;
                Intent intent = new Intent(getActivity(), DyeToolActivity.class);
                startActivityForResult(intent, REQUEST_OK);

            } else if (args.contains("视频")) {
                String scan = args.replace("视频", "");
                datas = scan;
                Intent intent = new Intent(getActivity(), CourseActivity.class);
                startActivityForResult(intent, REQUEST_OK);
            } else if (args.contains("个人中心")) {
                String scan = args.replace("个人中心", "");
                datas = scan;
                Intent intent = new Intent(getActivity(), MyCenterActivity.class);
                startActivityForResult(intent, REQUEST_OK);

            } else if (args.contains("邀请好友")) {
                String scan = args.replace("邀请好友", "");
                datas = scan;
                Intent intent = new Intent(getActivity(), InviteFriendActivity.class);
                intent.putExtra("toBeans","toBeans");
                startActivityForResult(intent, REQUEST_OK);

            } else if (args.contains("清除历史")) {
                String history = args.replace("清除历史", "");
                final WebAppBean webAppBean = JsonExplain.explainJson(history, WebAppBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.clearHistory();

                        String jsMethod = "javascript:" + webAppBean.success + "(" + JsonExplain.buildJson("清除成功") + ")";
                        mWebView.loadUrl(jsMethod);
                    }
                });


            } else if (args.contains("复制链接")) {
                String copy = args.replace("复制链接", "");
                final WebAppBean webAppBean = JsonExplain.explainJson(copy, WebAppBean.class);
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // A payload without a text field shows "链接有误" and sends "false" to the fail
                // callback; otherwise the text goes to the clipboard and success receives "true".
                if (webAppBean.text != null) {

                    cmb.setText(webAppBean.text);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MyToast.showToast("复制成功", WebAppOpenActivity.this);
                            String jsMethod = "javascript:" + webAppBean.success + "(" + JsonExplain.buildJson("true") + ")";
                            mWebView.loadUrl(jsMethod);
                        }
                    });

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MyToast.showToast("链接有误", WebAppOpenActivity.this);

                            String jsMethod = "javascript:" + webAppBean.fail + "(" + JsonExplain.buildJson("false") + ")";
                            mWebView.loadUrl(jsMethod);
                        }
                    });

                }

            } else if (args.contains("backWebView")) {
                // Same back rule as the title-bar button, posted to the UI thread because WebView
                // history may only be touched there.
                if (null != mWebView) {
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

            // Only the "打开失败" marker is handled; any other failure string from the bridge gets no
            // answer.
            if (args.contains("打开失败")) {
                String openS = args.replace("打开失败", "");


                final WebAppBean webAppBean = JsonExplain.explainJson(openS, WebAppBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String jsMethod = "javascript:" + webAppBean.fail + "(" + JsonExplain.buildJson("打开失败") + ")";
                        mWebView.loadUrl(jsMethod);
                    }
                });

            }
        }
    };

    private void initWebView() {
        // Builds the headers sent with the first load and with every same-host link; uk is empty
        // when no user id is stored, while token is passed as stored.
        String user_id = "";
        if (!StringUtil.isEmpty(UserEntity.getInstance().id)) {
            user_id = UserEntity.getInstance().id;
        }

        final Map<String, String> header = new HashMap<>();
        header.put("uk", user_id);
        header.put("ver", VersionUtil.getVersionName(this));
        header.put("token", UserEntity.getInstance().token);
        header.put("apptype", "1");

        // 启动js支持
        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.getSettings().setDomStorageEnabled(true);
        // No HTTP cache and no app cache, so each load fetches fresh content with the current
        // headers; wide viewport plus overview mode fits wide pages to the screen width.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        mWebView.getSettings().setAppCacheEnabled(false);

        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        mWebView.getSettings().setUseWideViewPort(true);

        mWebView.getSettings().setLoadWithOverviewMode(true);


        mWebView.loadUrl(url, header);

        mWebView.addJavascriptInterface(mWebAppInterface, "App");

        // Every navigation is taken over by returning true: tel: links open the dialer, links
        // whose host matches the start URL or WEB_BASE are reloaded here with the same headers,
        // and anything else goes to an outside app, with nothing happening if none can handle it.
        // The url parameter shadows the field, which isAppHost reads on its own.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else if (isAppHost(url)) {
                    view.loadUrl(url, header);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public void onPageCommitVisible(WebView view, final String url) {
                super.onPageCommitVisible(view, url);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (mWebView.canGoBack()) {
                            if (url.contains("#full_screen")) {
                                hideTitleBar();
                            } else {
                                showTitleBar();
                            }
                        }

                    }
                });


            }

            @Override
            public void onPageFinished(final WebView view, String url) {
                super.onPageFinished(view, url);


                // Repeats the title rule of onReceivedTitle using view.getTitle(), so the title is
                // set again when loading ends.
                if (mWebView.canGoBack() == true) {
                    myTitle = view.getTitle();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            setTitle(myTitle);
                        }
                    });

                } else {
                    reSetTitle();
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

    /**
     * Compares hosts case-insensitively with the start URL and WEB_BASE; a target with no host,
     * such as a mailto: URI, returns false and is sent to an outside app.
     */
    private boolean isAppHost(String target) {
        String host = Uri.parse(target).getHost();
        if (host == null) {
            return false;
        }
        String startHost = Uri.parse(url).getHost();
        String baseHost = Uri.parse(WebH5Util.WEB_BASE).getHost();
        return host.equalsIgnoreCase(startHost) || host.equalsIgnoreCase(baseHost);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Parsed before the request code is checked, so datas must still hold the payload of the
        // request that started the returning screen; any other request code leaves the page
        // unanswered.
        WebAppBean webAppBean = JsonExplain.explainJson(datas, WebAppBean.class);
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The scanner delivers its result in the "code" extra.
                String sal = data.getStringExtra("code");
                String jsMethod = "javascript:" + webAppBean.success + "(" + JsonExplain.buildJson(sal) + ")";
                mWebView.loadUrl(jsMethod);
            } else {
                String jsMethod = "javascript:" + webAppBean.fail + "(" + JsonExplain.buildJson("扫描失败") + ")";
                mWebView.loadUrl(jsMethod);
            }
        } else if (requestCode == REQUEST_OK) {
            String jsMethod = "javascript:" + webAppBean.success + "(" + JsonExplain.buildJson("成功打开") + ")";
            mWebView.loadUrl(jsMethod);
        }

    }

    /**
     * Back steps through web history first and closes the screen from the first page; the method
     * returns false in every case, including for other keys.
     */
    @Override
    public boolean onKeyDown(int keyCoder, KeyEvent event) {
        if (mWebView.canGoBack() && keyCoder == KeyEvent.KEYCODE_BACK) {
            mWebView.goBack();
        } else if (keyCoder == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            finish();
        }
        return false;
    }

}
