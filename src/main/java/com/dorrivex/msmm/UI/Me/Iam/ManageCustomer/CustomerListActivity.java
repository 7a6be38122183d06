/*
 * Lists the merchant's customers and reloads them after a delete or after a returning page. The
 * adapter reports delete taps through OnDelListener; the handler sends the delete request and, on
 * success, reloads the whole list from the server. onActivityResult reloads only for request code
 * 1 with RESULT_OK, which matches what the customer editor returns after saving.
 */
package com.dorrivex.msmm.UI.Me.Iam.ManageCustomer;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.CustomerListAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.entity.CustomerEntity;
import com.dorrivex.msmm.entity.CustomerListEntity;

import java.util.ArrayList;

/**
 * 客户列表: the merchant's customers. 编辑 opens ManageCustomerActivity (the list reloads when it
 * saves), 删除 removes the customer.
 */
public class CustomerListActivity extends MyTitleBaseActivity implements CustomerListAdapter.OnDelListener {
    @ViewInject(R.id.listview)
    private ListView listview;
    @ViewInject(R.id.tv_empty)
    private TextView tv_empty;

    private CustomerListAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_customer_list;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("客户列表");
        adapter = new CustomerListAdapter(this, R.layout.item_customer_list);
        adapter.setOnDelListener(this);
        listview.setAdapter(adapter);
        listview.setEmptyView(tv_empty);
        loadData();
    }

    private void loadData() {
        HttpHepler.customerList(this, new OnObjectCallBackListener<CustomerListEntity>(this) {
            @Override
            public void onSuccess(CustomerListEntity result) {
                // A null list is replaced by an empty one, so a reply with no customers clears the
                // rows and shows tv_empty.
                adapter.setData(result.list == null ? new ArrayList<CustomerEntity>() : result.list);
            }
        });
    }

    @Override
    public void delCustomer(String id) {
        // The row is not removed locally; it disappears only when the reload after a successful
        // delete returns.
        HttpHepler.delCustomer(this, id, new OnObjectCallBackListener<String>(this) {
            @Override
            public void onSuccess(String result) {
                MyToast.s("删除成功");
                loadData();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other code or result leaves the current rows untouched.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            loadData();
        }
    }
}
