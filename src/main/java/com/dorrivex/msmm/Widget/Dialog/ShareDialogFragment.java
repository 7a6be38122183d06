/*
 * Shows a dialog of five share buttons and sends the stored title, content, image and link to the
 * UMShareHelper method for the button pressed, then closes. The values reach the dialog either as
 * fields set by show or showWeb, or through the arguments Bundle, which initContentView reads
 * before filling in defaults for any empty value. When a WebResultHandler was given to the
 * constructor, every share call uses the helper overload that takes it, and otherwise the overload
 * without it. onActivityResult passes activity results on to the share SDK so that a flow started
 * from a button can finish.
 */
package com.dorrivex.msmm.Widget.Dialog;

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
     * One button per share channel; onClick maps each view id to one UMShareHelper method.
     */
    private TextView tv_qqkongjian, tv_weibo, tv_qq, tv_weixin, tv_pengyouquan;

    private String title, content, image, url;
    /**
     * Built once in initContentView and passed to all five share calls; it also carries the link
     * as its media URL.
     */
    private UMImage umImage;
    /**
     * Set only by the one-argument constructor; when it is non-null, onClick passes it to each
     * share call.
     */
    private WebResultHandler webResultHandler;

    public ShareDialogFragment() {
    }

    /**
     * When Android re-creates a fragment it uses the no-argument constructor, so a re-created
     * dialog has a null webResultHandler and shares through the overloads without it; the
     * annotation silences the lint check on this constructor.
     */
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
        // A dialog from showWeb has no arguments, so the fields set there stay as they are; when
        // arguments exist they overwrite the fields.
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("title");
            content = args.getString("content");
            image = args.getString("image");
            url = args.getString("url");
        }
        // An empty or null image, for example "", makes the share use the launcher icon resource
        // instead of a remote picture.
        if (!TextUtils.isEmpty(image)) umImage = new UMImage(getActivity(), image);
        else umImage = new UMImage(getActivity(), R.mipmap.ic_launcher);
        // An empty url falls back to the AppUrl string; if that string is empty too, the check
        // below attaches no media URL.
        if (TextUtils.isEmpty(url)) url = getString(R.string.AppUrl);
        if (!TextUtils.isEmpty(url)) umImage.setMediaUrl(url);
        // Title and content fall back to the same fixed text, so the share calls never get an
        // empty title or content.
        if (TextUtils.isEmpty(title)) title = "来自小花豆分享";
        if (TextUtils.isEmpty(content)) content = "来自小花豆分享";
    }

    /**
     * The values are stored in the arguments before show(), so initContentView reads them when the
     * view is built, also after the dialog is re-created.
     */
    public static void show(FragmentManager manager, String title, String content, String image, String url) {
        ShareDialogFragment dialog = new ShareDialogFragment();
        dialog.title = title;
        dialog.content = content;
        dialog.image = image;
        dialog.url = url;
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        args.putString("image", image);
        args.putString("url", url);
        dialog.setArguments(args);
        dialog.show(manager, null);
    }

    /**
     * An instance method: it copies this dialog's webResultHandler into a new dialog, so it has to
     * be called on an instance built with the handler. The values are set only as fields, with no
     * arguments Bundle.
     */
    public void showWeb(FragmentManager manager,
                        String title,
                        String content,
                        String image,
                        String url) {
        ShareDialogFragment dialog = new ShareDialogFragment(webResultHandler);
        dialog.title = title;
        dialog.content = content;
        dialog.image = image;
        dialog.url = url;
        dialog.show(manager, null);
    }

    @Override
    public void onClick(View v) {
        // The branches differ only in the channel and in whether the handler overload is used; an
        // unknown id does nothing before the dismiss below.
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
            default:
                break;
        }
        // Runs after every click, whichever channel was chosen, so the dialog closes as soon as
        // the helper call returns.
        dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handing the result to the share SDK lets the flow started from this fragment finish.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
        // The SINA handler also gets the result directly when the SDK has one; when getHandler
        // returns null, nothing more is done.
        UMSSOHandler handler = UMShareAPI.get(getActivity()).getHandler(SHARE_MEDIA.SINA);
        if (handler != null) {
            handler.onActivityResult(requestCode, resultCode, data);
        }
    }
}
