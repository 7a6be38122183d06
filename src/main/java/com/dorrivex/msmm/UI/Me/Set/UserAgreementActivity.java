/*
 * Shows either the user agreement or one help article as HTML in a WebView, wrapped in a
 * pull-to-refresh XScrollView. initialize builds the scroll content, chooses help_id from the
 * intent, enables JavaScript and calls loadData, which posts help_id to help_info and renders the
 * returned content. A pull to refresh calls loadData again, and onLoad ends the refresh and stamps
 * the time. The loading dialog is closed when the page finishes, when the response has no data, or
 * on error.
 */
package com.dorrivex.msmm.UI.Me.Set;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Widget.refresh.XScrollView;
import com.dorrivex.msmm.bean.HelpBean;
import com.dorrivex.msmm.callback.DataBaseResponse;
import com.dorrivex.msmm.callback.JsonCallback;
import com.dorrivex.msmm.callback.contant.HttpContant;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户协议 / 帮助详情页面.
 */
public class UserAgreementActivity extends MyTitleBaseActivity implements XScrollView.IXScrollViewListener {

    @ViewInject(R.id.xsrollview)
    private XScrollView mScrollView;

    private WebView mWebView;
    private WebSettings mWebSettings;
    /**
     * Stays null when type is not 3 and no helpBean extra was passed, in which case the request
     * carries no help_id.
     */
    private String help_id;
    private HelpBean helpBean;
    private TextView tv_protocol;

    @Override
    protected int getContentView() {
        return R.layout.scroll_view;
    }

    @Override
    protected void initialize() {
        super.initialize();

        initView();
        isNeedLoading = true;

        Intent intent = getIntent();
        helpBean = (HelpBean) intent.getSerializableExtra("helpBean");
        int type = intent.getIntExtra("type", 0);
        // Type 3 always loads article "1" as the agreement and ignores any helpBean extra.
        if (type == 3) {
            help_id = "1";
            setTitle("用户协议");
        } else {
            if (helpBean != null) {
                help_id = helpBean.help_id;
                setTitle(helpBean.title);
            }
        }
        mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        // 加载需要显示的网页
        loadData();
        // Closes the loading dialog once the HTML from loadData has finished rendering.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                dialogLoading.cancelDialog();
            }
        });

    }

    private void initView() {
        mScrollView.setPullRefreshEnable(true);
        // Load-more is off, which is why onLoadMore is empty.
        mScrollView.setPullLoadEnable(false);
        mScrollView.setIXScrollViewListener(this);
        mScrollView.setRefreshTime(getTime());

        // The content view is inflated without a parent and handed to the scroll view, which holds
        // the WebView and protocol text.
        View content = LayoutInflater.from(getActivity()).inflate(R.layout.activity_userprotocol, null);
        if (content != null) {
            mWebView = (WebView) content.findViewById(R.id.webView1);
            tv_protocol = (TextView) content.findViewById(R.id.tv_protocol);
        }
        mScrollView.setView(content);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 加载页面
     */
    private void loadData() {

        JSONObject data = new JSONObject();
        try {
            data.put("help_id", help_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpContant.post("https://api.app.example/App/Member/help_info", UserAgreementActivity.class.getSimpleName(), data, new JsonCallback<DataBaseResponse<HelpBean>>(this) {
            @Override
            public void onSuccess(DataBaseResponse<HelpBean> helpBeanDataBaseResponse, Call call, Response response) {
                // The refresh header is stopped before the content is checked, so it ends whether
                // or not data came back.
                UserAgreementActivity.this.onLoad();
                HelpBean helpBean = helpBeanDataBaseResponse.data;
                if(helpBean!=null){
                    // With a null base URL, relative links in the content have nothing to resolve
                    // against; the content is read as UTF-8 HTML.
                    mWebView.loadDataWithBaseURL(null, helpBean.content, "text/html", "utf-8", null);
                } else {
                    // No page will load here, so onPageFinished never fires and the dialog must be
                    // closed directly.
                    dialogLoading.cancelDialog();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                UserAgreementActivity.this.onLoad();
                dialogLoading.cancelDialog();
            }
        });
    }

    private String getTime() {
        // Month-day and 24-hour time shown in the refresh header.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Stops both refresh and load-more, then updates the header time to now.
     */
    private void onLoad() {
        mScrollView.stopRefresh();
        mScrollView.stopLoadMore();
        mScrollView.setRefreshTime(getTime());
    }

}
