/*
 * Hosts a mall web page in a WebView and connects it to native screens. initialize creates the
 * loading dialog and the JavaScript bridge and hooks up the result handler. On the first onResume
 * only, initWebView configures the view and loads the start URL with identity headers; every
 * onResume also calls the page's activeWebView function. Links are routed by scheme and host: dial
 * links go to the dialer, same-host links reload in place with the headers, and the rest go to
 * other apps. Page calls reach webResultHandler, which matches marker text in its argument and
 * answers by running the page callback named in the parsed WebAppBean.
 */
package com.dorrivex.msmm.UI.shop;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RadioGroup;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.BaseFragment;
import com.dorrivex.msmm.Base.MyApplication;
import com.dorrivex.msmm.Listener.OnOkDialogListener;
import com.dorrivex.msmm.Listener.WebAppInterface;
import com.dorrivex.msmm.Listener.WebResultHandler;
import com.dorrivex.msmm.Manager.MyActivityManager;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.StartUp.Login.LoginNewActivity;
import com.dorrivex.msmm.Utils.JsonExplain;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Utils.VersionUtil;
import com.dorrivex.msmm.Utils.WebH5Util;
import com.dorrivex.msmm.Widget.Dialog.ShareDialogFragment;
import com.dorrivex.msmm.Widget.Dialog.TipsDialogFragment;
import com.dorrivex.msmm.Widget.DialogLoading;
import com.dorrivex.msmm.bean.WebAppBean;
import com.dorrivex.msmm.entity.UserEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 商城
 */
public class ShopFragment extends BaseFragment {
    /**
     * Bound from the layout through the ViewInject annotation and used from initialize onward.
     */
    @ViewInject(R.id.wb)
    private WebView mWebView;
    /**
     * The start page; onPageFinished compares against it and isMallHost takes its host.
     */
    private String URL = WebH5Util.POINTS_MALL;
    /**
     * Holds the JSON part of the last set-title or share message.
     */
    private String datas = "";
    private String myTitle = "";
    /**
     * Makes initWebView run once, on the first onResume, rather than on every return to the
     * fragment.
     */
    private boolean urlLoaded = false;
    public WebAppInterface mWebAppInterface;
    /**
     * The activity's tab bar, found in its window when the fragment attaches, so the web page can
     * show or hide it.
     */
    private RadioGroup rg;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        rg = (RadioGroup) activity.getWindow().getDecorView().findViewById(R.id.rg_tab);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_shop;
    }

    @Override
    protected void initialize() {
        super.initialize();
        dialogLoading = new DialogLoading(getActivity());
        mWebAppInterface = new WebAppInterface(getContext());
        // The handler is set before initWebView registers the bridge, so it is in place before the
        // page can call in.
        initResult();
        mWebView.setWebChromeClient(new WebChromeClient() {        // 加载完成时隐藏加载框
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // Only progress 100 hides the dialog; any lower value, such as 40, shows it.
                if (newProgress == 100) {
                    dialogLoading.cancelDialog();
                } else {
                    dialogLoading.showDialog();
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume; on the first one this call comes before the start URL is loaded.
        String js = "javascript:activeWebView()";
        mWebView.loadUrl(js);
        if (!urlLoaded) {
            urlLoaded = true;
            initWebView();
        }
    }

    private void initWebView() {
        // Falls back to an empty string when no user id is stored, so the header is always
        // present.
        String user_id = "";
        if (!StringUtil.isEmpty(UserEntity.getInstance().id)) {
            user_id = UserEntity.getInstance().id;
        }

        Map<String, String> header = new HashMap<>();
        header.put("uk", user_id);
        header.put("ver", VersionUtil.getVersionName(getContext()));
        header.put("token", UserEntity.getInstance().token);
        header.put("apptype", "1");
        //设置WebView属性，能够执行Javascript脚本
        mWebView.getSettings().setJavaScriptEnabled(true);

        //启用DOM存储
        mWebView.getSettings().setDomStorageEnabled(true);
        //AppCache缓存
        //0: 根据 cache-control决定是否从网络上取数据。
        //1: 没网络，则从本地获取，即离线加载。
        //2: 不使用缓存：只从网络获取数据。
        //-1:只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setAppCacheEnabled(false);
        //解决图片过大只能显示一部分，
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // The headers go only with this load and with same-host loads in shouldOverrideUrlLoading.
        mWebView.loadUrl(URL, header);            //设置访问的URL
        //js调用的方法都在这个方法里
        mWebView.addJavascriptInterface(mWebAppInterface, "App");
        // 设置WebView的客户端
        mWebView.setWebViewClient(new WebViewClient() {

            // 在WebView中而不是默认浏览器中显示页面
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Dial links open the dialer in a new task instead of loading in the page.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else if (isMallHost(url)) {
                    view.loadUrl(url, header);
                } else {
                    // Other links go to an outside app; if none can handle them, the exception is
                    // logged and the page stays.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // Always returns true, so the WebView never navigates by itself; every load goes
                // through the branches above.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                final String currentUrl = url;
                Activity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Exact string equality: the start URL with an added query string or
                        // fragment counts as a different page and hides the tabs.
                        if (URL.equals(currentUrl))
                            rg.setVisibility(View.VISIBLE);
                        else
                            rg.setVisibility(View.GONE);
                    }
                });

            }

        });
        //监听Back键按下事件
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed only while the WebView has history; otherwise returning false
                // leaves it to the activity.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
                    mWebView.goBack();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Compares hosts ignoring case. If the start URL has no host, this returns false and every
     * non-dial link goes outside.
     */
    private boolean isMallHost(String url) {
        String host = Uri.parse(URL).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    /**
     * 处理返回的结果
     */
    private void initResult() {
        mWebAppInterface.setWebResultHandler(webResultHandler);
    }

    // 处理h5回调
    private WebResultHandler webResultHandler = new WebResultHandler() {

        // Checks run in order, and most use contains, so the first marker found in args wins. The
        // marker is removed and the rest is parsed as JSON into WebAppBean, whose success and fail
        // fields name the page functions to call back.
        public void success(final String args) {
            if (args.contains("设置标题")) {
                String s = args.replace("设置标题", "");
                datas = s;
                final WebAppBean webAppBean = JsonExplain.explainJson(s, WebAppBean.class);
                // Hops to the UI thread before touching the title and the WebView.
                ShopFragment.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        myTitle = webAppBean.title;
                        setTitle(webAppBean.title);
                        // Calls the page function named in success with the built reply, such as
                        // successFn(<json>) for a success field of successFn.
                        String js = "javascript:" + webAppBean.success + "(" + JsonExplain.buildJson("设置成功") + ")";
                        mWebView.loadUrl(js);
                    }
                });
            } else if (args.contains("分享")) {
                String s = args.replace("分享", "");
                datas = s;
                final WebAppBean webAppBean = JsonExplain.explainJson(s, WebAppBean.class);
                // Sends the share dialog's outcome back to the page's success or fail function.
                WebResultHandler shareHandler = new WebResultHandler() {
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

                ShareDialogFragment shareDialogFragment = new ShareDialogFragment(shareHandler);
                shareDialogFragment.showWeb(getFragmentManager(), webAppBean.title, webAppBean.content,
                        webAppBean.image == null ? "" : webAppBean.image, webAppBean.url);
            } else if ("退出登录".equals(args)) {
                TipsDialogFragment.show(getFragmentManager(), "您确定要退出登录吗？", new OnOkDialogListener() {
                    @Override
                    public boolean onDialogClick(boolean ok) {
                        if (ok) {
                            // Clears the user, marks the logout both in the intent and in saved
                            // values, opens login, then finishes this activity and every managed
                            // one.
                            UserEntity.clearData();// 清除已登录用户数据
                            Intent intent = new Intent(getActivity(), LoginNewActivity.class);
                            intent.putExtra("loginout", 1);// 标记退出登录
                            MyApplication.saveValue("loginout", 1);
                            startActivity(intent);
                            getActivity().finish();
                            MyActivityManager.getManager().finishAll();
                        }
                        return true;
                    }
                });
            } else if ("login".equals(args)) {
                Intent intent = new Intent(MyApplication.context, LoginNewActivity.class);
                startActivity(intent);
            } else if ("关闭".equals(args)) {
                TipsDialogFragment.show(getFragmentManager(), "您确定要退出星果吗？", new OnOkDialogListener() {
                    @Override
                    public boolean onDialogClick(boolean ok) {
                        if (ok) {
                            // Finishes this activity and all managed ones, then applies the centre
                            // animation.
                            getActivity().finish();
                            MyActivityManager.getManager().finishAll();
                            getActivity().overridePendingTransition(R.anim.center_in, R.anim.center_out);
                        }
                        return true;
                    }
                });
            } else if ("closePage".equals(args)) {
                getActivity().finish();
            } else if (args.contains("closeWebView")) {
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            } else if (args.contains("清除历史")) {
                String s = args.replace("清除历史", "");
                final WebAppBean webAppBean = JsonExplain.explainJson(s, WebAppBean.class);
                ShopFragment.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clears the WebView's back history, then tells the page through its
                        // success function.
                        mWebView.clearHistory();
                        String js = "javascript:" + webAppBean.success + "(" + JsonExplain.buildJson("清除成功") + ")";
                        mWebView.loadUrl(js);
                    }
                });
            } else if (args.contains("backWebView")) {
                // Goes back in the WebView when it can; otherwise it asks whether to exit.
                if (mWebView == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mWebView.canGoBack()) {
                            mWebView.goBack();
                        } else {
                            showExitDialog();
                        }
                    }
                });
            }

        }

        ;

        // Only the open-failed marker is handled: the page's fail function receives the reply, and
        // any other argument is ignored.
        public void fail(String args) {
            if (args.contains("打开失败")) {
                String s = args.replace("打开失败", "");
                final WebAppBean webAppBean = JsonExplain.explainJson(s, WebAppBean.class);
                ShopFragment.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String js = "javascript:" + webAppBean.fail + "(" + JsonExplain.buildJson("打开失败") + ")";
                        mWebView.loadUrl(js);
                    }
                });
            }
        }

        ;

    };

    /**
     * 退出应用确认
     */
    private void showExitDialog() {
        TipsDialogFragment.show(getFragmentManager(), "您确定要退出星果吗？", new OnOkDialogListener() {
            @Override
            public boolean onDialogClick(boolean ok) {
                if (ok) {
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.center_in, R.anim.center_out);
                }
                return true;
            }
        });
    }
}
