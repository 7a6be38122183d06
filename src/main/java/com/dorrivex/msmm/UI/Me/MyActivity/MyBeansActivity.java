/*
 * Shows the member's bean balance and a 30-day sign-in calendar made of CheckInView cells, with
 * links to bean details, earning and rule screens. initialize reads a UserInfoBean from the
 * "userInfo" intent extra, collects the cells into checkInViews, marks the bonus days, and posts a
 * sign-in request when is_sign_in is "0". Both the passed streak count and the server's sign-in
 * reply light the first serial_days entries of checkInViews, labelling the last lit cell 签到成功. The
 * sign-in reply also toasts the beans earned for that streak length.
 */
package com.dorrivex.msmm.UI.Me.MyActivity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.BaseActivity;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Widget.CheckInView;
import com.dorrivex.msmm.Widget.ListView.CircleImageView;
import com.dorrivex.msmm.Widget.SwitchButton;
import com.dorrivex.msmm.bean.SignInBean;
import com.dorrivex.msmm.bean.UserInfoBean;
import com.dorrivex.msmm.callback.DataBaseResponse;
import com.dorrivex.msmm.callback.JsonCallback;
import com.dorrivex.msmm.callback.contant.HttpContant;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Description = 我的花豆
 */
public class MyBeansActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.cv_head)
    private CircleImageView cv_head;
    @ViewInject(R.id.iv_back)
    private ImageView iv_back;
    @ViewInject(R.id.tv_beans)
    private TextView tv_beans;
    @ViewInject(R.id.tv_earn_beans)
    private TextView tv_earn_beans;
    @ViewInject(R.id.tv_bean_details)
    private TextView tv_bean_details;
    @ViewInject(R.id.switch_btn)
    private SwitchButton switch_btn;
    @ViewInject(R.id.tv_details)
    private TextView tv_details;
    @ViewInject(R.id.tv_sign)
    private TextView tv_sign;
    @ViewInject(R.id.tv_shop)
    private TextView tv_shop;
    /**
     * Loaded once from R.anim.sign and replayed on the day label of the newest signed-in cell.
     */
    private Animation animation;
    /**
     * Null when the launching intent has no userInfo extra; then only the cells and bonus markers
     * are set up.
     */
    private UserInfoBean userInfo;
    private CheckInView dayOne;
    private CheckInView dayTwo;
    private CheckInView third;
    private CheckInView fourth;
    private CheckInView fifth;
    private CheckInView sixth;
    private CheckInView seventh;
    private CheckInView eighth;
    private CheckInView ninth;
    private CheckInView tenth;
    private CheckInView eleventh;
    private CheckInView twelfth;
    private CheckInView thirteenth;
    private CheckInView fourteenth;
    private CheckInView fifteenth;
    private CheckInView sixteenth;
    private CheckInView seventeenth;
    private CheckInView eighteenth;
    private CheckInView nineteenth;
    private CheckInView twentieth;
    private CheckInView twenty_first;
    private CheckInView twenty_second;
    private CheckInView twenty_third;
    private CheckInView twenty_fourth;
    private CheckInView twenty_fifth;
    private CheckInView twenty_sixth;
    private CheckInView twenty_seventh;
    private CheckInView twenty_eighth;
    private CheckInView twenty_ninth;
    private CheckInView thirtieth;
    private boolean isSign = false;
    private boolean isSignTwo = false;
    /**
     * Cells in streak order: index i is the cell for consecutive day i+1. initView fills it in a
     * fixed sequence that differs from the field-name order.
     */
    private ArrayList<CheckInView> checkInViews = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_beans;
    }

    @Override
    protected void initialize() {
        super.initialize();
        animation = AnimationUtils.loadAnimation(this, R.anim.sign);
        userInfo = (UserInfoBean) getIntent().getSerializableExtra("userInfo");
        initView();
        setOnListener();
        // initDada uses cells found by initView, so it must run after it.
        initDada();
        if (userInfo != null) {
            String is_sign_in = userInfo.is_sign_in;
            // Only "0" sends a sign-in request; "1" and any other value leave the page as it is.
            if ("0".equals(is_sign_in)) {
                signIn();
            } else if ("1".equals(is_sign_in)) {
            }
            String serial_days = userInfo.serial_days;
            if (!StringUtil.isEmpty(serial_days)) {
                tv_sign.setText(Html.fromHtml("<font color=\"#333333\">已连续签到 </font><font color=\"#DCB059\">"+ serial_days+" <font color=\"#333333\">天"));
                // Lights indices 0 to n-1 for a streak of n. For example, "10" checks day one
                // through seventh, then fourteenth, thirteenth and twelfth, and twelfth gets the
                // success label.
                for (int i = 0; i < Integer.valueOf(serial_days); i++) {
                    CheckInView checkInView = checkInViews.get(i);
                    checkInView.setShowDay(true);
                    checkInView.mTvDay.setTextColor(getResources().getColor(R.color.bg_color));
                    // Only the last lit cell, the newest day of the streak, gets the success
                    // label; earlier cells get an empty label.
                    if (i == Integer.valueOf(serial_days)-1){
                        checkInView.setDay("签到成功");
                    }else {
                        checkInView.setDay("");
                    }
                    checkInView.setChecked(true);
                }

            }
            // The balance comes from the passed UserInfoBean, not from the sign-in reply.
            tv_beans.setText("我的花豆: " + userInfo.silver);
        }
    }

    /**
     * Gives the five bonus cells their bonus text and highlighted background. In checkInViews they
     * sit at indices 6, 13, 20, 27 and 29, which are streak days 7, 14, 21, 28 and 30. These match
     * the amounts toasted in signIn: eighth carries +30 because it is the 14th entry.
     */
    private void initDada() {
        seventh.mTvPoint.setText("+10");
        seventh.mImgGrayPoint.setBackgroundResource(R.drawable.shape_bg);
        seventh.mTvPoint.setTextColor(getResources().getColor(R.color.bg_color));
        eighth.mTvPoint.setText("+30");
        eighth.mImgGrayPoint.setBackgroundResource(R.drawable.shape_bg);
        eighth.mTvPoint.setTextColor(getResources().getColor(R.color.bg_color));
        twenty_first.mTvPoint.setText("+50");
        twenty_first.mImgGrayPoint.setBackgroundResource(R.drawable.shape_bg);
        twenty_first.mTvPoint.setTextColor(getResources().getColor(R.color.bg_color));
        twenty_second.mTvPoint.setText("+80");
        twenty_second.mImgGrayPoint.setBackgroundResource(R.drawable.shape_bg);
        twenty_second.mTvPoint.setTextColor(getResources().getColor(R.color.bg_color));
        thirtieth.mTvPoint.setText("+100");
        thirtieth.mImgGrayPoint.setBackgroundResource(R.drawable.shape_bg);
        thirtieth.mTvPoint.setTextColor(getResources().getColor(R.color.bg_color));

    }

    private void setOnListener() {
        iv_back.setOnClickListener(this);
        tv_bean_details.setOnClickListener(this);
        tv_earn_beans.setOnClickListener(this);
        tv_details.setOnClickListener(this);
        tv_shop.setOnClickListener(this);
    }

    /**
     * Builds checkInViews in groups of seven. Days 1–7 are added forward and days 8–14 from
     * fourteenth down to eighth. Days 15–21 are added forward, days 22–28 from twenty_eighth down
     * to twenty_second, and days 29 and 30 come last.
     */
    private void initView() {
        dayOne = (CheckInView) findViewById(R.id.aty_main_day_one);
        dayTwo = (CheckInView) findViewById(R.id.day_two);
        third = (CheckInView) findViewById(R.id.third);
        fourth = (CheckInView) findViewById(R.id.fourth);
        fifth = (CheckInView) findViewById(R.id.fifth);
        sixth = (CheckInView) findViewById(R.id.sixth);
        seventh = (CheckInView) findViewById(R.id.seventh);
        checkInViews.add(dayOne);
        checkInViews.add(dayTwo);
        checkInViews.add(third);
        checkInViews.add(fourth);
        checkInViews.add(fifth);
        checkInViews.add(sixth);
        checkInViews.add(seventh);

        // Added in reverse, so index 7 (streak day 8) is the fourteenth cell and index 13 (day 14)
        // is eighth.
        fourteenth = (CheckInView) findViewById(R.id.fourteenth);
        thirteenth = (CheckInView) findViewById(R.id.thirteenth);
        twelfth = (CheckInView) findViewById(R.id.twelfth);
        eleventh = (CheckInView) findViewById(R.id.eleventh);
        tenth = (CheckInView) findViewById(R.id.tenth);
        ninth = (CheckInView) findViewById(R.id.ninth);
        eighth = (CheckInView) findViewById(R.id.eighth);
        checkInViews.add(fourteenth);
        checkInViews.add(thirteenth);
        checkInViews.add(twelfth);
        checkInViews.add(eleventh);
        checkInViews.add(tenth);
        checkInViews.add(ninth);
        checkInViews.add(eighth);

        fifteenth = (CheckInView) findViewById(R.id.fifteenth);
        sixteenth = (CheckInView) findViewById(R.id.sixteenth);
        seventeenth = (CheckInView) findViewById(R.id.seventeenth);
        eighteenth = (CheckInView) findViewById(R.id.eighteenth);
        nineteenth = (CheckInView) findViewById(R.id.nineteenth);
        twentieth = (CheckInView) findViewById(R.id.twentieth);
        twenty_first = (CheckInView) findViewById(R.id.twenty_first);
        checkInViews.add(fifteenth);
        checkInViews.add(sixteenth);
        checkInViews.add(seventeenth);
        checkInViews.add(eighteenth);
        checkInViews.add(nineteenth);
        checkInViews.add(twentieth);
        checkInViews.add(twenty_first);

        // Also reversed: index 21 (day 22) is twenty_eighth and index 27 (day 28) is
        // twenty_second.
        twenty_eighth = (CheckInView) findViewById(R.id.twenty_eighth);
        twenty_seventh = (CheckInView) findViewById(R.id.twenty_seventh);
        twenty_sixth = (CheckInView) findViewById(R.id.twenty_sixth);
        twenty_fifth = (CheckInView) findViewById(R.id.twenty_fifth);
        twenty_fourth = (CheckInView) findViewById(R.id.twenty_fourth);
        twenty_third = (CheckInView) findViewById(R.id.twenty_third);
        twenty_second = (CheckInView) findViewById(R.id.twenty_second);
        checkInViews.add(twenty_eighth);
        checkInViews.add(twenty_seventh);
        checkInViews.add(twenty_sixth);
        checkInViews.add(twenty_fifth);
        checkInViews.add(twenty_fourth);
        checkInViews.add(twenty_third);
        checkInViews.add(twenty_second);

        // The last two cells are added forward, giving 30 entries in all.
        twenty_ninth = (CheckInView) findViewById(R.id.twenty_ninth);
        thirtieth = (CheckInView) findViewById(R.id.thirtieth);
        checkInViews.add(twenty_ninth);
        checkInViews.add(thirtieth);
    }

    @Override
    public void onClick(View v) {
        // One Intent is made per click and only gets a target in the three navigation branches.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_shop:
                MyToast.showToast("暂未开放", this);
                break;
            case R.id.iv_back:
                // The back icon triggers the normal back handling and then finishes the activity.
                onBackPressed();
                finish();
                break;
            case R.id.tv_bean_details:
                intent.setClass(this, BeansDetailsActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_earn_beans:
                intent.setClass(this, EarnBeansActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_details:
                intent.setClass(this, BeansRuleActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 签到
     */
    private void signIn() {
        // The request carries an empty JSON object; the reply's serial_days is the new streak
        // length.
        JSONObject params = new JSONObject();
        HttpContant.post("http://api.app-server.example/App/Member/sign_in", MyBeansActivity.class.getSimpleName(), params, new JsonCallback<DataBaseResponse<SignInBean>>(this) {
            @Override
            public void onSuccess(DataBaseResponse<SignInBean> response, Call call, okhttp3.Response response2) {
                SignInBean signInBeens = response.data;
                if (null != signInBeens) {
                    String serial_days = signInBeens.serial_days;
                    if (!StringUtil.isEmpty(serial_days)) {
                        tv_sign.setText(Html.fromHtml("<font color=\"#333333\">已连续签到 </font><font color=\"#DCB059\">" + serial_days + " <font color=\"#333333\">天"));
                    }

                    // The toast depends on the streak length as a string. 7, 14, 21, 28 and 30
                    // give the bonus amounts shown on the marked cells, and any other length gives
                    // +1.
                    if ("7".equals(serial_days)) {
                        MyToast.showToast("+ 10 花豆", MyBeansActivity.this);
                    } else if ("14".equals(serial_days)) {
                        MyToast.showToast("+ 30 花豆", MyBeansActivity.this);
                    } else if ("21".equals(serial_days)) {
                        MyToast.showToast("+ 50 花豆", MyBeansActivity.this);
                    } else if ("28".equals(serial_days)) {
                        MyToast.showToast("+ 80 花豆", MyBeansActivity.this);
                    } else if ("30".equals(serial_days)) {
                        MyToast.showToast("+ 100 花豆", MyBeansActivity.this);
                    } else {
                        MyToast.showToast("+ 1 花豆", MyBeansActivity.this);
                    }

                    // Same lighting rule as in initialize, driven by the server's count; e.g. a
                    // reply of "7" checks indices 0–6 and animates the seventh cell.
                    int days = Integer.valueOf(serial_days);
                    for (int i = 0; i < days; i++) {
                        final CheckInView checkInView = checkInViews.get(i);
                        checkInView.setShowDay(true);
                        checkInView.mTvDay.setTextColor(getResources().getColor(R.color.bg_color));
                        if (i == days - 1) {
                            // Only the newest cell animates: the cell's own animation runs
                            // together with R.anim.sign on its day label.
                            checkInView.startAnimation();
                            checkInView.mTvDay.startAnimation(animation);
                            checkInView.setDay("签到成功");
                        } else {
                            checkInView.setDay("");
                        }
                        checkInView.setChecked(true);
                    }
                }
            }

            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
            }
        });
    }
}
