/*
 * Lists the user's delivery addresses fetched from the server and returns a tapped address to the
 * caller. initialize wires up the list, then initData issues a GET whose success handler swaps in
 * the new list and hides the ListView when the list is null or empty. Editing a row or tapping
 * tv_address opens EditAddressActivity, and onResume repeats the fetch, so the list reloads each
 * time the screen comes back to the front. Selecting a row sets RESULT_OK with the address under
 * "data" and finishes.
 */
package com.dorrivex.msmm.UI.order;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lzy.okgo.OkGo;
import com.dorrivex.msmm.Adapter.AddressListAdapter;
import com.dorrivex.msmm.Base.BaseActivity;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.MIUISetStatusBarLightModeUtil;
import com.dorrivex.msmm.Utils.StatusBarUtils;
import com.dorrivex.msmm.bean.AddressBean;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;

import java.io.Serializable;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 收货地址
 */
public class CheckDressActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.listView) private ListView listView;
    @ViewInject(R.id.iv_back) private ImageView iv_back;
    @ViewInject(R.id.tv_address) private TextView tv_address;
    private AddressListAdapter addressListAdapter;
    /**
     * Starts empty and is replaced wholesale on each successful fetch; both click handlers index
     * this field, so they read the latest list.
     */
    private ArrayList<AddressBean> data=new ArrayList<>();

    @Override protected int getContentView() {
        return R.layout.activity_check_dress;
    }

    @Override protected void initialize() {
        super.initialize();
        isNeedLoading = true;
        initView();
        initData();
    }

    @Override protected void initContentView() {
        super.initContentView();
        if (MIUISetStatusBarLightModeUtil.StatusBarLightMode(this) != 0) {
            StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        }
    }

    @Override protected void onResume() {
        super.onResume();
        // The dialog is shown before refetching and is cancelled in the success handler.
        dialogLoading.showDialog();
        initData();
    }

    private void initView() {
        // The edit callback passes that row's address to EditAddressActivity; changes made there
        // appear after the refetch in onResume.
        addressListAdapter = new AddressListAdapter(this, data, new AddressListAdapter.TvDefaultClickListener() {
            @Override public void click(int position) {
                Intent intent = new Intent(CheckDressActivity.this, EditAddressActivity.class);
                intent.putExtra("address",(Serializable)data.get(position));
                startActivity(intent);
            }
        });
        listView.setAdapter(addressListAdapter);
        // A row tap returns the address to the caller instead of opening the editor.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent();
                intent.putExtra("data",(Serializable)data.get(position));
                setResult(RESULT_OK,intent);
                finish();
                overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
            }
        });
        iv_back.setOnClickListener(this);
        tv_address.setOnClickListener(this);
    }

    /**
     * Returns the number as text only when it is above 10; for example 12 gives "12", while 10 or
     * less gives "0".
     */
    private String getStringI(int i) {
        String s = "";
        if (i > 10) {
            s += i + "";
        } else {
            s = "0";
        }
        return s;
    }

    private void initData() {
        // OrderJsonCallback parses the response body into an OrderResponse whose data field holds
        // the address list.
        OkGo.get("http://api.example/api/user/address/get")
                .tag(CheckDressActivity.class.getSimpleName())
                .execute(new OrderJsonCallback<OrderResponse<ArrayList<AddressBean>>>(getContext()) {
                    @Override public void onSuccess(OrderResponse<ArrayList<AddressBean>> objectOrderResponse, Call call, Response response) {
                        dialogLoading.cancelDialog();
                        // This replaces the field, but the adapter gets the new list only through
                        // setData below. A null or empty result therefore leaves the old rows in
                        // the adapter and just hides the view.
                        data = objectOrderResponse.data;
                        if (data!=null){
                            if (data.size()<1){
                                listView.setVisibility(View.GONE);
                            }else {
                                listView.setVisibility(View.VISIBLE);
                                addressListAdapter.setData(data);
                            }
                        }else {
                            listView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {

            // Opens EditAddressActivity with no address extra, unlike the row edit callback, which
            // passes one.
            case R.id.tv_address:
                Intent intent=new Intent(this,EditAddressActivity.class);
                startActivity(intent);
                break;

            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
        }
    }
}
