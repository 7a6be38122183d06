/*
 * Shows the bank cards passed in through the "banks" intent extra and returns the chosen card to
 * the caller. A tap on a row returns that card at once. The adapter's check-box callback only
 * records a pending choice, which tv_ok later returns. Either path sets RESULT_OK with the card
 * under "data" and its index under "position". Going back, or confirming with nothing checked,
 * finishes without setting a result.
 */
package com.dorrivex.msmm.UI.order;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.CheckBankAdapter;
import com.dorrivex.msmm.Base.BaseActivity;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.MIUISetStatusBarLightModeUtil;
import com.dorrivex.msmm.Utils.StatusBarUtils;
import com.dorrivex.msmm.bean.PayBankBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 选择银行卡
 */
public class CheckBankActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.listView) private ListView listView;
    @ViewInject(R.id.iv_back) private ImageView iv_back;
    @ViewInject(R.id.tv_ok) private TextView tv_ok;
    /**
     * Index of the checked card, set together with checkPayBankBean by the adapter callback; stays
     * 0 until a box is checked.
     */
    public int currentPosition;
    private ArrayList<PayBankBean> banks;
    private CheckBankAdapter checkBankAdapter;
    /**
     * Null until a box is checked; onClick uses this to tell a confirm with a choice from a plain
     * close.
     */
    private PayBankBean checkPayBankBean;

    @Override protected int getContentView() {
        return R.layout.activity_check_bank;
    }

    @Override protected void initialize() {
        super.initialize();
        // The list arrives with the intent, so no request is made on this screen.
        isNeedLoading = false;
        // Must run before initView, which hands this list to the adapter and indexes it in both
        // callbacks.
        banks = (ArrayList<PayBankBean>) getIntent().getSerializableExtra("banks");
        initView();
    }

    @Override protected void initContentView() {
        super.initContentView();
        // The white status bar is set only when the light-mode helper returns nonzero.
        if (MIUISetStatusBarLightModeUtil.StatusBarLightMode(this) != 0) {
            StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        }
    }

    private void initView() {
        // The callback stores the checked card but does not return it; returning happens in
        // onClick on tv_ok.
        checkBankAdapter = new CheckBankAdapter(this, banks, dialogLoading, new CheckBankAdapter.CheckBoxListener() {
            @Override public void checkBoz(int position) {
                checkPayBankBean = banks.get(position);
                currentPosition = position;
            }
        });
        listView.setAdapter(checkBankAdapter);

        iv_back.setOnClickListener(this);
        tv_ok.setOnClickListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent();
                // The cast selects the Serializable overload of putExtra for the bean.
                intent.putExtra("data",(Serializable)banks.get(position));
                intent.putExtra("position",position);
                setResult(RESULT_OK,intent);
                finish();
                overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
            }
        });

    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                // With nothing checked, the screen closes without setResult, so the caller
                // receives RESULT_CANCELED.
                if (checkPayBankBean==null){
                    finish();
                    overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                    return;
                }
                Intent intent=new Intent();
                intent.putExtra("data", checkPayBankBean);
                intent.putExtra("position",currentPosition);
                setResult(RESULT_OK,intent);
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
        }
    }
}
