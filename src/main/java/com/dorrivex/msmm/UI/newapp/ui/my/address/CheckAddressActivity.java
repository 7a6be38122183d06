/*
 * Lets the user pick one of their addresses and returns it to the caller as RESULT_OK, with the
 * bean under "address". The list is fetched in onResume, so changes made in AddressActivity or
 * AddAddressActivity show on return. The title's 编辑 action and the empty-state button both open
 * AddAddressActivity when the list is empty and AddressActivity otherwise.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.address;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.dorrivex.msmm.Adapter.CheckAddressAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity_New;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.util.GsonUtil;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.bean.ErrorBean;
import com.dorrivex.msmm.bean.NewAddressBean;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CheckAddressActivity extends MyTitleBaseActivity_New {

    @BindView(R.id.ll_no_address)
    LinearLayout llNoAddress;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.tv_add_address)
    TextView tvAddAddress;

    private CheckAddressAdapter checkAddressAdapter;
    /**
     * Each successful fetch replaces this list. Click positions index into it, so it must match
     * what the adapter shows.
     */
    private List<NewAddressBean> data = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_check_address;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("选择收货地址");
        showTextRight("编辑", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // With a null or empty list the add screen opens directly; otherwise the
                // management list opens.
                if (data == null || data.size() < 1) {
                    intent = new Intent(CheckAddressActivity.this, AddAddressActivity.class);
                } else {
                    intent = new Intent(CheckAddressActivity.this, AddressActivity.class);
                }
                startActivity(intent);
            }
        });
        initView();
        tvAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (data == null || data.size() < 1) {
                    intent = new Intent(CheckAddressActivity.this, AddAddressActivity.class);
                } else {
                    intent = new Intent(CheckAddressActivity.this, AddressActivity.class);
                }
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initData() {
        dialogLoading.showDialog();

        // Same endpoint and tag as the fetch in AddressActivity.
        OkGo.post("http://api.example/wholesale/api/app/user/address/index")
                .tag(AddressActivity.class.getSimpleName())
                .execute(new OrderJsonCallback<OrderResponse<ArrayList<NewAddressBean>>>(getContext()) {
                    @Override
                    public void onSuccess(OrderResponse<ArrayList<NewAddressBean>> objectOrderResponse, Call call, Response response) {
                        dialogLoading.cancelDialog();
                        data = objectOrderResponse.data;
                        // On an empty result the adapter is not updated and the list is hidden.
                        if (data == null || data.size() < 1) {
                            llNoAddress.setVisibility(View.VISIBLE);
                            listview.setVisibility(View.GONE);
                        } else {
                            llNoAddress.setVisibility(View.GONE);
                            listview.setVisibility(View.VISIBLE);
                            checkAddressAdapter.setData(data);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dialogLoading.cancelDialog();
                        if (response != null && response.code() == 500) {
                            try {
                                ErrorBean bean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                                MyToast.showToast(bean.message, getActivity());
                            } catch (IOException | RuntimeException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
    }


    private void initView() {
        // The adapter starts with the initial empty list; initData later passes it the fetched
        // one.
        checkAddressAdapter = new CheckAddressAdapter(data);
        listview.setAdapter(checkAddressAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The picked bean goes back under "address", the same key AddAddressActivity
                // reads, and then the screen closes.
                intent.putExtra("address", (Serializable) data.get(position));
                setResult(RESULT_OK, intent);
                finish();

            }
        });
    }

}
