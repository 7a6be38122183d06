/*
 * Collects the account and real name for a withdrawal whose mode and amount come from
 * RechargeActivity's extras. Pressing submit checks the account first, then the name, and then
 * opens a password dialog that shows the amount. The entered password is sent with the account,
 * amount, name and mode through HttpHepler.withDraw.
 */
package com.dorrivex.msmm.UI.Me.MyWallet;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Widget.Dialog.PayDialogFragment;

/**
 * 提现
 */
public class WithDrawActivity extends MyTitleBaseActivity implements View.OnClickListener {

    @ViewInject(R.id.edt_account) private EditText edt_account;
    @ViewInject(R.id.edt_name) private EditText edt_name;
    @ViewInject(R.id.btn_submit) private Button btn_submit;
    @ViewInject(R.id.view_line) private View view_line;
    private int payMode;
    private String money;
    private String account;
    private String name;

    @Override
    protected int getContentView() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("提现");
        view_line.setVisibility(View.VISIBLE);
        edt_name.setVisibility(View.VISIBLE);
        // A missing "type" falls back to 1; only 1 and 2 change the account hint, and any other
        // value keeps the layout's own hint.
        payMode = getIntent().getIntExtra("type",1);
        money = getIntent().getStringExtra("money");
        if (payMode == 1){
            edt_account.setHint("请输入要提现的支付宝账号");
        }else if (payMode == 2){
            edt_account.setHint("请输入要提现的微信账号");
        }
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Account and name are stored in fields at click time and submit reads those fields later,
        // so the values sent are the ones present when the button was pressed.
        account = edt_account.getText().toString().trim();
        name = edt_name.getText().toString().trim();
        if (TextUtils.isEmpty(account)){
            MyToast.s("请输入账号");
        }else if (TextUtils.isEmpty(name)){
            MyToast.s("请输入真实姓名");
        }else{
            showPayDialog();
        }
    }
    private void showPayDialog(){
        PayDialogFragment.show(getSupportFragmentManager(), "提现", money, new PayDialogFragment.OnGetPwdListener() {
            @Override
            public void onGetPwd(String pwd) {
                MyToast.s("提现功能暂未完成");
                submit(pwd);
            }
        });
    }

    private void submit(String pwd) {
        HttpHepler.withDraw(this, account, money, pwd, name,payMode, new OnObjectCallBackListener<String>(this) {
            @Override
            public void onSuccess(String data) {
                MyToast.s("提交成功，待工作人员核对信息");
            }
        });

    }
}
