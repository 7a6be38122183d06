/*
 * A dialog of five share targets: each button hands the title, content, image and link to
 * UMShareHelper for one platform, then closes the dialog. Callers open it through show, which
 * reports no result, or through showWeb, which passes this instance's WebResultHandler on to the
 * new dialog. Both store the four values as fragment arguments. initContentView reads them back,
 * builds the UMImage and fills empty values with defaults before any click can share.
 * onActivityResult forwards returned activity results to the Umeng share API so that platform
 * callbacks can complete.
 */
package com.dorrivex.msmm.UI.newapp.widget;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorrivex.msmm.Base.BaseDialogFragment;
import com.dorrivex.msmm.Helper.UMShareHelper;
import com.dorrivex.msmm.Listener.WebResultHandler;
import com.dorrivex.msmm.R;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.handler.UMSSOHandler;
import com.umeng.socialize.media.UMImage;

public class ShareDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * When null, as after the no-argument constructor, onClick uses the helper overloads that take
     * no handler.
     */
    private WebResultHandler webResultHandler;
    private String image;
    private String title;
    private String content;
    private String url;


    private TextView tv_weixin, tv_pengyouquan, tv_qqkongjian, tv_weibo, tv_qq;
    /**
     * Built once in initContentView, either from image or, when image is empty, from the launcher
     * icon; every share button sends this same object.
     */
    private UMImage umImage;

    public ShareDialogFragment() {
    }

    @SuppressLint("ValidFragment")
    public ShareDialogFragment(WebResultHandler webResultHandler) {
        this.webResultHandler = webResultHandler;
    }


    @Override
    public int getContentView() {
        return R.layout.fragment_sharedialog;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        setCancelable(true);
        tv_weixin = $(R.id.tv_weixin);
        tv_pengyouquan = $(R.id.tv_pengyouquan);
        tv_qqkongjian = $(R.id.tv_qqkongjian);
        tv_weibo = $(R.id.tv_weibo);
        tv_qq = $(R.id.tv_qq);


        tv_weixin.setOnClickListener(this);
        tv_pengyouquan.setOnClickListener(this);
        tv_qqkongjian.setOnClickListener(this);
        tv_weibo.setOnClickListener(this);
        tv_qq.setOnClickListener(this);
        // Arguments override the fields, so values set by show or showWeb come back after
        // re-creation. Without arguments the fields keep what they held, which is null on a fresh
        // instance.
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("title");
            content = args.getString("content");
            image = args.getString("image");
            url = args.getString("url");
        }


        // The image string goes straight to UMImage; an empty or null string falls back to the
        // launcher icon resource.
        if (!TextUtils.isEmpty(image)) {
            umImage = new UMImage(getActivity(), image);
        } else {
            umImage = new UMImage(getActivity(), R.mipmap.ic_launcher);
        }
        // A missing link becomes the AppUrl string, so the check below passes unless that resource
        // is empty. setMediaUrl runs after this fallback, so the image carries the final link.
        if (TextUtils.isEmpty(url)) {
            url = getString(R.string.AppUrl);
        }

        if (!TextUtils.isEmpty(url)) {
            umImage.setMediaUrl(url);
        }

        // Title and content fall back to the same fixed text, so neither reaches a share call
        // empty once this method has run.
        if (TextUtils.isEmpty(title)) {
            title = "来自小花豆分享";
        }

        if (TextUtils.isEmpty(content)) {
            content = "来自小花豆分享";
        }

    }

    /**
     * The values are stored in the arguments before show(), so initContentView reads them, also
     * after the dialog is re-created. Shares from this dialog report no result.
     */
    public static void show(FragmentManager manager, String title, String content, String image, String url) {
        ShareDialogFragment dialog = new ShareDialogFragment();
        dialog.title = title;
        dialog.content = content;
        dialog.image = image;
        dialog.url = url;
        dialog.keepInArguments();
        dialog.show(manager, null);
    }

    /**
     * The new dialog takes this instance's webResultHandler, so its shares report to that handler;
     * with a null handler it behaves like show.
     */
    public void showWeb(FragmentManager manager, String title, String content, String image, String url) {
        ShareDialogFragment dialog = new ShareDialogFragment(webResultHandler);
        dialog.title = title;
        dialog.content = content;
        dialog.image = image;
        dialog.url = url;
        dialog.keepInArguments();
        dialog.show(manager, null);
    }

    /** The values go into the arguments too, so a re-created dialog still shares them. */
    private void keepInArguments() {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        args.putString("image", image);
        args.putString("url", url);
        setArguments(args);
    }

    @Override
    public void onClick(View v) {
        // Each case chooses the handler overload only when webResultHandler is set. For example, a
        // tap on tv_qq with a handler calls shareToQQFri with six arguments, and without one calls
        // it with five.
        switch (v.getId()) {
            case R.id.tv_weixin:
                if (webResultHandler != null) {
                    UMShareHelper.shareToWX_Friend(getActivity(), title, content, umImage, url, webResultHandler);
                } else {
                    UMShareHelper.shareToWX_Friend(getActivity(), title, content, umImage, url);
                }
                break;
            case R.id.tv_pengyouquan:
                if (webResultHandler != null) {
                    UMShareHelper.shareToWX_Circle(getActivity(), title, content, umImage, url, webResultHandler);
                } else {
                    UMShareHelper.shareToWX_Circle(getActivity(), title, content, umImage, url);
                }
                break;
            case R.id.tv_qqkongjian:
                if (webResultHandler != null) {
                    UMShareHelper.shareToQQZone(getActivity(), title, content, umImage, url, webResultHandler);
                } else {
                    UMShareHelper.shareToQQZone(getActivity(), title, content, umImage, url);
                }
                break;
            case R.id.tv_weibo:
                if (webResultHandler != null) {
                    UMShareHelper.shareToSina(getActivity(), title, content, umImage, url, webResultHandler);
                } else {
                    UMShareHelper.shareToSina(getActivity(), title, content, umImage, url);
                }
                break;
            case R.id.tv_qq:
                if (webResultHandler != null) {
                    UMShareHelper.shareToQQFri(getActivity(), title, content, umImage, url, webResultHandler);
                } else {
                    UMShareHelper.shareToQQFri(getActivity(), title, content, umImage, url);
                }
                break;
        }
        // Runs after every click, including ids with no case, so the dialog closes whether or not
        // a share started.
        dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to Umeng so the platform share or login can finish; the Sina
        // handler, when present, gets the same result as well.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
        UMSSOHandler ssoHandler = UMShareAPI.get(getActivity()).getHandler(SHARE_MEDIA.SINA);
        if (ssoHandler != null) {
            ssoHandler.onActivityResult(requestCode, resultCode, data);
        }
    }
}
