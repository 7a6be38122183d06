/*
 * Product-parameter tab: it inflates fragment_goods_parameter and, during initialize, looks up the
 * brand, capacity, fit and effect text views into fields.
 */
package com.dorrivex.msmm.UI.order.fragment;

import android.widget.TextView;

import com.dorrivex.msmm.Base.BaseFragment;
import com.dorrivex.msmm.R;

public class OrderGoodsParameterFragment extends BaseFragment{

    private TextView tv_brand;
    private TextView tv_capacity;
    private TextView tv_fit;
    private TextView tv_effect;

    @Override
    protected int getContentView() {
        return R.layout.fragment_goods_parameter;
    }

    @Override
    protected void initialize() {
        super.initialize();
        // Runs after super.initialize(), so the lookups follow the base fragment's own setup.
        initView();
    }
    //初始化布局
    private void initView() {
        tv_brand =(TextView) findViewById(R.id.tv_brand);
        tv_capacity =(TextView) findViewById(R.id.tv_capacity);
        tv_fit =(TextView) findViewById(R.id.tv_fit);
        tv_effect =(TextView) findViewById(R.id.tv_effect);
    }
}
