/*
 * Shows a screen for tipping a work, whose id arrives as the "vid" intent extra. The amount
 * options come from getData and appear in a three-column grid through PayTypeAdapter. The adapter
 * reports the chosen amount back through a listener into moneyNum. Both the title-bar back button
 * and the hardware back key open the same confirmation dialog, and the screen is left only when
 * the user confirms.
 */
package com.dorrivex.msmm.UI.fasion;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.PayTypeAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.gpuimage.view.YmatouDialog;
import com.dorrivex.msmm.bean.PayModel;

import java.util.ArrayList;

/**
 * 打赏类
 */
public class AdmireActivity extends MyTitleBaseActivity implements View.OnClickListener {
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_wxpay)
    private TextView tv_wxpay;
    @ViewInject(R.id.tv_alipay)
    private TextView tv_alipay;
    @ViewInject(R.id.recylerview)
    private RecyclerView recylerview;
    PayTypeAdapter adapter;
    /**
     * Stays null until the adapter's GetMoneyListener reports a selection; it is written nowhere
     * else.
     */
    private String moneyNum;    // 打赏金额
    private YmatouDialog alertDialog;
    private String vid;         //作品id


    @Override
    protected int getContentView() {
        return R.layout.activity_admire_new;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("赞赏小花豆");

        // Passed unchanged to the adapter; it is null if the launching intent carried no "vid"
        // extra.
        vid = getIntent().getStringExtra("vid");
        setOnListener();

        recylerview.setHasFixedSize(true);
        // With three columns, the six options from getData fill two rows of three in list order.
        recylerview.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new PayTypeAdapter(this,vid);
        recylerview.setAdapter(adapter);
        adapter.replaceAll(getData());
        // The listener must be set for any selection to reach moneyNum; selections made before it
        // is set are not recorded.
        adapter.setGetMoneyListener(new PayTypeAdapter.GetMoneyListener() {
            @Override
            public void getMoney(String money) {
                moneyNum = money;
            }
        });

        img_titlebar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlert();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Only the first back event opens the dialog, so holding the key down does not stack
        // dialogs; returning true consumes the event so the system does not close the screen
        // itself.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            showAlert();

        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    @Override
    public void onClick(View v) {
    }

    //退出提示
    private void showAlert() {
        // A new dialog is built on every call and anchored to the title-bar back view.
        alertDialog = new YmatouDialog(this);
        alertDialog.setTitle("您确定要取消赞赏吗？");
        alertDialog.setCancelName("取消");
        alertDialog.setSubmitName("确定");
        alertDialog.show(img_titlebar_back);
        alertDialog.setOnClickListener(new YmatouDialog.OnClickButtonListener() {
            @Override
            public void onClick(View v, YmatouDialog.ClickType type) {
                // Only CONFIRM is handled; any other click type leaves the screen open.
                switch (type) {
                    case CONFIRM:
                        onBackPressed();
                        finish();
                        break;
                }
            }
        });
    }

    /**
     * The first five entries are fixed amounts sharing one type code, and the last is the "其他金额"
     * entry with a different code, so the adapter can tell it apart from the fixed amounts.
     */
    public ArrayList<PayModel> getData(){
        ArrayList<PayModel> list = new ArrayList<>();
        list.add(new PayModel(1001,new PayModel.PayBean("1","元")));
        list.add(new PayModel(1001,new PayModel.PayBean("2","元")));
        list.add(new PayModel(1001,new PayModel.PayBean("8","元")));
        list.add(new PayModel(1001,new PayModel.PayBean("18","元")));
        list.add(new PayModel(1001,new PayModel.PayBean("28","元")));

        list.add(new PayModel(1002,new PayModel.PayBean("其他金额","元")));
        return list;
    }

    private void setOnListener(){
        tv_wxpay.setOnClickListener(this);
        tv_alipay.setOnClickListener(this);
    }
}
