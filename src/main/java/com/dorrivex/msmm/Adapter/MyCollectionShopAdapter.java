/*
 * Lists viewed goods with a swipe-to-delete menu and an edit mode that shows checkboxes instead.
 * Checked rows are tracked in currentPosition as position strings, kept sorted by numeric value,
 * and showCheckbox, hideCheckbox, setAll and setNull change the mode or the selection and then
 * redraw. Deletes, item taps and changes to the all-selected state go to the GoodsClickListener,
 * which must be non-null.
 */
package com.dorrivex.msmm.Adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.dorrivex.msmm.Base.MyApplication;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.GlideUtil;
import com.dorrivex.msmm.bean.GoodDetailsBean_New;
import com.dorrivex.msmm.bean.GoodsBean_New;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 足迹里的商品列表: 侧滑删除, 编辑时显示复选框。
 * 勾选的行位置以字符串存在currentPosition里, 按从小到大排列。
 */
public class MyCollectionShopAdapter extends MyBaseAdapter<GoodDetailsBean_New> {

    public List<String> currentPosition = new ArrayList<>();
    private GoodsClickListener listener;
    private boolean isShowCheckbox = false;

    public MyCollectionShopAdapter(List<GoodDetailsBean_New> data, GoodsClickListener listener) {
        super(null, R.layout.item_my_collection_shop, data);
        this.listener = listener;
    }

    public void showCheckbox() {
        isShowCheckbox = true;
        notifyDataSetChanged();
    }

    public void hideCheckbox() {
        isShowCheckbox = false;
        // Leaving edit mode also drops every checked position.
        currentPosition.clear();
        notifyDataSetChanged();
    }

    /**
     * 全选
     */
    public void setAll() {
        currentPosition.clear();
        for (int i = 0; i < getCount(); i++) {
            // For example, 3 rows give "0", "1" and "2", already in order.
            currentPosition.add("" + i);
        }
        notifyDataSetChanged();
    }

    /**
     * 取消全选
     */
    public void setNull() {
        currentPosition.clear();
        notifyDataSetChanged();
    }

    @Override
    public void bindData(ViewHolder vh, GoodDetailsBean_New data, final int position) {
        final GoodsBean_New goods = data.goods;
        ImageView ivPic = (ImageView) vh.$(R.id.iv_sp_my_order_item);
        // Asks for the image at the view's layout size, so a width of 200 and a height of 200
        // append "/200x200" to main_picture.
        GlideUtil.setGlideImg(MyApplication.context, goods.main_picture + "/" + ivPic.getLayoutParams().width
                + "x" + ivPic.getLayoutParams().height, ivPic, null);
        ((TextView) vh.$(R.id.tv_sp_my_order_name)).setText(goods.name);
        ((TextView) vh.$(R.id.rl_sp_my_order_content)).setText("¥" + String.format("%.2f", goods.discount_price));
        // 已下架
        vh.$(R.id.iv_xiajia).setVisibility(goods.is_top ? View.GONE : View.VISIBLE);

        final SwipeMenuLayout sml = (SwipeMenuLayout) vh.$(R.id.sml);
        // Swiping is off in edit mode, and a row left open is closed.
        sml.setSwipeEnable(!isShowCheckbox);
        if (isShowCheckbox) {
            sml.quickClose();
        }
        vh.$(R.id.btn_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sml.quickClose();
                // Reports the row position as a string, and the adapter itself removes nothing.
                listener.goodsClick("" + position);
            }
        });
        vh.$(R.id.ll_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.itemClick(goods.gid);
            }
        });

        CheckBox checkBox = (CheckBox) vh.$(R.id.check_box);
        checkBox.setVisibility(isShowCheckbox ? View.VISIBLE : View.GONE);
        // Clearing the listener first stops setChecked on a recycled row from firing the previous
        // row's handler and editing currentPosition.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(currentPosition.contains("" + position));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (!currentPosition.contains("" + position)) {
                        currentPosition.add("" + position);
                        // A numeric sort keeps "10" after "9", where plain string order would put
                        // it first.
                        Collections.sort(currentPosition, new Comparator<String>() {
                            @Override
                            public int compare(String a, String b) {
                                return Integer.parseInt(a) - Integer.parseInt(b);
                            }
                        });
                    }
                    // isAll fires once every row is checked, for example 5 of 5.
                    if (currentPosition.size() == getData().size()) {
                        listener.isAll();
                    }
                } else {
                    // Removes the matching string by value, not by index.
                    currentPosition.remove("" + position);
                    // notAll fires on every uncheck, even when not all rows were checked.
                    listener.notAll();
                }
            }
        });
    }

    public interface GoodsClickListener {
        /**
         * 侧滑删除, position为行位置的字符串
         */
        void goodsClick(String position);

        void isAll();

        void notAll();

        void itemClick(String gid);
    }
}
