/*
 * Lists the goods of a refund order in a plain ListView, one row per goods entry, using the
 * item_order_goods layout. getView inflates a row only when no recycled view is given, and keeps a
 * ButterKnife-bound ViewHolder in the view's tag. It then fills the image, name, price, quantity
 * and spec text from the entry. Taps on the row's bottom layout go to the OrderItemClickLinstener
 * passed to the constructor.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivex.msmm.Base.MyApplication;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.GlideUtil;
import com.dorrivex.msmm.bean.RefundDetailsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：新的退货详情适配器
 */

public class NewReturnGoodsAdapter extends BaseAdapter { private Context context = MyApplication.context;
    /**
     * The constructor and setData replace this reference rather than copying the list. getCount
     * and getView treat a null list as empty.
     */
    private List<RefundDetailsBean.OrderBean.GoodsBean> data = new ArrayList<>();
    /**
     * The constructor builds this from the application context read by the field initializer, so
     * that context must already be set when the adapter is created.
     */
    private final LayoutInflater inflater;
    OrderItemClickLinstener linstener;

    public NewReturnGoodsAdapter(List<RefundDetailsBean.OrderBean.GoodsBean> data, OrderItemClickLinstener linstener) {
        this.data = data;
        this.linstener = linstener;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<RefundDetailsBean.OrderBean.GoodsBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public interface OrderItemClickLinstener {
        void itemClick(String sn);
    }

    @Override
    public int getCount() {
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
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order_goods, parent, false);

            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A reused row carries the holder stored by setTag above, so its views are not looked
            // up again.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (data != null) {
            RefundDetailsBean.OrderBean.GoodsBean goodBean = data.get(position);
            GlideUtil.setGlideImg(context, goodBean.sku_picture, viewHolder.ivSpMyOrderItem, null);
            viewHolder.tvSpMyOrderName.setText(goodBean.goods_name);

            // The price goes through Double.valueOf and is shown with two decimals, so 12.5
            // becomes ¥12.50.
            viewHolder.tvSpMyOrderMoney.setText("¥" + String.format("%.2f", Double.valueOf(goodBean.sku_price)));
            viewHolder.tvSpMyOrderNumber.setText("X" + goodBean.buy_nums);
            viewHolder.rlSpMyOrderContent.setText(goodBean.sku_context);
            // The listener is set again on every bind because the row view may be recycled from
            // another position.
            viewClick(viewHolder);
        }
        return convertView;
    }

    private void viewClick(ViewHolder viewHolder) {
        llClick(viewHolder.ll2);
    }

    private void llClick(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linstener != null) {
                    // Every row reports the same literal, and nothing from the tapped entry is
                    // passed.
                    linstener.itemClick("1");
                }
            }
        });
    }

    static class ViewHolder {
        @BindView(R.id.iv_sp_my_order_item)
        ImageView ivSpMyOrderItem;
        @BindView(R.id.tv_sp_my_order_name)
        TextView tvSpMyOrderName;
        @BindView(R.id.tv_sp_my_order_money)
        TextView tvSpMyOrderMoney;
        @BindView(R.id.rl_sp_my_order_content)
        TextView rlSpMyOrderContent;
        @BindView(R.id.tv_sp_my_order_number)
        TextView tvSpMyOrderNumber;
        @BindView(R.id.ll_2)
        LinearLayout ll2;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
