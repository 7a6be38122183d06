/*
 * Lets the user pick a courier from a server-supplied list and returns it to the caller.
 * initialize shows loading, starts the fetch and binds an adapter to a list that starts out empty.
 * When the fetch succeeds, that list is replaced with the server's and passed to the adapter.
 * Tapping a row puts that KuaidiBean into the result intent as the "data" extra with RESULT_OK and
 * closes the screen; InputRefundsInfoActivity reads it there.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.dorrivex.msmm.Adapter.LogisticsCheckAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity_New;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.util.GsonUtil;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.bean.ErrorBean;
import com.dorrivex.msmm.bean.KuaidiBean;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class LogisticsCheckActivity extends MyTitleBaseActivity_New {

    @BindView(R.id.listView)
    ListView listView;
    /**
     * Backing list for both the adapter and the click handler. It is empty until the fetch
     * succeeds and then replaced, so a clicked position indexes the same list the adapter shows.
     */
    List<KuaidiBean> data = new ArrayList<>();
    private LogisticsCheckAdapter logisticsCheckAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_logistics_check;
    }

    @Override
    protected void initialize() {
        super.initialize();
        isNeedLoading = true;
        setTitle("选择物流公司");
        hideMenu_right();

        // The request runs asynchronously, so initView normally creates the adapter before
        // onSuccess calls setData on it.
        initData();
        initView();
    }

    private void initView() {

        logisticsCheckAdapter = new LogisticsCheckAdapter(data);
        listView.setAdapter(logisticsCheckAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The chosen KuaidiBean goes in as a Serializable extra; the caller reads its name
                // for display and its com as the courier code.
                intent.putExtra("data", data.get(position));
                // The result is set before the screen closes so the caller receives RESULT_OK
                // instead of a cancelled result.
                setResult(Activity.RESULT_OK, intent);
                onBackPressed();
                finish();
            }
        });
    }

    private void initData() {
        OkGo.post("http://api.example/wholesale/api/app/logistics/store")
                .tag(LogisticsCheckActivity.class.getSimpleName())
                .execute(new OrderJsonCallback<OrderResponse<ArrayList<KuaidiBean>>>(this.getContext()) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dialogLoading.cancelDialog();
                        // Only an HTTP 500 body is parsed as an ErrorBean and its message toasted;
                        // any other failure leaves the list empty with no message here.
                        if (response != null && response.code() == 500) {
                            try {
                                ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                                MyToast.showToast(errorBean.message, LogisticsCheckActivity.this);
                            } catch (IOException | RuntimeException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(OrderResponse<ArrayList<KuaidiBean>> objectOrderResponse, Call call, Response response) {
                        dialogLoading.cancelDialog();
                        // Reassigns the field, not just the adapter's data, so later clicks read
                        // from the new list.
                        data = objectOrderResponse.data;
                        logisticsCheckAdapter.setData(data);

                    }
                });
    }
}
