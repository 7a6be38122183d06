/*
 * Shows the shipping carrier, tracking number and tracking events for one order, identified by the
 * "oid" extra. initialize reads the id, sends the request and wires the copy button. The response
 * fills the name and number views and a list adapter, and swaps the bottom and top panels when
 * there are no events. Tapping the copy view puts whatever number is currently shown onto the
 * system clipboard.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.order;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.dorrivex.msmm.Adapter.MyLogisticsAdapter;
import com.dorrivex.msmm.Base.MyLogisticsBean;
import com.dorrivex.msmm.Base.MyTitleBaseActivity_New;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.util.GsonUtil;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.bean.ErrorBean;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class MyLogisticsActivity extends MyTitleBaseActivity_New implements View.OnClickListener {
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.llBottom)
    LinearLayout llBottom;
    @BindView(R.id.llTop)
    LinearLayout llTop;
    private MyLogisticsAdapter myLogisticsAdapter;
    /**
     * Order id from the "oid" extra; it is -1 when the extra is absent, and that value is still
     * sent.
     */
    private int oid;
    /**
     * Last response payload; it is only set when a request succeeds.
     */
    private MyLogisticsBean data;

    @Override
    protected int getContentView() {
        return R.layout.activity_mylogistics;
    }

    @Override
    protected void initialize() {
        super.initialize();
        isNeedLoading = true;
        setTitle("物流信息");
        hideMenu_right();
        Intent intent = getIntent();
        oid = intent.getIntExtra("oid", -1);
        // The request is sent before initView, which only attaches the copy listener.
        getLogisticsData();
        initView();

    }

    private void getLogisticsData() {
        // The class-name tag groups this screen's requests under one OkGo tag.
        OkGo.post("http://api.example/wholesale/api/app/logistics/get_data")
                .tag(MyLogisticsActivity.class.getSimpleName())
                .params("oid", oid)
                .execute(new OrderJsonCallback<OrderResponse<MyLogisticsBean>>(getContext()) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dialogLoading.cancelDialog();
                        // As in the other order screens, only an HTTP 500 body is parsed for a
                        // message to show.
                        if (response != null && response.code() == 500){
                            try {
                                ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                                MyToast.showToast(errorBean.message,MyLogisticsActivity.this);
                            } catch (IOException | RuntimeException ioException) {
                                ioException.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onSuccess(OrderResponse<MyLogisticsBean> myLogisticsBeanOrderResponse, Call call, Response response) {
                        dialogLoading.cancelDialog();
                        data = myLogisticsBeanOrderResponse.data;
                        // A null payload leaves every view as laid out, so the list stays empty
                        // and the name and number stay unchanged.
                        if (data != null) {
                            // A new adapter is built on each response instead of updating an
                            // existing one.
                            myLogisticsAdapter = new MyLogisticsAdapter(data.logistics_data);
                            listview.setAdapter(myLogisticsAdapter);
                            tvName.setText(data.logistics_name);
                            tvNumber.setText(data.logistics_nu);

                            // With no tracking events, the bottom panel is hidden and the top
                            // panel is shown.
                            if (data.logistics_data.size() < 1) {
                                llBottom.setVisibility(View.GONE);
                                llTop.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    private void initView() {
        tvCopy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_copy:
                // The copy takes the number view's current text, so before a successful load it
                // copies whatever the layout shows.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setText(tvNumber.getText());
                MyToast.showToast("复制成功",this);
                break;
        }
    }
}
