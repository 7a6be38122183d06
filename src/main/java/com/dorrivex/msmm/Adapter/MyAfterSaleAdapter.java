/*
 * Shows a list of after-sale requests in a ListView, where each entry renders as one of three row
 * kinds chosen by the item's type: a header with time, status and order number; a goods line with
 * picture, price and quantity; or a footer with action buttons. getView inflates or reuses one
 * layout that holds all three sections and shows only the one matching the type. viewClick then
 * attaches listeners that forward the item's apply_id, type or button label to the
 * OrderItemClickLinstener given to the constructor. setData swaps the list and asks the view to
 * redraw.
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
import com.dorrivex.msmm.bean.MyAfterSaleBean;

import java.util.ArrayList;
import java.util.List;

public class MyAfterSaleAdapter extends BaseAdapter {
    /**
     * Taken from MyApplication instead of being passed in. It is used both for inflating rows and
     * for loading images.
     */
    private Context context = MyApplication.context;
    /**
     * The constructor and setData store the caller's list reference without copying it. It may be
     * null, which getCount treats as an empty list.
     */
    private List<MyAfterSaleBean.ItemsBean> data = new ArrayList<>();
    private final LayoutInflater inflater;
    OrderItemClickLinstener linstener;

    public MyAfterSaleAdapter(List<MyAfterSaleBean.ItemsBean> data, OrderItemClickLinstener linstener) {
        this.data = data;
        this.linstener = linstener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list and calls notifyDataSetChanged so the ListView asks again for the count
     * and the rows. Like any adapter update, it must run on the UI thread.
     */
    public void setData(List<MyAfterSaleBean.ItemsBean> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's type selects the row kind used in getView: 1 is the header, 2 the goods line,
        // 3 the footer, and 0 changes nothing. This needs non-null data and a valid position.
        return data.get(position).getType();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * No item objects or ids are exposed here. Row data reaches callers only through the listener
     * callbacks.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // One layout serves every row kind, so a recycled view may come from any position. For
        // that reason each branch below resets the visibility of all three sections.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_after_sale_list_content, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (data != null) {
            final MyAfterSaleBean.ItemsBean myAfterBean = data.get(position);
            switch (getItemViewType(position)) {
                // Type 0 changes no visibility, so such a row keeps whatever sections the recycled
                // view last showed. Listeners are still attached below.
                case 0:
                    break;
                case 1:
                    viewHolder.ll1.setVisibility(View.VISIBLE);
                    viewHolder.ll2.setVisibility(View.GONE);
                    viewHolder.ll3.setVisibility(View.GONE);
                    viewHolder.tvItemOrderTime.setText(myAfterBean.apply_time);//时间
                    viewHolder.tvItemOrderStatus.setText(myAfterBean.status);//状态
                    viewHolder.tvItemOrderNumber.setText(myAfterBean.order.number);//单号
                    break;
                case 2:
                    viewHolder.ll1.setVisibility(View.GONE);
                    viewHolder.ll2.setVisibility(View.VISIBLE);
                    viewHolder.ll3.setVisibility(View.GONE);
                    // getOrderPosition picks which goods entry of the order this row shows. For
                    // example, 1 selects the second entry of order.goods.
                    int tempP = myAfterBean.getOrderPosition();
                    MyAfterSaleBean.ItemsBean.OrderBean.GoodsBean goodsBean = myAfterBean.order.goods.get(tempP);
                    // sku_price is a string, parsed to a double and formatted to two decimals. For
                    // example, "12.5" becomes "¥ 12.50", and a value that does not parse throws.
                    viewHolder.tvSpMyOrderMoney.setText("¥ " + String.format("%.2f", Double.valueOf(goodsBean.sku_price)));
                    viewHolder.tvSpMyOrderName.setText(goodsBean.goods_name);
                    viewHolder.tvSpMyOrderNumber.setText("X " + goodsBean.buy_nums);
                    GlideUtil.setGlideImg(context, goodsBean.sku_picture, viewHolder.ivSpMyOrderItem, null);
                    break;
                case 3:
                    viewHolder.ll1.setVisibility(View.GONE);
                    viewHolder.ll2.setVisibility(View.GONE);
                    viewHolder.ll3.setVisibility(View.VISIBLE);

                    // The footer buttons depend on status_code and type together. Only status 10
                    // with type 2 shows the left button, with its label. In every other case both
                    // buttons are hidden, so the labels set for status 0 do not appear.
                    if (myAfterBean.status_code == 0 && myAfterBean.type == 1) {
                        viewHolder.tvItemOrderCancel.setVisibility(View.GONE);
                        viewHolder.tvItemOrderPay.setVisibility(View.GONE);
                        viewHolder.tvItemOrderCancel.setText("取消退款");
                    } else if (myAfterBean.status_code == 0 && myAfterBean.type == 2) {
                        viewHolder.tvItemOrderCancel.setVisibility(View.GONE);
                        viewHolder.tvItemOrderPay.setVisibility(View.GONE);
                        viewHolder.tvItemOrderCancel.setText("取消退货");
                    } else if (myAfterBean.status_code == 10 && myAfterBean.type == 2) {
                        viewHolder.tvItemOrderCancel.setVisibility(View.VISIBLE);
                        viewHolder.tvItemOrderPay.setVisibility(View.GONE);
                        viewHolder.tvItemOrderCancel.setText("填写退货信息");
                    } else {
                        viewHolder.tvItemOrderCancel.setVisibility(View.GONE);
                        viewHolder.tvItemOrderPay.setVisibility(View.GONE);
                    }
                    break;
            }
            // Listeners are reattached on every bind so that reused rows report the item now
            // shown, not the one they were created for.
            viewClick(viewHolder, myAfterBean);
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_item_order_number)
        TextView tvItemOrderNumber;
        @BindView(R.id.tv_item_order_status)
        TextView tvItemOrderStatus;
        @BindView(R.id.tv_item_order_time)
        TextView tvItemOrderTime;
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
        @BindView(R.id.tv_item_order_cancel)
        TextView tvItemOrderCancel;
        @BindView(R.id.tv_item_order_pay)
        TextView tvItemOrderPay;
        @BindView(R.id.ll_3)
        LinearLayout ll3;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * All three sections report a plain item click. The left button also passes its current label,
     * so the listener can tell which action it stands for, while the right button passes only its
     * label.
     */
    private void viewClick(final MyAfterSaleAdapter.ViewHolder viewHolder, final MyAfterSaleBean.ItemsBean myAfterSaleBean) {
        llClick(viewHolder.ll1, myAfterSaleBean);
        llClick(viewHolder.ll2, myAfterSaleBean);
        llClick(viewHolder.ll3, myAfterSaleBean);
        viewHolder.tvItemOrderCancel.setOnClickListener(new View.OnClickListener() {//左边点击事件
            @Override
            public void onClick(View v) {
                // The listener may be null, in which case clicks are ignored.
                if (linstener != null) {
                    linstener.itemcanelClick(myAfterSaleBean.apply_id, viewHolder.tvItemOrderCancel.getText().toString());
                }
            }
        });
        viewHolder.tvItemOrderPay.setOnClickListener(new View.OnClickListener() {//右边点击事件
            @Override
            public void onClick(View v) {
                if (linstener != null) {
                    linstener.itempayClick(viewHolder.tvItemOrderPay.getText().toString());
                }
            }
        });
    }

    private void llClick(View view, final MyAfterSaleBean.ItemsBean myAfterSaleBean) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linstener != null) {
                    // Passes apply_id and type of the item captured when the row was bound.
                    linstener.itemClick(myAfterSaleBean.apply_id, myAfterSaleBean.type);
                }
            }
        });
    }

    public interface OrderItemClickLinstener {
        void itemClick(int id, int type);

        void itemcanelClick(int id, String text);

        void itempayClick(String text);
    }
}
