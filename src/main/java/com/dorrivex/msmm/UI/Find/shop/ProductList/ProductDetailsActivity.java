/*
 * Fetches a product by the "id" intent extra and shows its detail_url page in a WebView, with a
 * bottom bar of two actions. The online action opens ExchangeProductActivity with the same id. The
 * offline action only shows a toast, chosen by the istake value copied from the response.
 */
package com.dorrivex.msmm.UI.Find.shop.ProductList;

import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Find.shop.ExchangeProduct.ExchangeProductActivity;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.entity.ProductEntity;

/**
 * Function:商品详情
 */
public class ProductDetailsActivity extends MyTitleBaseActivity implements View.OnClickListener {

    @ViewInject(R.id.mWebView)
    private WebView mWebView;
    @ViewInject(R.id.tv_online)
    private TextView tv_online;//立即兑换
    @ViewInject(R.id.tv_offline)
    private TextView tv_offline;//线下自提
    @ViewInject(R.id.layout_bottom)
    private LinearLayout layout_bottom;//底部操作栏

    /**
     * Stays 0 until the details response arrives, so an offline tap before then shows the
     * not-supported toast.
     */
    private int istake;//0 不允许自提 1允许自提
    private String id;//商品ID

    @Override
    protected int getContentView() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("商品详情");

        // The bottom action bar is turned on here, and its two buttons are routed to onClick.
        layout_bottom.setVisibility(View.VISIBLE);
        tv_offline.setOnClickListener(this);
        tv_online.setOnClickListener(this);

        id = getIntent().getStringExtra("id");
        loadData();
    }

    private void loadData() {
        HttpHepler.goodsDetails(this, id, new OnObjectCallBackListener<ProductEntity>(this) {
            @Override
            public void onSuccess(ProductEntity result) {
                loadWebView(result);
            }
        });

    }

    private void loadWebView(ProductEntity result) {
        istake = result.istake;
        mWebView.loadUrl(result.detail_url);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Wide viewport plus overview mode scale the page to fit the screen width.
        // LOAD_CACHE_ELSE_NETWORK uses cached content whenever it exists, even if stale.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_online:
                // Uses the id from the intent rather than the response, so this works even before
                // the details have loaded.
                Intent intent = new Intent(this, ExchangeProductActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                break;
            case R.id.tv_offline:
                // A value of 0 gives the not-supported message; any other value gives the
                // not-yet-available message.
                if (istake == 0)
                    MyToast.s("该商品不支持线下自提");
                else
                    MyToast.s("此功能暂未开放");
                break;
        }
    }
}
