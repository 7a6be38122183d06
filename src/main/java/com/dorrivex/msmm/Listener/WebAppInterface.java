/*
 * Bridge object registered with a WebView so page scripts can ask the host BaseActivity to act.
 * Each annotated method encodes the request as a label string and hands it to the WebResultHandler
 * set through setWebResultHandler. openWebView instead launches a WebAppActivity that carries the
 * raw argument. Most methods do nothing until a handler is set. WebView calls them off the main
 * thread, so the handler must switch threads before changing views.
 */
package com.dorrivex.msmm.Listener;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.dorrivex.msmm.Base.BaseActivity;
import com.dorrivex.msmm.UI.H5UI.WebAppActivity;
import com.dorrivex.msmm.Utils.JsonExplain;
import com.dorrivex.msmm.bean.WebAppBean;

public class WebAppInterface {
    Context mContext;
    WebResultHandler webResultHandler;
    BaseActivity activity;

    public WebAppInterface(Context c) {
        mContext = c;
        // The context passed in must be a BaseActivity, or this cast throws.
        activity = (BaseActivity) mContext;
    }

    public void setWebResultHandler(WebResultHandler webResultHandler) {
        this.webResultHandler = webResultHandler;
    }

    @JavascriptInterface
    public void openPage(String datas) {
        // datas is JSON parsed into WebAppBean. Only its name is read to choose the label, and the
        // whole raw JSON is appended; for example, moduleMy yields the personal-center label plus
        // datas.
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
            // Any other name, including an empty one, goes to fail.
            webResultHandler.fail("打开失败" + datas);
        }

    }

    @JavascriptInterface
    public void openWebView(String args) {
        if (webResultHandler != null) {

            Intent intent = new Intent(mContext, WebAppActivity.class);
            // The target activity reads the raw argument from the datas extra; the negative
            // request code means no result comes back here.
            intent.putExtra("datas", args);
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
            // Only the tag is sent; the page's argument is not forwarded.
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
    public void clearWebView(String args) {
        if (webResultHandler != null) {
            webResultHandler.success("清除历史" + args);
        }
    }

    @JavascriptInterface
    public void copy(String url) {
        if (webResultHandler != null) {
            webResultHandler.success("复制链接" + url);
        }
    }

    @JavascriptInterface
    public void backWebView(String args) {
        if (webResultHandler != null) {
            // The handler receives the tag immediately followed by the argument, with no
            // separator.
            webResultHandler.success("backWebView" + args);
        }
    }
}
