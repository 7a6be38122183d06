/*
 * Adds a customer or edits one, depending on whether a serialized "customer" extra is present.
 * With none, the form starts empty and a title-bar link opens the customer list; with one, its
 * values fill the form. onClick reads the form and checks name, sex and phone in that order. It
 * then calls add or alter depending on the same customer field. An add clears the text fields and
 * stays open for the next entry, while an edit returns RESULT_OK and closes.
 */
package com.dorrivex.msmm.UI.Me.Iam.ManageCustomer;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.entity.CustomerEntity;

/**
 * 管理客户: adds a customer (name, sex, phone, remark). Started with a "customer" extra it edits
 * that customer instead and returns RESULT_OK. The title bar opens the customer list.
 */
public class ManageCustomerActivity extends MyTitleBaseActivity implements View.OnClickListener {
    @ViewInject(R.id.edt_name)
    private EditText edt_name;
    @ViewInject(R.id.rb_man)
    private RadioButton rb_man;
    @ViewInject(R.id.rb_woman)
    private RadioButton rb_woman;
    @ViewInject(R.id.edt_phone)
    private EditText edt_phone;
    @ViewInject(R.id.edt_remark)
    private EditText edt_remark;
    @ViewInject(R.id.btn_submit)
    private Button btn_submit;

    /**
     * Null in add mode; otherwise it is the record being edited, whose id the update request
     * needs.
     */
    private CustomerEntity customer;

    @Override
    protected int getContentView() {
        return R.layout.activity_manage_customer;
    }

    @Override
    protected void initialize() {
        super.initialize();
        customer = (CustomerEntity) getIntent().getSerializableExtra("customer");
        if (customer == null) {
            setTitle("添加客户");
            showTextRight("客户列表", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ManageCustomerActivity.this, CustomerListActivity.class));
                }
            });
        } else {
            setTitle("编辑客户");
            edt_name.setText(customer.name);
            // Sex is stored as 1 or 2; any other value leaves both buttons unchecked, so
            // validation will ask for a choice.
            rb_man.setChecked(customer.sex == 1);
            rb_woman.setChecked(customer.sex == 2);
            edt_phone.setText(customer.phone);
            edt_remark.setText(customer.remark);
        }
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String name = edt_name.getText().toString().trim();
        String phone = edt_phone.getText().toString().trim();
        String remark = edt_remark.getText().toString().trim();
        // Maps the radio buttons back to "1" or "2"; if neither is checked the result is "", which
        // the isEmpty test below rejects.
        String sex = rb_man.isChecked() ? "1" : rb_woman.isChecked() ? "2" : "";
        if (TextUtils.isEmpty(name)) {
            MyToast.s("请输入客户姓名");
        } else if (TextUtils.isEmpty(sex)) {
            MyToast.s("请选择性别");
        } else if (TextUtils.isEmpty(phone)) {
            MyToast.s("请输入手机号码");
        } else if (customer == null) {
            // Remark may be empty and is sent as it is.
            HttpHepler.addCustomer(this, name, sex, phone, remark, new OnObjectCallBackListener<String>(this) {
                @Override
                public void onSuccess(String result) {
                    MyToast.s("添加成功");
                    // After an add the sex buttons keep their state; only the text fields clear.
                    edt_name.setText("");
                    edt_phone.setText("");
                    edt_remark.setText("");
                }
            });
        } else {
            HttpHepler.alterCustomerData(this, customer.id, name, sex, phone, remark, new OnObjectCallBackListener<String>(this) {
                @Override
                public void onSuccess(String result) {
                    MyToast.s("修改成功");
                    // RESULT_OK is the result the customer list waits for before it reloads.
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }
}
