/*
 * Drives the shopping cart list over a flat list in which seller header rows (type 1) precede
 * goods rows (type 2), with the rows of one seller matched by equal name. Check state lives in
 * each row's isCheck. The header and goods checkboxes update it across the seller's rows, and
 * onCheckChanged then reports whether all goods are checked, rebinds the list and asks the
 * listener to recompute the total. Quantity changes, spec choice and item taps go to the listener
 * with the row position or goods id, and sizeView remembers which spec text setView should fill
 * in.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.widget.EditGoodsNumsDialogFragment;
import com.dorrivex.msmm.Utils.GlideUtil;
import com.dorrivex.msmm.bean.GoodBean_New;
import com.dorrivex.msmm.bean.GoodsBean_New;

import java.util.List;

/**
 * 购物车: 数据是AnalyticaldataUtil.handle2List展开后的行, type 1为商家行, type 2为商品行
 * (商品为getOrderItem().get(getOrderPosition())); 同一商家的行name相同。
 * 勾选只改行的isCheck, 数量的增减和修改交给ShopCarClickListener。
 */
public class ShopCarItemAdapter extends BaseAdapter {

    private List<GoodBean_New> list;
    private ShopCarClickListener listener;
    private Context context;
    /**
     * 最近一次点击规格的行的规格文字, setView写入所选规格
     */
    private TextView sizeView;

    public ShopCarItemAdapter(List<GoodBean_New> list, ShopCarClickListener listener, Context context) {
        this.list = list;
        this.listener = listener;
        this.context = context;
    }

    /**
     * Replaces the row list and rebinds; row positions given to the listener before this call
     * refer to the old list.
     */
    public void setData(List<GoodBean_New> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * 商品行在其商家商品中的位置
     */
    public int getItemPosition(int position) {
        return list.get(position).getOrderPosition();
    }

    /**
     * Writes the chosen spec text into the row whose spec was tapped last; does nothing if no spec
     * has been tapped yet.
     */
    public void setView(String fit) {
        if (sizeView != null) {
            sizeView.setText(fit);
        }
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_car, parent, false);
        }
        final GoodBean_New row = list.get(position);
        boolean isHeader = row.getType() == 1;
        // A recycled view may have shown either row type, so both sections are set each time.
        convertView.findViewById(R.id.ll_header).setVisibility(isHeader ? View.VISIBLE : View.GONE);
        convertView.findViewById(R.id.ll_goods).setVisibility(isHeader ? View.GONE : View.VISIBLE);
        if (isHeader) {
            ((TextView) convertView.findViewById(R.id.tv_seller)).setText(row.getSeller_name());
            CheckBox cbGroup = (CheckBox) convertView.findViewById(R.id.cb_group);
            cbGroup.setChecked(row.isCheck);
            cbGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isCheck = ((CheckBox) v).isChecked();
                    for (GoodBean_New item : list) {
                        // Every row whose name equals the header's, including the header itself,
                        // gets the new state; e.g. a seller with two goods sets all three rows.
                        // Every row's name must be non-null here.
                        if (item.name.equals(row.name)) {
                            item.isCheck = isCheck;
                        }
                    }
                    onCheckChanged();
                }
            });
            return convertView;
        }

        // Header rows returned above, so from here row is a goods row, and getOrderPosition must
        // be a valid index into getOrderItem().
        final GoodsBean_New goods = row.getOrderItem().get(row.getOrderPosition());
        CheckBox cbGoods = (CheckBox) convertView.findViewById(R.id.cb_goods);
        cbGoods.setChecked(row.isCheck);
        cbGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                row.isCheck = ((CheckBox) v).isChecked();
                // 商家行随其商品全选而勾选
                GoodBean_New header = null;
                // all ends true only if every goods row of this seller is checked; e.g. two goods
                // with one unchecked leave the header unchecked.
                boolean all = true;
                for (GoodBean_New item : list) {
                    if (item.name.equals(row.name)) {
                        if (item.getType() == 1) {
                            header = item;
                        } else if (!item.isCheck) {
                            all = false;
                        }
                    }
                }
                if (header != null) {
                    header.isCheck = all;
                }
                onCheckChanged();
            }
        });
        GlideUtil.setGlideImg(context, goods.main_picture, (ImageView) convertView.findViewById(R.id.iv_pic), null);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(goods.name);
        ((TextView) convertView.findViewById(R.id.tv_price)).setText("¥" + String.format("%.2f", goods.discount_price));
        // The row is marked invalid when is_top is false or the quantity exceeds stock, e.g.
        // buy_nums 3 with stock 2.
        convertView.findViewById(R.id.tv_invalid).setVisibility(
                !goods.is_top || goods.buy_nums > goods.stock ? View.VISIBLE : View.GONE);
        final TextView tvSize = (TextView) convertView.findViewById(R.id.tv_size);
        tvSize.setText(goods.context);
        tvSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remembered so that setView can later write the spec chosen for this gid into
                // this row's text.
                sizeView = tvSize;
                listener.onLLSizeClick(goods.gid);
            }
        });
        final TextView tvNum = (TextView) convertView.findViewById(R.id.tv_num);
        tvNum.setText("" + goods.buy_nums);
        convertView.findViewById(R.id.tv_reduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count view is passed so the listener can update the shown number itself; the
                // adapter does not change buy_nums.
                listener.doReduce(position, tvNum);
            }
        });
        convertView.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.doAdd(position, tvNum);
            }
        });
        tvNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // context must be a FragmentActivity for this cast; the dialog opens with the
                // current buy_nums.
                EditGoodsNumsDialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(), goods.buy_nums,
                        new EditGoodsNumsDialogFragment.OnDialogListener() {
                            @Override
                            public boolean onDialogClick(boolean isOk, int num) {
                                if (isOk) {
                                    // An OK with 0 returns false and never calls changeNum; a
                                    // cancel or any other OK returns true.
                                    if (num == 0) {
                                        return false;
                                    }
                                    listener.changeNum(position, tvNum, num);
                                }
                                return true;
                            }
                        });
            }
        });
        convertView.findViewById(R.id.ll_goods).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.itemClick(goods.gid);
            }
        });
        return convertView;
    }

    /**
     * 勾选变化后: 通知是否全部商品都已勾选, 刷新列表并重新计算合计
     */
    private void onCheckChanged() {
        // Only goods rows count; with no goods rows, all stays true and checkAll(true) is
        // reported.
        boolean all = true;
        for (GoodBean_New item : list) {
            if (item.getType() == 2 && !item.isCheck) {
                all = false;
            }
        }
        listener.checkAll(all);
        notifyDataSetChanged();
        // The total is recomputed last, after every isCheck change above has been applied and the
        // rows rebound.
        listener.setResult();
    }

    public interface ShopCarClickListener {
        /**
         * 点击了商品规格
         */
        void onLLSizeClick(String gid);

        /**
         * 重新计算合计
         */
        void setResult();

        void checkAll(boolean isCheck);

        void doAdd(int position, View showCountView);

        void doReduce(int position, View showCountView);

        void changeNum(int position, View showCountView, int num);

        void itemClick(String gid);
    }
}
