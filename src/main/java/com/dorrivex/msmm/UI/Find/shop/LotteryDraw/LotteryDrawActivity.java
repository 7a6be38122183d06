/*
 * Fetches one lottery entry by its "id" extra and shows it. The name replaces the title, a summary
 * line goes in tv_info, and the detail URL loads in a WebView with JavaScript on and the page
 * fitted to the screen width. All views stay blank until the request succeeds.
 */
package com.dorrivex.msmm.UI.Find.shop.LotteryDraw;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.entity.ProductEntity;

/**
 * 抽奖详情: the lottery "id" with its web description, its cost in 花豆, the places left and
 * whether the user already takes part.
 */
public class LotteryDrawActivity extends MyTitleBaseActivity {
    @ViewInject(R.id.mWebView)
    private WebView mWebView;
    @ViewInject(R.id.tv_info)
    private TextView tv_info;

    @Override
    protected int getContentView() {
        return R.layout.activity_lottery_draw;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("抽奖详情");
        HttpHepler.lotteryDetails(this, getIntent().getStringExtra("id"), new OnObjectCallBackListener<ProductEntity>(this) {
            @Override
            public void onSuccess(ProductEntity result) {
                // The fixed title set just above shows only until this response arrives.
                setTitle(result.name);
                // istake 1 replaces the cost, places and deadline with a joined notice. Any other
                // value shows a line such as "所需花豆：50    名额：3    截止：" followed by endtime.
                tv_info.setText(result.istake == 1 ? "您已参与本次抽奖"
                        : "所需花豆：" + result.cost + "    名额：" + result.num + "    截止：" + result.endtime);
                mWebView.setWebViewClient(new WebViewClient());
                WebSettings webSettings = mWebView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setUseWideViewPort(true);
                webSettings.setLoadWithOverviewMode(true);
                mWebView.loadUrl(result.detail_url);
            }
        });
    }
}
