/*
 * Share sheet for inviting others: a bottom dialog lists five share targets plus cancel, and each
 * target calls the matching UMShareHelper method with the same title, message, launcher-icon image
 * and an invite link carrying the current user's id. The title embeds the user's invitation code,
 * read from UserEntity when the fragment is constructed. Any click closes the dialog, and
 * onActivityResult forwards results to the UMeng share API so the share apps' callbacks arrive.
 */
package com.dorrivex.msmm.Widget.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dorrivex.msmm.Helper.UMShareHelper;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.entity.UserEntity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.handler.UMSSOHandler;
import com.umeng.socialize.media.UMImage;

/**
 * Description：分享界面
 */
public class InviteDialogFragment extends DialogFragment implements View.OnClickListener {
    private TextView tv_weixin, tv_pengyouquan, tv_qqkongjian, tv_weibo, tv_qqfri;
    private Button btn_cancel;
    /**
     * Built once at construction, so a later change to the invitation code shows only in a new
     * fragment.
     */
    private String title = "邀请码【" + UserEntity.getInstance().invitation + "】不一样的美发教育平台体验";
    private String content = "下载小花豆，注册并填写我的邀请码，即可拿积分奖励哦";

    private UMImage umImage;
    private String qr_url;
    SharedPreferences sp;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // qr_url is read from the "config.xml" preferences, with an empty default.
        sp = getActivity().getSharedPreferences("config.xml", Context.MODE_PRIVATE);
        qr_url = sp.getString("qr_url", "");
        // The launcher icon serves as the share thumbnail for every target.
        umImage = new UMImage(getContext(), R.mipmap.ic_launcher);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDatePickerDialog);
    }

    private void initView(View view) {
        tv_weixin = (TextView) view.findViewById(R.id.tv_weixin);
        tv_pengyouquan = (TextView) view.findViewById(R.id.tv_pengyouquan);
        tv_qqkongjian = (TextView) view.findViewById(R.id.tv_qqkongjian);
        // The weibo field is bound to the tv_xinl id, which is also the id onClick matches for the
        // Sina share.
        tv_weibo = (TextView) view.findViewById(R.id.tv_xinl);
        tv_qqfri = (TextView) view.findViewById(R.id.tv_qqfri);
        btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_invite, null, false);
        initView(view);
        setLisener();
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // The window is pinned to the bottom at full width, with the content behind dimmed to 60%.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.dimAmount = 0.6f;
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        dialog.show();
        return dialog;
    }

    private void setLisener() {
        tv_weixin.setOnClickListener(this);
        tv_pengyouquan.setOnClickListener(this);
        tv_qqkongjian.setOnClickListener(this);
        tv_weibo.setOnClickListener(this);
        tv_qqfri.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each share case appends the user id to the same invite link; the id is read at click
        // time, unlike the title.
        switch (v.getId()) {
            case R.id.tv_weixin:
                //微信好友分享
                UMShareHelper.shareToWX_Friend(getActivity(),
                        title,
                        content,
                        umImage,
                        "http://invite.example/Wap/InviteJoin/?memid=" + UserEntity.getInstance().id);
                break;
            case R.id.tv_pengyouquan:
                //微信朋友圈分享
                UMShareHelper.shareToWX_Circle(getActivity(),
                        title,
                        content,
                        umImage,
                        "http://invite.example/Wap/InviteJoin/?memid=" + UserEntity.getInstance().id);
                break;
            case R.id.tv_qqkongjian:
                //QQ空间
                UMShareHelper.shareToQQZone(getActivity(),
                        title,
                        content,
                        umImage,
                        "http://invite.example/Wap/InviteJoin/?memid=" + UserEntity.getInstance().id);
                break;
            case R.id.tv_qqfri:
                //QQ好友
                UMShareHelper.shareToQQFri(getActivity(),
                        title,
                        content,
                        umImage,
                        "http://invite.example/Wap/InviteJoin/?memid=" + UserEntity.getInstance().id);
                break;
            case R.id.tv_xinl:
                //新浪微博
                UMShareHelper.shareToSina(getActivity(),
                        title,
                        content,
                        umImage,
                        "http://invite.example/Wap/InviteJoin/?memid=" + UserEntity.getInstance().id);
                break;
            case R.id.btn_cancel:
                dismiss();
                break;

        }
        // Runs after every case, so any tapped target or cancel closes the sheet once the share
        // call returns.
        dismiss();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI needs the activity result to finish share and authorization flows started
        // from this fragment; the Sina handler is also fed directly when the API returns one.
        UMShareAPI.get(getContext()).onActivityResult(requestCode, resultCode, data);
        UMSSOHandler ssoHandler = UMShareAPI.get(getContext()).getHandler(SHARE_MEDIA.SINA);
        if (ssoHandler != null) {
            ssoHandler.onActivityResult(requestCode, resultCode, data);
        }
    }
}
