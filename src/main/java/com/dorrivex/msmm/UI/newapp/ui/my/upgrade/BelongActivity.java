/*
 * Searches shops or dealers by keyword and returns the tapped one. Results are kept twice, in the
 * same order: data holds the full beans and the ArrayAdapter holds only their names, so one row
 * position indexes both. type picks both the endpoint and which field is shown. A text extra fills
 * the search box and runs the search at once.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.upgrade;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lzy.okgo.OkGo;
import com.dorrivex.msmm.Base.MyTitleBaseActivity_New;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.util.GsonUtil;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.bean.ErrorBean;
import com.dorrivex.msmm.bean.SearchShopJxsBean;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;
import com.dorrivex.msmm.callback.contant.HttpContant;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Finds the shop ("type" 0, 所属门店) or the dealer ("type" 1, 所属经销商) the user belongs to by
 * name. The tapped one goes back as a SearchShopJxsBean under "text".
 */
public class BelongActivity extends MyTitleBaseActivity_New implements AdapterView.OnItemClickListener {
    @ViewInject(R.id.edt_search)
    private EditText edt_search;
    @ViewInject(R.id.tv_search)
    private TextView tv_search;
    @ViewInject(R.id.listview)
    private ListView listview;

    private int type;
    /**
     * Beans parallel to the adapter's names; onItemClick depends on both being refilled together.
     */
    private ArrayList<SearchShopJxsBean> data = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_belong;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle(getIntent().getStringExtra("title"));
        hideMenu_right();
        // A missing extra gives 0, the shop search.
        type = getIntent().getIntExtra("type", 0);
        // The adapter gets its own list, so it can be cleared and refilled without touching data.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; any other action returns false for
                // the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        String text = getIntent().getStringExtra("text");
        // Text passed in starts a search straight away, with no tap needed.
        if (!StringUtil.isEmpty(text)) {
            edt_search.setText(text);
            search();
        }
    }

    private void search() {
        // Trimmed, so a keyword of only spaces counts as empty and sends no request.
        String keyword = edt_search.getText().toString().trim();
        if (StringUtil.isEmpty(keyword)) {
            MyToast.showToast("请输入名称", this);
            return;
        }
        dialogLoading.showDialog();
        // type 0 searches shops; any other value searches dealers.
        OkGo.post(type == 0 ? HttpContant.SEARCH_SHOP : HttpContant.SEARCH_DISTRIBUTOR)
                .tag(BelongActivity.class.getSimpleName())
                .params("keyword", keyword)
                .execute(new OrderJsonCallback<OrderResponse<ArrayList<SearchShopJxsBean>>>(getContext()) {
                    @Override
                    public void onSuccess(OrderResponse<ArrayList<SearchShopJxsBean>> ret, Call call, Response response) {
                        dialogLoading.cancelDialog();
                        // Old results are dropped first, keeping both lists the same length: e.g.
                        // 3 beans give 3 names, and tapping row 2 returns data.get(2).
                        data.clear();
                        adapter.clear();
                        if (ret.data != null) {
                            data.addAll(ret.data);
                            for (SearchShopJxsBean bean : ret.data) {
                                // The name shown follows the same type rule as the endpoint:
                                // shop_name for 0, realname otherwise.
                                adapter.add(type == 0 ? bean.shop_name : bean.realname);
                            }
                        }
                        // A null and an empty result both leave an empty list and show the
                        // no-results toast.
                        if (data.isEmpty()) {
                            MyToast.showToast("没有找到相关结果", BelongActivity.this);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dialogLoading.cancelDialog();
                        // Only a 500 reply's body is read as an ErrorBean message; a body that
                        // fails to read or parse is logged.
                        if (response != null && response.code() == 500) {
                            try {
                                ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                                MyToast.showToast(errorBean.message, BelongActivity.this);
                            } catch (IOException | RuntimeException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The whole bean at the tapped position is returned, not just the name shown in the row.
        intent.putExtra("text", data.get(position));
        setResult(RESULT_OK, intent);
        finish();
    }
}
