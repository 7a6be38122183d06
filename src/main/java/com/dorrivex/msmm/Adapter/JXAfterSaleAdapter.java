/*
 * Shows an after-sale list in a ListView where each data item is one of three row kinds: a header
 * with time and status, a single goods line, or a footer with totals and action buttons. The kind
 * is chosen by the item's type. All kinds share one inflated layout holding three sections, ll1,
 * ll2 and ll3. getView shows the section for the type and hides the other two, and it reuses
 * recycled rows through a ViewHolder stored as the view tag. Every bind re-attaches click
 * listeners that pass the shown item's fields to the OrderItemClickLinstener given at
 * construction.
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
import com.dorrivex.msmm.bean.JXAfterSaleBean;

import java.util.ArrayList;
import java.util.List;

public class JXAfterSaleAdapter extends BaseAdapter {
    /**
     * The inflater and all resource lookups use the application context.
     */
    private Context context = MyApplication.context;
    OrderItemClickLinstener linstener;
    /**
     * Replaced by reference in the constructor and in setData. A null list yields zero rows.
     */
    private List<JXAfterSaleBean.ItemsBean> data = new ArrayList<>();
    private final LayoutInflater inflater;

    public JXAfterSaleAdapter(List<JXAfterSaleBean.ItemsBean> data, OrderItemClickLinstener linstener) {
        this.data = data;
        this.linstener = linstener;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<JXAfterSaleBean.ItemsBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's type is also its view type and selects the branch in getView: 1 for the
        // header, 2 for a goods line, 3 for the footer.
        return data.get(position).getType();
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is never asked for a position.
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
        final ViewHolder viewHolder;
        // Only fresh rows are inflated and bound. A recycled row brings its ViewHolder back
        // through the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_shop_order_list_content, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (data != null) {
            JXAfterSaleBean.ItemsBean goodBean = data.get(position);
            String left = null, right = null;
            // Each branch sets the visibility of all three sections, because a recycled row may
            // still show another type's section. Types other than 1 to 3 leave the row's previous
            // content unchanged.
            switch (getItemViewType(position)) {
                case 1:
                    viewHolder.ll1.setVisibility(View.VISIBLE);
                    viewHolder.ll2.setVisibility(View.GONE);
                    viewHolder.ll3.setVisibility(View.GONE);
                    viewHolder.tvItemOrderTime.setText(goodBean.apply_time);
                    viewHolder.tvItemOrderStatus.setText(goodBean.status);
                    break;
                case 2:
                    viewHolder.ll1.setVisibility(View.GONE);
                    viewHolder.ll2.setVisibility(View.VISIBLE);
                    viewHolder.ll3.setVisibility(View.GONE);
                    // Indexes into order.goods, so a goods-line item stands for one entry of its
                    // order. For example, 2 shows that order's third goods.
                    int tempP = goodBean.getOrderPosition();
                    JXAfterSaleBean.ItemsBean.OrderBean.GoodsBean goodsBean = goodBean.order.goods.get(tempP);
                    viewHolder.tvSpMyOrderName.setText(goodsBean.goods_name);
                    // sku_price is parsed as a double and shown with two decimals, so "12.5"
                    // becomes "¥12.50". A non-numeric string throws NumberFormatException.
                    viewHolder.tvSpMyOrderMoney.setText("¥" + String.format("%.2f", Double.valueOf(goodsBean.sku_price)));
                    GlideUtil.setGlideImg(context, goodsBean.sku_picture, viewHolder.ivSpMyOrderItem, null);
                    viewHolder.rlSpMyOrderContent.setText(goodsBean.sku_context);
                    viewHolder.tvSpMyOrderNumber.setText("X " + goodsBean.buy_nums);
                    break;
                case 3:
                    viewHolder.ll1.setVisibility(View.GONE);
                    viewHolder.ll2.setVisibility(View.GONE);
                    viewHolder.ll3.setVisibility(View.VISIBLE);
                    //底部按钮显示
                    viewHolder.tvItemOrderNumBottom.setText("共" + goodBean.goods_count + "件");
                    viewHolder.tvItemOrderMoney.setText("¥" + String.format("%.2f", goodBean.order.pay_price));
                    // Parsed the same way as the price and shown with two decimals, but without
                    // the currency sign.
                    viewHolder.tv_yunfei.setText(String.format("%.2f", Double.valueOf(goodBean.order.discount_price)));
                    // status_code 10 fills only the left button. Code 0 fills both buttons. Any
                    // other code leaves both labels null, so both buttons are hidden below.
                    if (goodBean.status_code == 10) {
                        left = "确认收货";
                    } else if (goodBean.status_code == 0) {
                        left = "确认退货";
                        right = "拒绝退货";
                    }
                    //按钮处理
                    if (left == null) {
                        viewHolder.tvItemOrderCancel.setVisibility(View.GONE);
                    } else {
                        viewHolder.tvItemOrderCancel.setVisibility(View.VISIBLE);
                        viewHolder.tvItemOrderCancel.setText(left);
                    }
                    if (right == null) {
                        viewHolder.tvItemOrderPay.setVisibility(View.GONE);
                    } else {
                        viewHolder.tvItemOrderPay.setVisibility(View.VISIBLE);
                        viewHolder.tvItemOrderPay.setText(right);
                    }
                    // Colours and backgrounds are set again on every footer bind, so a recycled
                    // row looks the same whatever it showed before.
                    viewHolder.tvItemOrderCancel.setTextColor(context.getResources().getColor(R.color.color_textcolor_black));
                    viewHolder.tvItemOrderPay.setTextColor(context.getResources().getColor(R.color.white));
                    viewHolder.tvItemOrderCancel.setBackgroundResource(R.drawable.order_my_bg);
                    viewHolder.tvItemOrderPay.setBackgroundResource(R.drawable.order_my_bg_i);
                    break;
            }
            // Runs on every bind and replaces the listeners left by the row's previous item, so
            // clicks always report the item now shown.
            viewClick(viewHolder, goodBean);
        }
        return convertView;
    }

    private void viewClick(final ViewHolder viewHolder, final JXAfterSaleBean.ItemsBean goodBean) {
        llClick(viewHolder.ll1, goodBean);
        llClick(viewHolder.ll2, goodBean);
        llClick(viewHolder.ll3, goodBean);
        viewHolder.tvItemOrderCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linstener != null) {
                    // Passes the button's current label, which lets the listener tell which action
                    // was tapped.
                    linstener.itemCancelClick(viewHolder.tvItemOrderCancel.getText().toString(), goodBean.oid, goodBean.status_code);
                }
            }
        });
        viewHolder.tvItemOrderPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linstener != null) {
                    // Also passes the order's pay_price, so goodBean.order must be non-null when
                    // this button is tapped.
                    linstener.itempayClick(viewHolder.tvItemOrderPay.getText().toString(), goodBean.oid, goodBean.status_code, goodBean.order.pay_price);
                }
            }
        });
    }

    private void llClick(View view, final JXAfterSaleBean.ItemsBean goodBean) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linstener != null) {
                    // A tap on any of the three sections reports the item's return_apply_id.
                    linstener.itemClick(goodBean.return_apply_id);
                }
            }
        });
    }

    /**
     * The fields are filled by ButterKnife.bind. Every id must exist in
     * item_shop_order_list_content, or binding throws.
     */
    static class ViewHolder {
        @BindView(R.id.tv_item_order_time)
        TextView tvItemOrderTime;
        @BindView(R.id.tv_item_order_status)
        TextView tvItemOrderStatus;
        @BindView(R.id.ll_1)
        LinearLayout ll1;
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
        @BindView(R.id.tv_item_order_num_bottom)
        TextView tvItemOrderNumBottom;
        @BindView(R.id.tv_item_order_money)
        TextView tvItemOrderMoney;
        @BindView(R.id.tv_item_order_cancel)
        TextView tvItemOrderCancel;
        @BindView(R.id.tv_item_order_pay)
        TextView tvItemOrderPay;
        @BindView(R.id.tv_yunfei)
        TextView tv_yunfei;
        @BindView(R.id.ll_3)
        LinearLayout ll3;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Row tap callbacks. The adapter skips every call when no listener was given.
     */
    public interface OrderItemClickLinstener {
        void itempayClick(String name, int oid, int status_code, double pay_price);

        void itemCancelClick(String name, int oid, int status_code);

        void itemClick(int oid);
    }
}
