/*
 * Shows a terms page in a WebView with JavaScript enabled and closes the base class's loading
 * dialog once the page finishes.
 */
package com.dorrivex.msmm.UI.newapp.ui.login;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.dorrivex.msmm.Base.MyTitleBaseActivity_New;
import com.dorrivex.msmm.R;

public class MyServiceActivity extends MyTitleBaseActivity_New {


    @BindView(R.id.webView)
    WebView webView;
    private WebSettings mWebSettings;
    private String url = "http://www.shop.example/html/user-protocol.html";

    @Override
    protected int getContentView() {
        return R.layout.activity_my_service;
    }

    @Override
    protected void initialize() {
        super.initialize();
        isNeedLoading = true;
        setTitle("示例服务条款");

        hideMenu_right();

        mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        // The client is installed before loadUrl so that onPageFinished fires for the first load
        // and cancels the loading dialog. A WebViewClient also keeps link navigation inside this
        // WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                dialogLoading.cancelDialog();
            }
        });
        webView.loadUrl(url);
    }
}
