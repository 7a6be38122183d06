/*
 * Lists the user's shipping addresses and lets them add, edit, delete or change the default one.
 * The list is fetched in onResume, so it refreshes after returning from AddAddressActivity. Edit
 * passes the chosen bean to that screen under "address". The adapter's callbacks handle delete,
 * after a confirmation dialog, and the default toggle, which changes the shared data list locally
 * before posting and restores the prior default if the request fails. data is shared by the
 * adapter, the callbacks and every request, and each successful fetch replaces it wholesale.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.address;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.dorrivex.msmm.Adapter.NewAddressListAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity_New;
import com.dorrivex.msmm.Listener.OnAddressClickListener;
import com.dorrivex.msmm.Listener.OnOkDialogListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.dialog.DelDialogFragment;
import com.dorrivex.msmm.UI.newapp.util.GsonUtil;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.bean.ErrorBean;
import com.dorrivex.msmm.bean.NewAddressBean;
import com.dorrivex.msmm.bean.SuccessBean;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AddressActivity extends MyTitleBaseActivity_New implements View.OnClickListener {

    @BindView(R.id.ll_no_address)
    LinearLayout llNoAddress;
    @BindView(R.id.tv_add_address)
    TextView tvAddAddress;
    @BindView(R.id.lv_address)
    ListView lvAddress;
    @BindView(R.id.ll_address_list)
    LinearLayout llAddressList;

    private NewAddressListAdapter addressListAdapter;
    /**
     * initData replaces this with the fetched list. Adapter positions are looked up here, so it
     * must be the list the adapter shows.
     */
    private List<NewAddressBean> data = new ArrayList<>();
    /**
     * The default address before the latest toggle, kept so a failed edit request can restore it;
     * null when no item was default.
     */
    private NewAddressBean previousDefault;

    @Override
    protected int getContentView() {
        return R.layout.activity_address;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("收货地址");
        showTextRight("添加", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddressActivity.this, AddAddressActivity.class);
                startActivity(intent);
            }
        });
        // This must run before onResume's first fetch, because the success callback calls setData
        // on the adapter created in initView.
        initView();
        tvAddAddress.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here, not once in initialize, reloads the list after adding, editing or
        // returning from any screen.
        initData();
    }


    private void initData() {
        dialogLoading.showDialog();

        OkGo.post("http://api.example/wholesale/api/app/user/address/index")
                .tag(AddressActivity.class.getSimpleName())
                .execute(new OrderJsonCallback<OrderResponse<ArrayList<NewAddressBean>>>(getContext()) {
                    @Override
                    public void onSuccess(OrderResponse<ArrayList<NewAddressBean>> objectOrderResponse, Call call, Response response) {
                        dialogLoading.cancelDialog();
                        // Null or empty data shows the empty-state layout and leaves the adapter
                        // untouched, so it keeps whatever it held before.
                        data = objectOrderResponse.data;
                        if (data == null || data.size() < 1) {
                            llNoAddress.setVisibility(View.VISIBLE);
                            llAddressList.setVisibility(View.GONE);
                        } else {
                            llNoAddress.setVisibility(View.GONE);
                            llAddressList.setVisibility(View.VISIBLE);
                            addressListAdapter.setData(data);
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
        // The adapter starts with the initial empty list; later fetches hand it new lists through
        // setData.
        addressListAdapter = new NewAddressListAdapter(data, new OnAddressClickListener() {
            @Override
            public void onTvEditClick(int position) {
                Intent intent = new Intent(AddressActivity.this, AddAddressActivity.class);
                // Passing the bean switches AddAddressActivity into edit mode.
                intent.putExtra("address", (Serializable) data.get(position));
                startActivity(intent);
            }

            @Override
            public void onTvDelClick(int position) {
                DelDialogFragment.show(getSupportFragmentManager(), "确认删除该收货地址？", new OnOkDialogListener() {
                    @Override
                    public boolean onDialogClick(boolean ok) {
                        if (ok) {
                            delAddress(position);
                        }
                        // Returns true for either answer; only a confirmed dialog deletes.
                        return true;
                    }
                });
            }

            @Override
            public void onTvChech(int position, boolean isCheck) {

                // The first pass remembers the current default and clears every flag, so at most
                // one item is flagged afterwards. If several were flagged, the last one is
                // remembered.
                previousDefault = null;
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).is_default == 1) {
                        previousDefault = data.get(i);
                    }
                    data.get(i).is_default = 0;
                }
                // Unchecking leaves no default locally. Example: with item 1 default, checking
                // item 0 stores item 1 in previousDefault and leaves only item 0 flagged.
                if (isCheck) {
                    data.get(position).is_default = 1;
                }
                for (int i = 0; i < data.size(); i++) {

                }
                addressListAdapter.notifyDataSetChanged();
                // The list changes before the request, so the screen shows the new default at
                // once; the error callback rolls it back.
                setAddressIsDefuft(position, isCheck);
            }
        });
        lvAddress.setAdapter(addressListAdapter);
    }

    /**
     * Sends only addr_id and the new 0/1 flag to the edit endpoint.
     */
    private void setAddressIsDefuft(int position, boolean isCheck) {
        int is_default = 0;
        if (isCheck) {
            is_default = 1;
        }
        OkGo.post("http://api.example/wholesale/api/app/user/address/edit")
                .tag(AddressActivity.class.getSimpleName())
                .params("addr_id", data.get(position).addr_id)
                .params("is_default", is_default)
                .execute(new OrderJsonCallback<OrderResponse<SuccessBean>>(getContext()) {
                    @Override
                    public void onSuccess(OrderResponse<SuccessBean> objectOrderResponse, Call call, Response response) {
                        dialogLoading.cancelDialog();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dialogLoading.cancelDialog();
                        // The rollback clears every flag and re-flags the remembered bean,
                        // restoring the state before the toggle. If previousDefault is null, no
                        // item ends up flagged.
                        if (data != null) {
                            for (NewAddressBean item : data) {
                                item.is_default = 0;
                            }
                            if (previousDefault != null) {
                                previousDefault.is_default = 1;
                            }
                            addressListAdapter.notifyDataSetChanged();
                        }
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

    /**
     * Deletes the item at position. On success it reloads the whole list rather than removing the
     * item locally, so the list matches the server.
     */
    private void delAddress(int position) {
        dialogLoading.showDialog();
        OkGo.post("http://api.example/wholesale/api/app/user/address/del")
                .tag(AddressActivity.class.getSimpleName())
                .params("addr_id", data.get(position).addr_id)
                .execute(new OrderJsonCallback<OrderResponse<SuccessBean>>(getContext()) {
                    @Override
                    public void onSuccess(OrderResponse<SuccessBean> objectOrderResponse, Call call, Response response) {
                        dialogLoading.cancelDialog();
                        MyToast.showToast("删除地址成功", AddressActivity.this);
                        initData();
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_address:
                // The empty-state button opens the same add screen as the title's 添加 action.
                Intent intent = new Intent(AddressActivity.this, AddAddressActivity.class);
                startActivity(intent);
                break;
        }
    }
}
