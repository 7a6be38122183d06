/*
 * Shows another user's profile, looked up by the "userId" intent extra. initialize calls loadData,
 * whose success callback passes the returned UserEntity to setData. setData stores it in the
 * userEntity field, fills the views and only then attaches the click listeners, so onClick can
 * rely on the field being set. onClick opens either the QR card with the whole entity or the works
 * grid with the user's id.
 */
package com.dorrivex.msmm.UI.Message.UserData;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.Http.Constants;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Widget.ListView.CircleImageView;
import com.dorrivex.msmm.entity.UserEntity;

/**
 * 用户点击头像的时候的资料
 */
public class UserDataActivity extends MyTitleBaseActivity implements View.OnClickListener {
    @ViewInject(R.id.img_headpic)
    private CircleImageView img_headpic;
    @ViewInject(R.id.img_level)
    private ImageView img_level;
    @ViewInject(R.id.ratingBar)
    private RatingBar ratingBar;
    @ViewInject(R.id.tv_level)
    private TextView tv_level;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_hairstylist)
    private TextView tv_hairstylist;
    @ViewInject(R.id.tv_org)
    private TextView tv_org;
    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;
    @ViewInject(R.id.tv_skill)
    private TextView tv_skill;
    @ViewInject(R.id.tv_region)
    private TextView tv_region;
    @ViewInject(R.id.tv_sign)
    private TextView tv_sign;
    @ViewInject(R.id.tv_codecard)
    private TextView tv_codecard;
    @ViewInject(R.id.tv_works)
    private TextView tv_works;

    /**
     * Kept so onClick can forward the loaded user to the next screen; it stays null until the
     * request succeeds.
     */
    private UserEntity userEntity;

    @Override
    protected int getContentView() {
        return R.layout.activity_userdata;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("资料");
        String userId =getIntent().getStringExtra("userId");
        loadData(userId);
    }

    private void loadData(String userId) {
        HttpHepler.getUserData(this, userId,new OnObjectCallBackListener<UserEntity>(this){
            @Override
            public void onSuccess(UserEntity userEntity) {
                setData(userEntity);
            }
        });
    }
    private void setData(UserEntity userEntity) {
        this.userEntity=userEntity;
        // Listeners are attached here rather than in initialize, so no tap reaches onClick before
        // userEntity is assigned.
        tv_codecard.setOnClickListener(this);
        tv_works.setOnClickListener(this);

        ImageLoader.getInstance().displayImage(userEntity.getHeadpic(),img_headpic, ImageLoaderHelper.options);
        // The icon, colour and label all come from Constants lookups keyed by the same level
        // value.
        img_level.setImageResource(Constants.getLevelIcon(userEntity.level));
        tv_level.setBackgroundColor(Constants.getLevelColor(userEntity.level));
        tv_level.setText(Constants.getLevelName(userEntity.level));
        // The rating works out to 7 minus level, so a lower level shows more stars: level 1 gives
        // 6, level 6 gives 1.
        ratingBar.setRating(6 - userEntity.level + 1);
        tv_name.setText(String.valueOf(userEntity.nickname));
        tv_hairstylist.setText(String.valueOf(userEntity.teacher));
        tv_org.setText(String.valueOf(userEntity.organ));
        // 隐藏手机号中间四位
        String phone=userEntity.phone;
        if(!TextUtils.isEmpty(phone)){
           // The pattern keeps the first five digits and the two after the masked four, so
           // 13812345678 becomes 13812****78; an empty or null number skips masking.
           phone= phone.replaceAll("(\\d{5})\\d{4}(\\d{2})", "$1****$2");
        }
        tv_phone.setText("电话："+phone);
        tv_skill.setText("技能等级：级");
        tv_region.setText("地区："+userEntity.area);
        tv_sign.setText("个性签名："+userEntity.sign);
    }
    @Override
    public void onClick(View v) {
        // One Intent is filled in per case and started after the switch. The QR card case sends
        // the entity as a serializable extra. The works case sends its id under "memid", which
        // UserWorksActivity reads as a string.
        Intent intent=new Intent();
        switch (v.getId()) {
            case R.id.tv_codecard:
                intent.setClass(this,CodeCardActivity.class);
                intent.putExtra("userEntity",userEntity);
                break;
            case R.id.tv_works:
                intent.setClass(this,UserWorksActivity.class);
                intent.putExtra("memid",userEntity.id);
                break;
        }
        startActivity(intent);
    }
}
