/*
 * Lets the user pick one district inside a given city and passes it back to the proxy-area screen.
 * The province and city arrive as CheckCityBean extras; the city's id is posted to the server, and
 * the returned list fills a ListView through CheckCityAdapter. A tap builds a NewAddressBean of
 * numeric ids and short names and starts CheckProxyAreaActivity with FLAG_ACTIVITY_CLEAR_TOP, then
 * finishes.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.upgrade;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.dorrivex.msmm.Adapter.CheckCityAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity_New;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.util.GsonUtil;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.bean.CheckCityBean;
import com.dorrivex.msmm.bean.ErrorBean;
import com.dorrivex.msmm.bean.NewAddressBean;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class CheckAreaActivity extends MyTitleBaseActivity_New{

    @BindView(R.id.listview)
    ListView listview;
    /**
     * Province and city passed in by the caller under the extras "p_id" and "c_id"; both must be
     * present, or the reads below throw a NullPointerException.
     */
    private CheckCityBean p;
    private CheckCityBean c;
    private String c_id;
    /**
     * Starts empty so the adapter has a list before the request returns; replaced by the server's
     * list on success.
     */
    private ArrayList<CheckCityBean> data = new ArrayList<>();
    private CheckCityAdapter checkCityAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_check_province;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("选择地区");
        hideMenu_right();

        c = (CheckCityBean) getIntent().getSerializableExtra("c_id");
        p = (CheckCityBean) getIntent().getSerializableExtra("p_id");
        c_id = c.c_id;

        // initData runs before initView creates the adapter, which is safe only because the
        // request's callback arrives later, after initView has set checkCityAdapter.
        initData();
        initView();
    }

    private void initData() {
        OkGo.post("http://api.example/wholesale/api/app/area/no_agent_area")
                .tag(CheckAreaActivity.class.getSimpleName())
                .params("c_id", c_id)
                .execute(new OrderJsonCallback<OrderResponse<ArrayList<CheckCityBean>>>(getContext()) {

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dialogLoading.cancelDialog();
                        if (response != null && response.code() == 500) {
                            try {
                                ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                                MyToast.showToast(errorBean.message, CheckAreaActivity.this);
                            } catch (IOException | RuntimeException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(OrderResponse<ArrayList<CheckCityBean>> objectOrderResponse, Call call, Response response) {
                        dialogLoading.cancelDialog();
                        // Replacing the field as well as the adapter's data keeps the click
                        // handler's positions in step with the rows shown.
                        data = objectOrderResponse.data;
                        checkCityAdapter.setData(data);
                    }
                });
    }

    private void initView(){
        checkCityAdapter = new CheckCityAdapter(data);
        listview.setAdapter(checkCityAdapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NewAddressBean newAddressBean = new NewAddressBean();
                // The ids are stored as ints, so p_id, c_id and each a_id must be numeric strings
                // or parseInt throws NumberFormatException.
                newAddressBean.pid = Integer.parseInt(p.p_id);
                newAddressBean.cid = Integer.parseInt(c_id);
                newAddressBean.aid = Integer.parseInt(data.get(position).a_id);
                newAddressBean.province = p.shortname;
                newAddressBean.city = c.shortname;
                newAddressBean.area = data.get(position).shortname;
                Intent intent = new Intent(CheckAreaActivity.this, CheckProxyAreaActivity.class);
                // With CLEAR_TOP, an instance of CheckProxyAreaActivity already in the back stack
                // is brought forward and the screens above it are removed, and the chosen area
                // travels in the "address" extra.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("address", newAddressBean);
                startActivity(intent);
                finish();
            }
        });
    }
}
