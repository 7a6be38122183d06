/*
 * A dialog pinned to the bottom of the screen that shares an invitation through UMShareHelper to
 * one of five targets: WX friend, WX circle, QQ zone, QQ friend or Sina. onCreate prepares the
 * share image and the dialog style, and onCreateDialog inflates the layout, binds the views, wires
 * the clicks and sizes the window. onClick then runs the chosen share and dismisses. isSina, set
 * during that click, tells onActivityResult whether to hand the returned result to the SINA
 * handler or to UMShareAPI in general.
 */
package com.dorrivex.msmm.UI.newapp.dialog;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivex.msmm.Helper.UMShareHelper;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.entity.UserEntity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.handler.UMSSOHandler;
import com.umeng.socialize.media.UMImage;

public class InviteDialogFragment extends DialogFragment implements View.OnClickListener {
    private TextView tv_weixin ;
    private TextView tv_pengyouquan ;
    private TextView tv_qqkongjian ;
    private TextView tv_weibo ;
    private TextView tv_qqfri ;

    private Button btn_cancel ;
    private LinearLayout ll ;

    /**
     * Built when the fragment object is created, so it embeds the invitation value the UserEntity
     * singleton holds at that moment, not at click time.
     */
    private String title = "邀请码【"+ UserEntity.getInstance().invitation+"】不一样的美发教育平台体验";
    private String content = "下载小花豆，注册并填写我的邀请码，即可拿积分奖励哦";
    private String qr_url ;
    private UMImage umImage ;
    SharedPreferences sp;
    /**
     * True only from a Sina click until the next click, and it decides which receiver
     * onActivityResult uses.
     */
    private boolean isSina = false ;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getActivity().getSharedPreferences("config.xml", Context.MODE_PRIVATE);
        qr_url = sp.getString("qr_url","");

        // The launcher icon is the image attached to every share; creating it in onCreate makes it
        // ready before any click.
        umImage = new UMImage(getContext(), R.mipmap.ic_launcher);

        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDatePickerDialog);
    }
    private void initView(View view){
        tv_weixin = (TextView) view.findViewById(R.id.tv_weixin);
        tv_pengyouquan = (TextView) view.findViewById(R.id.tv_pengyouquan);
        tv_qqkongjian = (TextView) view.findViewById(R.id.tv_qqkongjian);
        // The Sina entry uses the view id tv_xinl, which onClick also switches on.
        tv_weibo = (TextView) view.findViewById(R.id.tv_xinl);
        tv_qqfri = (TextView) view.findViewById(R.id.tv_qqfri);

        btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        ll = (LinearLayout) view.findViewById(R.id.ll);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        //去掉Dialog的头部
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with a null parent, so sizing comes from the window attributes set below rather
        // than from layout params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_invite, null, false);

        initView(view);
        setLisener();
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        //获取窗口对象
        Window window = dialog.getWindow();
        //获取窗口的属性
        WindowManager.LayoutParams wlp = window.getAttributes();
        //背景透明度:[0,1]
        wlp.dimAmount=0.6f;
        //窗口的对齐方式
        wlp.gravity = Gravity.BOTTOM;
        //窗口的宽度
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //窗口的高度
        wlp.height = 600;

        // The height set just above is a fixed 600 pixels, since WindowManager.LayoutParams
        // heights are in pixels, so the sheet's physical size varies with screen density.
        wlp.windowAnimations = R.style.mydialog ;

        //作用于窗口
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
        // Cleared on every click, so a result after any non-Sina share goes to UMShareAPI; only
        // the tv_xinl case sets it again.
        isSina = false ;
        switch (v.getId()){
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.tv_weixin:
                // Each share passes the same title, text and launcher image, plus a fixed link
                // ending in the current user's id as memid, read at click time.
                UMShareHelper.shareToWX_Friend(getActivity(),title,content,umImage,"http://www.app.example/NiceHair31/Wap/InviteJoin/?memid="+ UserEntity.getInstance().id);
                break;
            case R.id.tv_pengyouquan:
                UMShareHelper.shareToWX_Circle(getActivity(),title,content,umImage,"http://www.app.example/NiceHair31/Wap/InviteJoin/?memid="+UserEntity.getInstance().id);
                break;
            case R.id.tv_qqkongjian:
                UMShareHelper.shareToQQZone(getActivity(),title,content,umImage,"http://www.app.example/NiceHair31/Wap/InviteJoin/?memid="+UserEntity.getInstance().id);
                break;
            case R.id.tv_qqfri:
                UMShareHelper.shareToQQFri(getActivity(),title,content,umImage,"http://www.app.example/NiceHair31/Wap/InviteJoin/?memid="+UserEntity.getInstance().id);
                break;
            case R.id.tv_xinl:
                isSina = true ;
                UMShareHelper.shareToSina(getActivity(),title,content,umImage,"http://www.app.example/NiceHair31/Wap/InviteJoin/?memid="+UserEntity.getInstance().id);
                break;
        }
        // Any tapped item closes the sheet once its share call has been started.
        dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-Sina results go to UMShareAPI as a whole. For Sina, the SINA handler is fetched and,
        // when present, gets the result directly.
        if (!isSina) {
            UMShareAPI.get(getContext()).onActivityResult(requestCode, resultCode, data);
        } else {
            UMSSOHandler ssoHandler =
                    UMShareAPI.get(getContext()).getHandler(SHARE_MEDIA.SINA);
            if (ssoHandler != null) {
                ssoHandler.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
