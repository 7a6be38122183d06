/*
 * Shows the merchant certification form, prefilled from any earlier submission, and submits it.
 * queryData runs once on start. If a record exists, its fields and status text are filled in, and
 * unless its check value is 2, every field is disabled and the submit button hidden. So only a
 * first-time merchant or a check-2 record can submit. onClick trims all five fields, stops at the
 * first empty one with a toast, and sends them only when all are filled; success closes the page.
 */
package com.dorrivex.msmm.UI.Me.Iam.IamMerchant;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.entity.TeacherInfoEntity;

/**
 * 商家认证: shows an earlier submission and its review status, otherwise lets the merchant enter
 * the shop's name, phone, address, ID card and licence numbers and submit them. A rejected
 * submission (check 2) can be edited and sent again.
 */
public class RenZheng_Shop_Activity extends MyTitleBaseActivity implements View.OnClickListener {
    @ViewInject(R.id.edt_name)
    private EditText edt_name;
    @ViewInject(R.id.edt_phone)
    private EditText edt_phone;
    @ViewInject(R.id.edt_address)
    private EditText edt_address;
    @ViewInject(R.id.edt_idcard)
    private EditText edt_idcard;
    @ViewInject(R.id.edt_license)
    private EditText edt_license;
    @ViewInject(R.id.tv_checkStatus)
    private TextView tv_checkStatus;
    @ViewInject(R.id.btn_submit)
    private Button btn_submit;

    @Override
    protected int getContentView() {
        return R.layout.activity_renzheng_shop;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("商家认证");
        btn_submit.setOnClickListener(this);
        queryData();
    }

    private void queryData() {
        HttpHepler.queryShop(this, new OnObjectCallBackListener<TeacherInfoEntity>(this) {
            @Override
            public void onSuccess(TeacherInfoEntity result) {
                // exist 1 means a record came back in info; any other value leaves the fields
                // empty and shows 未提交.
                if (result.exist == 1) {
                    TeacherInfoEntity.Info info = result.info;
                    edt_name.setText(info.name);
                    edt_phone.setText(info.phone);
                    edt_address.setText(info.address);
                    edt_idcard.setText(info.idcard);
                    edt_license.setText(info.license);
                    // The status wording comes from the record's own check value.
                    tv_checkStatus.setText(info.getCheckStatus());
                    // Only check 2 keeps the form open, so the filled values can be corrected and
                    // resubmitted; check 1, for example, locks all five fields and hides the
                    // button.
                    if (info.check != 2) {
                        edt_name.setEnabled(false);
                        edt_phone.setEnabled(false);
                        edt_address.setEnabled(false);
                        edt_idcard.setEnabled(false);
                        edt_license.setEnabled(false);
                        btn_submit.setVisibility(View.GONE);
                    }
                } else {
                    tv_checkStatus.setText("未提交");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Trimmed values are both checked and sent, so input of only spaces counts as empty.
        String name = edt_name.getText().toString().trim();
        String phone = edt_phone.getText().toString().trim();
        String address = edt_address.getText().toString().trim();
        String idcard = edt_idcard.getText().toString().trim();
        String license = edt_license.getText().toString().trim();
        // Fields are checked in screen order, and only the first empty one is reported.
        if (TextUtils.isEmpty(name)) {
            MyToast.s("商家名称不能为空");
        } else if (TextUtils.isEmpty(phone)) {
            MyToast.s("联系电话不能为空");
        } else if (TextUtils.isEmpty(address)) {
            MyToast.s("商家地址不能为空");
        } else if (TextUtils.isEmpty(idcard)) {
            MyToast.s("身份证号不能为空");
        } else if (TextUtils.isEmpty(license)) {
            MyToast.s("营业执照号不能为空");
        } else {
            HttpHepler.submitShopAuth(this, name, phone, address, idcard, license, new OnObjectCallBackListener<String>(this) {
                @Override
                public void onSuccess(String result) {
                    MyToast.s("提交成功，待工作人员审核");
                    // Because the page finishes here, reopening it runs queryData again and shows
                    // the new record.
                    finish();
                }
            });
        }
    }
}
