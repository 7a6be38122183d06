/*
 * JavaScript bridge object exposed to a WebView. Each annotated method turns a page call into a
 * tagged string sent to the registered WebResultHandler, which the host decodes. The constructor
 * requires a BaseActivity_New, which is used to launch a nested NewWebAppActivity. Most methods do
 * nothing until setWebResultHandler has been called. WebView invokes these methods on a background
 * thread, so handler code that touches views must post to the UI thread.
 */
package com.dorrivex.msmm.Listener;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.dorrivex.msmm.Base.BaseActivity_New;
import com.dorrivex.msmm.UI.H5UI.NewWebAppActivity;
import com.dorrivex.msmm.Utils.JsonExplain;
import com.dorrivex.msmm.bean.WebAppBean;

public class NewWebAppInterface  {
    Context mContext;
    WebResultHandler webResultHandler;
    BaseActivity_New activity;

    public NewWebAppInterface(Context c) {
        mContext = c;
        activity = (BaseActivity_New) mContext;
    }

    public void setWebResultHandler(WebResultHandler webResultHandler) {
        this.webResultHandler = webResultHandler;
    }

    @JavascriptInterface
    public void openPage(String datas) {
        // The argument is a JSON object whose name field picks the action. The handler receives a
        // label followed by the full raw JSON; for example, name toolShare sends the share label
        // followed by datas.
        WebAppBean webAppBean = JsonExplain.explainJson(datas, WebAppBean.class);
        String name = webAppBean.name;
        if (name.equals("toolScan")) {
            if (webResultHandler != null) {
                webResultHandler.success("扫一扫" + datas);
            }
        } else if (name.equals("toolTangran")) {
            webResultHandler.success("染烫" + datas);
        } else if (name.equals("toolShare")) {
            if (webResultHandler != null) {
                webResultHandler.success("分享" + datas);
            }
        } else if (name.equals("moduleVideoList")) {
            webResultHandler.success("视频" + datas);
        } else if (name.equals("moduleMy")) {
            webResultHandler.success("个人中心" + datas);
        } else if (name.equals("moduleInviteFriends")) {
            webResultHandler.success("邀请好友" + datas);
        } else {
            // Unrecognised names are reported through fail instead of success.
            webResultHandler.fail("打开失败" + datas);
        }

    }

    @JavascriptInterface
    public void openWebView(String datas) {
        if (webResultHandler != null) {

            Intent intent = new Intent(mContext, NewWebAppActivity.class);
            intent.putExtra("datas", datas);
            // Request code -1 is negative, so Android delivers no result back for this launch.
            activity.startActivityForResult(intent, -1);

        }
    }

    @JavascriptInterface
    public void closeWebView(String url) {
        if (webResultHandler != null) {
            webResultHandler.success("closeWebView" + url);
        }
    }

    @JavascriptInterface
    public void pageTitle(String datas) {
        if (webResultHandler != null) {
            webResultHandler.success("设置标题" + datas);
        }
    }

    @JavascriptInterface
    public void closePage(String data) {
        if (webResultHandler != null) {
            // A fixed tag is sent and the argument is discarded; closeApp, logout and login do the
            // same.
            webResultHandler.success("closePage");
        }
    }

    @JavascriptInterface
    public void closeApp(String data) {
        if (webResultHandler != null) {
            webResultHandler.success("关闭");
        }

    }

    @JavascriptInterface
    public void logout(String data) {
        if (webResultHandler != null) {
            webResultHandler.success("退出登录");
        }

    }

    @JavascriptInterface
    public void login(String data) {
        if (webResultHandler != null) {
            webResultHandler.success("login");
        }
    }

    /**
     * 清除历史
     */

    @JavascriptInterface
    public void clearWebView(String data) {
        if (webResultHandler != null) {
            // Calls that carry an argument append the raw argument to their tag, so the handler
            // must strip the known prefix to recover it.
            webResultHandler.success("清除历史" + data);
        }
    }

    @JavascriptInterface
    public void copy(String url) {
        if (webResultHandler != null) {
            webResultHandler.success("复制链接" + url);
        }
    }

    @JavascriptInterface
    public void backWebView(String data) {
        if (webResultHandler != null) {
            webResultHandler.success("backWebView" + data);
        }
    }
}
