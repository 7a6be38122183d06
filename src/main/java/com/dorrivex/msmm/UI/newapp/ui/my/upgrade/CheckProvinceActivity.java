/*
 * Shows the provinces returned by the server and starts city selection for the tapped one.
 * initialize fires the asynchronous request first and builds the adapter right after, so the
 * adapter is ready when onSuccess swaps in the returned list. The tapped CheckCityBean is sent to
 * CheckCityActivity under the key "p_id", and that screen reads its p_id field for its own
 * request.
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
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class CheckProvinceActivity extends MyTitleBaseActivity_New {

    @BindView(R.id.listview)
    ListView listview;
    private CheckCityAdapter checkCityAdapter;
    private ArrayList<CheckCityBean> data = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_check_province;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("选择地区");
        hideMenu_right();


        initData();
        initView();
    }

    private void initData() {

        // Sends no parameters; the request is tagged with this class's simple name so it can be
        // identified or cancelled by that tag.
        OkGo.post("http://api.example/wholesale/api/app/area/no_agent_province")
                .tag(CheckProvinceActivity.class.getSimpleName())
                .execute(new OrderJsonCallback<OrderResponse<ArrayList<CheckCityBean>>>(getContext()) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dialogLoading.cancelDialog();
                        // A 500 response body is parsed as an ErrorBean and its message toasted;
                        // read or parse failures are only printed.
                        if (response != null && response.code() == 500) {// 服务器错误
                            try {
                                ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                                MyToast.showToast(errorBean.message, CheckProvinceActivity.this);
                            } catch (IOException | RuntimeException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(OrderResponse<ArrayList<CheckCityBean>> ret, Call call, Response response) {
                        dialogLoading.cancelDialog();
                        // Reassigning the field matters because the item click reads data, so it
                        // must point at the list the adapter now shows.
                        data = ret.data;

                        checkCityAdapter.setData(data);
                    }
                });
    }

    private void initView() {
        checkCityAdapter = new CheckCityAdapter(data);
        listview.setAdapter(checkCityAdapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CheckProvinceActivity.this, CheckCityActivity.class);
                // The whole bean is sent, not just its id, because CheckCityActivity keeps the
                // bean and forwards it to the next screen.
                intent.putExtra("p_id", data.get(position));
                startActivity(intent);
            }
        });
    }
}
