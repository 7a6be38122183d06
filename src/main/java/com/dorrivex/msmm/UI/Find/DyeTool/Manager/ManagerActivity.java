/*
 * Lists customer records fetched from the server and opens a detail page for the tapped one.
 * initialize wires the adapter, empty view and click listener before loadData runs. Each
 * successful load replaces the adapter's whole list, and a null body counts as an empty list so
 * the empty view shows. The detail page is started for result with request code 1, and only result
 * code 1 coming back from it triggers a fresh load.
 */
package com.dorrivex.msmm.UI.Find.DyeTool.Manager;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.CustomerInfoAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnArrayCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.entity.CustomerInfoEntity;

import java.util.ArrayList;

/**
 * 顾客管理: the customers with saved dye recipes. A row opens that customer's recipes; when they
 * come back emptied (result 1) the list reloads.
 */
public class ManagerActivity extends MyTitleBaseActivity implements AdapterView.OnItemClickListener {
    @ViewInject(R.id.listview)
    private ListView listview;
    @ViewInject(R.id.tv_empty)
    private TextView tv_empty;

    private CustomerInfoAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_manager;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("顾客管理");
        adapter = new CustomerInfoAdapter(this, R.layout.item_manager_customer);
        listview.setAdapter(adapter);
        listview.setEmptyView(tv_empty);
        listview.setOnItemClickListener(this);
        loadData();
    }

    private void loadData() {
        HttpHepler.getCustomerInfoList(this, new OnArrayCallBackListener<CustomerInfoEntity>(this) {
            @Override
            public void onSuccess(ArrayList<CustomerInfoEntity> data) {
                // A null list becomes an empty one, so old rows are cleared rather than kept.
                adapter.setData(data == null ? new ArrayList<CustomerInfoEntity>() : data);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, CustomerInfoActivity.class);
        // The customer's id goes to the detail page under "id".
        intent.putExtra("id", adapter.getItem(position).id);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 is not RESULT_OK (-1), and any other result, including a plain back press,
        // leaves the list as it is.
        if (requestCode == 1 && resultCode == 1) {
            loadData();
        }
    }
}
