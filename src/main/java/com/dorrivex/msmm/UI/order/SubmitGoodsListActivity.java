/*
 * Full list of the goods passed in the "data" extra, which OrderSubmitActivity sends when its
 * goods row is tapped. Each row shows the title, SKU text, quantity, price and image, whereas the
 * submit screen shows at most four thumbnails. The back button finishes with the same slide-out
 * animation as the submit screen.
 */
package com.dorrivex.msmm.UI.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.BaseActivity;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.GlideUtil;
import com.dorrivex.msmm.Utils.MIUISetStatusBarLightModeUtil;
import com.dorrivex.msmm.Utils.StatusBarUtils;
import com.dorrivex.msmm.Widget.DialogLoading;
import com.dorrivex.msmm.bean.OrderCarGoodBean;

import java.util.ArrayList;

/**
 * 订单确认子页面商品
 * 商品列表
 */

public class SubmitGoodsListActivity extends BaseActivity {


    @ViewInject(R.id.iv_back)
    private ImageView iv_back;

    @ViewInject(R.id.list_view)
    private ListView list_view;

    private SubmitGoodsListAdapter submitGoodsListAdapter;
    private ArrayList<OrderCarGoodBean> data;

    @Override
    protected int getContentView() {
        return R.layout.activity_submit_goods_list;
    }

    @Override
    protected void initialize() {
        super.initialize();
        isNeedLoading = false;
        // The list is shown exactly as received. With no "data" extra it stays null and the
        // adapter reports zero rows.
        data = (ArrayList<OrderCarGoodBean>) getIntent().getSerializableExtra("data");
        submitGoodsListAdapter = new SubmitGoodsListAdapter(this, data, dialogLoading);
        list_view.setAdapter(submitGoodsListAdapter);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        });
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        if (MIUISetStatusBarLightModeUtil.StatusBarLightMode(this) != 0) {
            StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        }
    }

    /**
     * Binds rows straight from the list by position. getItem and getItemId return placeholders, so
     * callers must not rely on them.
     */
    public class SubmitGoodsListAdapter extends BaseAdapter {

        private ArrayList<OrderCarGoodBean> data;

        private Context context;

        private final LayoutInflater inflater;

        private DialogLoading dialogLoading;

        public SubmitGoodsListAdapter(Context context, ArrayList<OrderCarGoodBean> data, DialogLoading dialogLoading) {
            this.context = context;
            this.data = data;
            this.dialogLoading = dialogLoading;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null list yields zero rows instead of throwing.
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Holder holder;

            // Rows are recycled through the ListView. A new view gets a Holder stored as its tag,
            // so findViewById runs once per inflated row, not once per bind.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_submit_goods_list, parent, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            if (data != null) {
                OrderCarGoodBean orderCarGoodBean = data.get(position);
                holder.tv_title.setText(orderCarGoodBean.goods_name);
                holder.tv_fit.setText(orderCarGoodBean.sku_context);
                // The quantity is converted to a String first, because setText with an int is
                // treated as a resource id.
                holder.tv_nums.setText("" + orderCarGoodBean.nums);
                // The price is rounded to two decimals, so 8 is shown as ¥8.00.
                holder.tv_price.setText("¥" + String.format("%.2f", orderCarGoodBean.price));
                // The same DialogLoading instance used by the activity is passed through to the
                // image loader.
                GlideUtil.setGlideImg(context, orderCarGoodBean.image, holder.iv_pic, dialogLoading);
            }
            return convertView;
        }

        /**
         * Caches the row's child views found once in the constructor.
         */
        class Holder {
            private TextView tv_title;
            private ImageView iv_pic;
            private TextView tv_fit;
            private TextView tv_price;
            private TextView tv_nums;

            Holder(View view) {
                tv_title = (TextView) view.findViewById(R.id.tv_title);
                iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
                tv_fit = (TextView) view.findViewById(R.id.tv_fit);
                tv_price = (TextView) view.findViewById(R.id.tv_price);
                tv_nums = (TextView) view.findViewById(R.id.tv_nums);
            }
        }
    }
}
