/*
 * Lists the parameter entries of the goods shown by the host OrderGoodsDetailsActivity in a
 * ListView. initialize takes the param list from the host's already loaded data and gives it to a
 * new GoodsParameterAdapter. The fragment therefore needs that activity as its host, with its data
 * set before initialize runs. initData posts a goods id to the detail endpoint and replaces the
 * adapter's data with the param list from the response; on a 500 it shows the server's error
 * message.
 */
package com.dorrivex.msmm.UI.newapp.ui.goods;

import android.widget.ListView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.dorrivex.msmm.Adapter.GoodsParameterAdapter;
import com.dorrivex.msmm.Base.BaseFragment_New;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.util.GsonUtil;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.bean.ErrorBean;
import com.dorrivex.msmm.bean.GoodDetailsBean_New;
import com.dorrivex.msmm.bean.GoodsBean_New;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class OrderGoodsParameterFragment extends BaseFragment_New {
    @BindView(R.id.listview)
    ListView listview;
    private List<GoodsBean_New.ParamBean> data = new ArrayList<>();
    private GoodsParameterAdapter goodsParameterAdapter;

    @Override
    protected int getContentView() {
        return R.layout.fragment_goods_parameter_new;
    }

    @Override
    protected void initialize() {
        super.initialize();
        // The cast requires the host to be OrderGoodsDetailsActivity, and data.goods must be
        // non-null when this runs.
        OrderGoodsDetailsActivity activity = (OrderGoodsDetailsActivity) getActivity();
        data = activity.data.goods.param;

        initView();
    }

    private void initView() {
        // The adapter is built from the list taken in initialize, so initView must run after data
        // is assigned.
        goodsParameterAdapter = new GoodsParameterAdapter(data);
        listview.setAdapter(goodsParameterAdapter);
    }

    private void initData(String goodsId) {
        // The request is tagged with the detail activity's simple class name rather than this
        // fragment's.
        OkGo.<OrderResponse<GoodDetailsBean_New>>post("http://testeas.wholesale.example/wholesale/api/app/goods/detail")
                .tag(OrderGoodsDetailsActivity.class.getSimpleName())
                .params("gid", goodsId)
                .execute(new OrderJsonCallback<OrderResponse<GoodDetailsBean_New>>(getContext()) {
                    @Override
                    public void onSuccess(OrderResponse<GoodDetailsBean_New> objectOrderResponse, Call call, Response response) {
                        dialogLoading.cancelDialog();
                        goodsParameterAdapter.setData(objectOrderResponse.data.goods.param);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dialogLoading.cancelDialog();
                        // Same 500 handling as the goods list: the body is parsed as ErrorBean and
                        // its message is shown, and failures are only logged.
                        if (response != null && response.code() == 500) {//服务器内部异常
                            ErrorBean errorBean;
                            try {
                                errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                                MyToast.showToast(errorBean.message, getActivity());
                            } catch (IOException | RuntimeException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                });

    }
}
