/*
 * Renders a flat list of order rows, where each entry's own type chooses its row kind: a header
 * with submit time and status, a single goods line, or a footer with totals and up to two action
 * buttons. Every row reuses one layout, and for types 1 to 3 exactly one of the containers ll1,
 * ll2 and ll3 is made visible. The footer's button labels come from the entry's status_code, the
 * adapter's type flag and the current user's identity. Taps go to an OrderItemClickLinstener: row
 * taps pass the order id, and button taps pass the button's current label.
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

import com.hyphenate.util.DensityUtil;
import com.dorrivex.msmm.Base.MyApplication;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.GlideUtil;
import com.dorrivex.msmm.bean.OrderBean;
import com.dorrivex.msmm.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;

public class MyOrderAdapter extends BaseAdapter {
    /**
     * Replaced by the constructor and by setData with the caller's list reference. getCount and
     * getView treat a null list as empty.
     */
    private List<OrderBean.ItemsBean> data = new ArrayList<>();
    /**
     * The application-wide context, not a caller's. It is used for inflation, image loading,
     * colour lookup and dp conversion.
     */
    private Context context = MyApplication.context;
    /**
     * In footer rows, 0 selects should_pay_price as the shown amount and other values select
     * goods_total_price. For identity 20 it also picks between two button sets.
     */
    private int type;
    OrderItemClickLinstener linstener;

    private final LayoutInflater inflater;

    /**
     * Keeps references to the list and the listener. The inflater is created once here from the
     * application context.
     */
    public MyOrderAdapter(int type, List<OrderBean.ItemsBean> data, OrderItemClickLinstener linstener) {
        this.data = data;
        this.type = type;
        this.linstener = linstener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Swaps in the new list and asks the attached list view to redraw every row.
     */
    public void setData(List<OrderBean.ItemsBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the entry's own row kind, which getView switches on: 1 is the header, 2 a goods
        // line, 3 the footer.
        return data.get(position).getType();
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
        // Reuses convertView when one is given and reads its holder from the tag. Otherwise it
        // inflates the row layout and stores a new holder as the tag, so every row view carries a
        // ViewHolder.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_shop_order_list_content, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each case sets the visibility of all three containers, because a recycled view may last
        // have shown a different row kind.
        if (data != null) {
            OrderBean.ItemsBean goodBean = data.get(position);
            switch (getItemViewType(position)) {
                case 1:
                    viewHolder.ll1.setVisibility(View.VISIBLE);
                    viewHolder.ll2.setVisibility(View.GONE);
                    viewHolder.ll3.setVisibility(View.GONE);
                    viewHolder.tvItemOrderTime.setText(goodBean.submit_time);
                    viewHolder.tvItemOrderStatus.setText(goodBean.status);
                    break;
                case 2:
                    viewHolder.ll1.setVisibility(View.GONE);
                    viewHolder.ll2.setVisibility(View.VISIBLE);
                    viewHolder.ll3.setVisibility(View.GONE);
                    // A goods-line entry indexes into its order's goods list through
                    // getOrderPosition, so several type-2 entries can share one order and each
                    // show a different item. The index must be within goods.
                    int tempP = goodBean.getOrderPosition();

                    OrderBean.ItemsBean.GoodsBean goodsBean = goodBean.goods.get(tempP);
                    viewHolder.tvSpMyOrderName.setText(goodsBean.goods_name);
                    // Prices show two decimals, for example a sku_price of 12.5 is shown as
                    // ¥12.50.
                    viewHolder.tvSpMyOrderMoney.setText("¥" + String.format("%.2f", goodsBean.sku_price));
                    // Width and height come from the layout params, not the measured size. They
                    // are appended to the picture URL as /WxH, for example a 200 by 200 view
                    // requests sku_picture + "/200x200".
                    int w = viewHolder.ivSpMyOrderItem.getLayoutParams().width;
                    int h = viewHolder.ivSpMyOrderItem.getLayoutParams().height;
                    GlideUtil.setGlideImg(context, goodsBean.sku_picture + "/" + w + "x" + h, viewHolder.ivSpMyOrderItem, null);
                    viewHolder.rlSpMyOrderContent.setText(goodsBean.sku_context);
                    viewHolder.tvSpMyOrderNumber.setText("X " + goodsBean.buy_nums);

                    break;
                case 3:
                    viewHolder.ll1.setVisibility(View.GONE);
                    viewHolder.ll2.setVisibility(View.GONE);
                    viewHolder.ll3.setVisibility(View.VISIBLE);
                    // The count is wrapped in the prefix and suffix labels, for example goods_nums
                    // 3 is shown as 共3件.
                    viewHolder.tvItemOrderNumBottom.setText("共" + goodBean.goods_nums + "件");
                    viewHolder.tv_yunfei.setText("¥" + String.format("%.2f", goodBean.delivery_price));
                    if (type == 0) {
                        viewHolder.tvItemOrderMoney.setText("¥" + String.format("%.2f", goodBean.should_pay_price));
                    } else {
                        viewHolder.tvItemOrderMoney.setText("¥" + String.format("%.2f", goodBean.goods_total_price));
                    }
                    // Null means that button is hidden. Each branch sets only the labels it shows,
                    // so a status code matched by no branch leaves both buttons hidden.
                    String tempLeftBtn = null, tempRightBtn = null;
                    // For identity 20 the labels depend on type as well as status. For example,
                    // status 10 shows only the left cancel label when type is 0, and only the
                    // right ship label otherwise.
                    if (isJX()) {
                        if (goodBean.status_code == -1 || goodBean.status_code == 2) {

                        } else if (goodBean.status_code == 0) {//未付款 经销商
                            if (type == 0) {
                                tempLeftBtn = "取消订单";
                            } else {
                                tempLeftBtn = "取消订单";
                            }
                            if (type == 0) {
                                tempRightBtn = "付款";
                            } else {
                                tempRightBtn = "修改收货人信息";
                            }
                        } else if (goodBean.status_code == 10) {//已下单，代发货 经销商
                            if (type == 0) {
                                tempLeftBtn = "取消订单";
                            } else {
                                tempLeftBtn = null;
                            }
                            if (type == 0) {
                                tempRightBtn = null;
                            } else {
                                tempRightBtn = "发货";
                            }
                        } else if (goodBean.status_code == 20) {//已发货待收货 经销商
                            if (type == 0) {
                                tempLeftBtn = "查看物流";
                            } else {
                                tempLeftBtn = "查看物流";
                            }
                            if (type == 0) {
                                tempRightBtn = "确认收货";
                            } else {
                                tempRightBtn = null;
                            }
                        } else if (goodBean.status_code == 100) {//已完成 经销商
                            if (type == 0) {
                                tempLeftBtn = "查看物流";
                            } else {
                                tempLeftBtn = "查看物流";
                            }
                            if (type == 0) {
                                tempRightBtn = "申请售后";
                            } else {
                                tempRightBtn = null;
                            }
                        }
                    } else {
                        if (goodBean.status_code == -1) {//已取消
                        } else if (goodBean.status_code == 0) {//未付款
                            tempLeftBtn = "取消订单";
                            tempRightBtn = "付款";
                        } else if (goodBean.status_code == 10) {//已下单，代发货
                            tempLeftBtn = "取消订单";
                        } else if (goodBean.status_code == 20) {//已发货待收货
                            tempLeftBtn = "查看物流";
                            tempRightBtn = "确认收货";
                        } else if (goodBean.status_code == 100) {//已收货
                            tempLeftBtn = "查看物流";
                            tempRightBtn = "申请售后";
                            if (UserEntity.getInstance().identity == 30){
                                tempRightBtn = null;
                            }
                        }
                    }
                    // Visibility is set in both directions because a recycled row may still show a
                    // button from the order it displayed before.
                    if (tempLeftBtn == null) {
                        viewHolder.tvItemOrderCancel.setVisibility(View.GONE);
                    } else {
                        viewHolder.tvItemOrderCancel.setVisibility(View.VISIBLE);
                        viewHolder.tvItemOrderCancel.setText(tempLeftBtn);
                    }
                    if (tempRightBtn == null) {
                        viewHolder.tvItemOrderPay.setVisibility(View.GONE);
                    } else {
                        viewHolder.tvItemOrderPay.setVisibility(View.VISIBLE);
                        viewHolder.tvItemOrderPay.setText(tempRightBtn);
                        // The cast needs the button's parent to be a LinearLayout. The width is
                        // 120 dp for the edit-consignee label and reset to 90 dp for every other
                        // label, so a recycled button never keeps the wider size.
                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) viewHolder.tvItemOrderPay.getLayoutParams();
                        if (tempRightBtn.equals("修改收货人信息")) {
                            linearParams.width = DensityUtil.dip2px(context, 120);
                        } else {
                            linearParams.width = DensityUtil.dip2px(context, 90);
                        }
                        viewHolder.tvItemOrderPay.setLayoutParams(linearParams);
                    }
                    // Colours and backgrounds are applied again on every footer bind: black text
                    // on order_my_bg on the left, white text on order_my_bg_i on the right.
                    viewHolder.tvItemOrderCancel.setTextColor(context.getResources().getColor(R.color.color_textcolor_black));
                    viewHolder.tvItemOrderPay.setTextColor(context.getResources().getColor(R.color.white));
                    viewHolder.tvItemOrderCancel.setBackgroundResource(R.drawable.order_my_bg);
                    viewHolder.tvItemOrderPay.setBackgroundResource(R.drawable.order_my_bg_i);
                    break;
            }
            // Listeners are set again on every call so they capture the entry shown now, not the
            // one the recycled view last displayed. This runs for every row kind.
            viewClick(viewHolder, goodBean);
        }
        return convertView;
    }

    /**
     * True only when the current user's identity is 20. It reads the UserEntity singleton on each
     * call, so an identity change shows up at the next redraw.
     */
    private boolean isJX() {
        boolean fage = false;
        if (UserEntity.getInstance().identity == 20) {
            fage = true;
        }
        return fage;
    }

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
        @BindView(R.id.ll_3)
        LinearLayout ll3;
        @BindView(R.id.tv_yunfei)
        TextView tv_yunfei;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * All three containers get the same row-tap handler. The two button handlers read the button
     * text at click time, so the label set in getView becomes the tag passed to the listener. Only
     * the pay handler also passes should_pay_price.
     */
    private void viewClick(ViewHolder viewHolder, final OrderBean.ItemsBean goodBean) {
        llClick(viewHolder.ll1, goodBean);
        llClick(viewHolder.ll2, goodBean);
        llClick(viewHolder.ll3, goodBean);
        viewHolder.tvItemOrderCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linstener != null) {
                    linstener.itemCancelClick(viewHolder.tvItemOrderCancel.getText().toString(), goodBean.oid, goodBean.status_code);
                }
            }
        });

        viewHolder.tvItemOrderPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linstener != null) {
                    linstener.itempayClick(viewHolder.tvItemOrderPay.getText().toString(), goodBean.oid, goodBean.status_code, goodBean.should_pay_price);
                }
            }
        });
    }

    /**
     * Reports only the order id of the bound entry. If no listener was given, taps do nothing.
     */
    private void llClick(View view, final OrderBean.ItemsBean goodBean) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linstener != null) {
                    linstener.itemClick(goodBean.oid);
                }
            }
        });
    }

    /**
     * Callbacks for row and button taps. tag is the tapped button's label, ocode is the order's
     * status_code, and price is its should_pay_price.
     */
    public interface OrderItemClickLinstener {
        void itemClick(int oid);

        void itempayClick(String tag, int oid, int ocode, double price);

        void itemCancelClick(String tag, int oid, int ocode);
    }
}
