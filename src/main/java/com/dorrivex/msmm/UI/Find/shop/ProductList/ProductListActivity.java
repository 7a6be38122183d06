/*
 * Lists products in a grid with pull-to-refresh, set up by the "title", "type" and "isnew" intent
 * extras. When type is 6, both the first load and each refresh call lotteryList. Any other type
 * calls goodsList with type and isnew. Both callbacks pass result.list to the adapter and stop the
 * refresh indicator in onFinish. A tapped item's id goes to LotteryDrawActivity when type is 6,
 * and to ProductDetailsActivity otherwise.
 */
package com.dorrivex.msmm.UI.Find.shop.ProductList;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.ProductListAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Find.shop.LotteryDraw.LotteryDrawActivity;
import com.dorrivex.msmm.entity.ProductEntity;
import com.dorrivex.msmm.entity.ProductListEntity;

/**
 * Function:商品列表
 */
public class ProductListActivity extends MyTitleBaseActivity implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

    @ViewInject(R.id.mSwipeRefreshLayout)
    private SwipeRefreshLayout mSwipeRefreshLayout;
    @ViewInject(R.id.mGridView)
    private GridView mGridView;

    private ProductListAdapter adapter;
    /**
     * Both default to 0 when the extra is missing; they are sent with goodsList but not with
     * lotteryList.
     */
    private int isnew;
    private int type;

    @Override
    protected int getContentView() {
        return R.layout.activity_productlist;
    }

    @Override
    protected void initialize() {
        super.initialize();

        String title = getIntent().getStringExtra("title");
        type = getIntent().getIntExtra("type", 0);
        isnew = getIntent().getIntExtra("isnew", 0);
        setTitle(title);

        initListView();

        // The same type check appears in onRefresh and onItemClick, so type 6 chooses both the
        // data source and the screen an item opens.
        if (type == 6)
            lotteryList();
        else
            loadData();
    }

    private void initListView() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_theme_app);
        // The adapter must exist before any request starts, because both success callbacks call
        // adapter.setData.
        adapter = new ProductListAdapter(this, R.layout.item_productlist);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(this);
    }

    private void loadData() {
        HttpHepler.goodsList(this, type, isnew, new OnObjectCallBackListener<ProductListEntity>(this) {
            @Override
            public void onSuccess(ProductListEntity result) {
                adapter.setData(result.list);
            }

            @Override
            public void onFinish() {
                // The indicator is cleared in the request's finish callback rather than in
                // onSuccess, so clearing it does not depend on the success path.
                super.onFinish();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void lotteryList() {
        HttpHepler.lotteryList(this, new OnObjectCallBackListener<ProductListEntity>(this) {

            @Override
            public void onSuccess(ProductListEntity result) {
                adapter.setData(result.list);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        if (type == 6)
            lotteryList();
        else
            loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is looked up by grid position, and its id is forwarded as the "id" extra, which
        // ProductDetailsActivity reads in initialize.
        ProductEntity item = adapter.getItem(position);

        Intent intent = new Intent();
        intent.putExtra("id", item.id);

        if (type == 6) {
            intent.setClass(this, LotteryDrawActivity.class);
        } else {
            intent.setClass(this, ProductDetailsActivity.class);
        }
        startActivity(intent);
    }
}
