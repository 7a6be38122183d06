/*
 * Lets the user claim a gift package by showing its details and submitting a name, address and
 * phone number. The gift extra picks the source: 1 reads the reward from the FriendMessage passed
 * as auth_reward, and any other value reads the seller_invite_reward extra. On submit the form is
 * checked, then HttpHepler.invateReward is called with a reward's prize_id and the current user
 * id. A success switches the page to a pending-review state.
 */
package com.dorrivex.msmm.UI.Me.MyActivity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.BaseActivity;
import com.dorrivex.msmm.Http.GiftHttpHandler;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.entity.FriendMessage;
import com.dorrivex.msmm.entity.UserEntity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 领取礼包
 */
public class GiftAcitivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.iv_back)
    private ImageView iv_back;
    @ViewInject(R.id.et_name)
    private EditText et_name;
    @ViewInject(R.id.et_address)
    private EditText et_address;
    @ViewInject(R.id.et_phone)
    private EditText et_phone;
    @ViewInject(R.id.btn_commit)
    private Button btn_commit;
    @ViewInject(R.id.tv_biggift)
    private TextView tv_biggift;
    @ViewInject(R.id.tv_recgift)
    private TextView tv_recgift;
    @ViewInject(R.id.ll_usermsg)
    private LinearLayout ll_usermsg;
    private int gift;
    private FriendMessage friendMessage;
    private UserEntity.InviteReward seller_invite_reward;

    @Override
    protected int getContentView() {
        return R.layout.activity_gift;
    }

    @Override
    protected void initialize() {
        super.initialize();
        //获取intent携带的参数
        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent, which selects the seller invite reward branch
        // below.
        gift = intent.getIntExtra("gift",0);
        friendMessage = (FriendMessage)intent.getSerializableExtra("auth_reward");
        seller_invite_reward = (UserEntity.InviteReward) intent.getSerializableExtra("seller_invite_reward");
        //判断礼包类型
        if (gift == 1){

                // This branch requires both the auth_reward extra and its nested reward object,
                // since both are read without checks.
                FriendMessage.RewardMessage auth_reward = friendMessage.auth_reward;
                String prize_message = auth_reward.prize_message;

            // If either the message or the prize name is empty, only a placeholder is set, and
            // tv_recgift keeps its layout text.
            if (StringUtil.isEmpty(prize_message) ||StringUtil.isEmpty(auth_reward.prize_name)){
                tv_biggift.setText("正在为您准备相应的领包");
            }else{
                //使用换行符换行
                String replace = prize_message.replace("#line#", "\n");
                // Each #line# marker in the server text becomes a line break, so A#line#B shows as
                // two lines. The prize name goes in the large title.
                tv_biggift.setText(auth_reward.prize_name);
                tv_recgift.setText(replace);
            }

        }else{
            //否则为商家邀请礼包信息
            String prize_message = seller_invite_reward.prize_message;


            // Mirrors the branch above, but uses prize_amount as the title instead of a prize
            // name.
            if (StringUtil.isEmpty(prize_message) || StringUtil.isEmpty(seller_invite_reward.prize_amount)){
                tv_biggift.setText("正在为您准备相应的领包");
            }else{
                //使用换行符换行
                String replace = prize_message.replace("#line#", "\n");
                tv_biggift.setText(seller_invite_reward.prize_amount);
                tv_recgift.setText(replace);
            }
        }


        initOnclick();
    }

    private void initOnclick() {
        iv_back.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                onBackPressed();
                finish();
                break;
            case R.id.btn_commit:
                //点击提交
                String name = et_name.getText().toString().trim();
                String address = et_address.getText().toString().trim();
                String phone = et_phone.getText().toString().trim();
                // Accepts two forms. One is a landline: a 3- or 4-digit area code starting with 0,
                // a dash, then 7 or 8 digits, such as 010-12345678. The other is an 11-digit
                // mobile number starting with 1 followed by 3, 4, 5, 7 or 8, such as 13812345678.
                Pattern telephone = Pattern.compile("^((0\\d{2,3}-\\d{7,8})|(1[35847]\\d{9}))$");
                Matcher matcherTele = telephone.matcher(phone);
                // Empty fields are reported before the format check, so a blank phone gets the
                // incomplete-form message rather than the phone message.
                if (StringUtil.isEmpty(name)  || StringUtil.isEmpty(address) || StringUtil.isEmpty(phone)){
                    //有信息没有填写
                    MyToast.l("您填写的信息不完善,请完善信息后,再提交");
                }else if (!matcherTele.matches()){
                    //手机格式不对
                    MyToast.l("电话号码填写不正确,请重新填写");
                    return;
                }else{
                    // A gift of 0 submits the seller invite reward's prize_id. Any other value
                    // submits auth_reward's prize_id, and both send the same user id and form
                    // fields.
                    if(gift ==0){
                        HttpHepler.invateReward(this, seller_invite_reward.prize_id, UserEntity.getInstance( ).id, name, phone, address, new GiftHttpHandler(this) {
                            @Override
                            public void onSuccess(String data) {
                                // Only the success callback is overridden here; other outcomes are
                                // left to GiftHttpHandler.
                                MyToast.l("提交成功");
                                showSuccessGift();
                            }
                        });
                    }else{
                        FriendMessage.RewardMessage auth_reward = friendMessage.auth_reward;
                        HttpHepler.invateReward(this, auth_reward.prize_id, UserEntity.getInstance( ).id, name, phone, address, new GiftHttpHandler(this) {
                            @Override
                            public void onSuccess(String data) {
                                MyToast.l("提交成功");
                                showSuccessGift();
                            }
                        });
                    }

                }
                break;
        }
    }

    private void showSuccessGift() {
        // Replaces the prize text with a pending message. The form and button are hidden with
        // INVISIBLE, so they keep their layout space but can no longer be tapped to submit again.
        tv_biggift.setText("领包领取中");
        tv_recgift.setText("已提交申请,等待审核");
        ll_usermsg.setVisibility(View.INVISIBLE);
        btn_commit.setVisibility(View.INVISIBLE);
    }
}
