/*
 * Loads one article's detail URL into a WebView and offers sharing from the title bar. The share
 * click reads title, intro and picture from the starting intent, but takes the link from shareUrl.
 * shareUrl is set only once the detail request succeeds, so taps before that do nothing.
 */
package com.dorrivex.msmm.UI.Find.News;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Widget.Dialog.ShareDialogFragment;
import com.dorrivex.msmm.entity.NewsEntity;

/**
 * 资讯详情: the article "id" as a web page. The share icon shares it with the "title", "intro"
 * and "pic" the list passed in.
 */
public class NewsDetailsActivity extends MyTitleBaseActivity {
    @ViewInject(R.id.mWebView)
    private WebView mWebView;

    /**
     * Stays null until newsDetails succeeds, and doubles as the flag that sharing is ready.
     */
    private String shareUrl;

    @Override
    protected int getContentView() {
        return R.layout.activity_news_details;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("资讯详情");
        showImageMenu(R.mipmap.fashion_share_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareUrl == null) return;
                ShareDialogFragment.show(getSupportFragmentManager(), getIntent().getStringExtra("title"),
                        getIntent().getStringExtra("intro"), getIntent().getStringExtra("pic"), shareUrl);
            }
        });
        HttpHepler.newsDetails(this, getIntent().getStringExtra("id"), new OnObjectCallBackListener<NewsEntity>(this) {
            @Override
            public void onSuccess(NewsEntity result) {
                shareUrl = result.share_url;
                // A plain WebViewClient keeps link navigation inside this WebView instead of
                // handing it to a browser app.
                mWebView.setWebViewClient(new WebViewClient());
                WebSettings webSettings = mWebView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                // Wide viewport plus overview mode scales a desktop-width page down to fit the
                // screen width.
                webSettings.setUseWideViewPort(true);
                webSettings.setLoadWithOverviewMode(true);
                mWebView.loadUrl(result.detail_url);
            }
        });
    }
}
