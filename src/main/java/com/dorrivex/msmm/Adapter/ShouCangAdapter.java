/*
 * Shows a list of ShouCangBean items as swipeable rows, each with an image, a name, a price, a
 * delete button and an optional checkbox. getView binds each row from data; while edit mode is on
 * (showCheckbox), swiping is turned off and the checkboxes are shown. currentPosition is the
 * selection shared by the checkbox listeners, setAll, setNull and getCurrentGoods, and it holds
 * gids as strings, not positions. Clicks and selection changes go out through GoodsClickListener.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.dorrivex.msmm.Base.MyApplication;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.GlideUtil;
import com.dorrivex.msmm.bean.ShouCangBean;

import java.util.ArrayList;
import java.util.List;

public class ShouCangAdapter extends BaseAdapter {
    private List<ShouCangBean.ItemsBean> data = new ArrayList<>();
        /**
         * Selected gids as strings, for example "42". The checkbox listener adds a gid only if it
         * is not already present.
         */
        public List<String> currentPosition=new ArrayList<>();
    /**
     * The application context is used for inflating and for image loading, so the adapter needs no
     * Activity.
     */
    private Context context = MyApplication.context;
    private boolean isShowCheckbox = false;//是否显示复选框
    private GoodsClickListener listener;
    private final LayoutInflater inflater;

    /**
     * The inflater is built here from the application context, which must already be set when the
     * adapter is created.
     */
    public ShouCangAdapter(List<ShouCangBean.ItemsBean> data, GoodsClickListener listener) {
        this.data = data;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list without touching currentPosition, so gids selected earlier stay selected.
     */
    public void setData(List<ShouCangBean.ItemsBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives an empty adapter rather than a crash.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Rows are recycled: a fresh row gets a ViewHolder stored as its tag, and a reused row
        // takes the tag back instead of looking up its views again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_collection_shop, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (data != null) {
            final ShouCangBean.ItemsBean goodDetailsBean = data.get(position);
            if (data != null) {
                // The image view's layout-param size is added to the picture URL, e.g. width 200
                // and height 150 give main_picture + "/200x150".
                int width = holder.ivSpMyOrderItem.getLayoutParams().width;
                int height = holder.ivSpMyOrderItem.getLayoutParams().height;
                GlideUtil.setGlideImg(context, goodDetailsBean.main_picture + "/" + width + "x" + height, holder.ivSpMyOrderItem, null);
                holder.tvSpMyOrderName.setText(goodDetailsBean.name);
                // The price is shown with two decimals, so a discount_price of 12.5 appears as
                // ¥12.50.
                holder.rlSpMyOrderContent.setText("¥" + String.format("%.2f", Double.valueOf(goodDetailsBean.discount_price)));
                if (goodDetailsBean.status == 0) {//已下架
                    holder.ll2.setBackgroundResource(R.color.FFF4F1F1);
                    holder.iv_xiajia.setVisibility(View.VISIBLE);
                } else {
                    holder.ll2.setBackgroundResource(R.color.fbfbfb);
                    holder.iv_xiajia.setVisibility(View.GONE);
                }
                //全选或取消
                if (isShowCheckbox == true) {
                    holder.checkBox.setVisibility(View.VISIBLE);
                    // Swiping is turned off and any open menu is closed, so the delete menu cannot
                    // be used while items are being selected.
                    holder.sml.setSwipeEnable(false);
                    holder.sml.quickClose();
                    // The old listener is removed first because a recycled row still carries the
                    // listener of the item it showed before. Without this, setChecked would change
                    // that item's selection.
                    holder.checkBox.setOnCheckedChangeListener(null);
                    // The box follows the selection, which setAll fills and setNull clears.
                    holder.checkBox.setChecked(currentPosition.contains("" + goodDetailsBean.gid));
                } else {
                    holder.checkBox.setVisibility(View.GONE);
                    holder.sml.setSwipeEnable(true);
                }
                // The click listener below needs a final reference to the holder so that it can
                // close this row's swipe menu.
                final ViewHolder finalHolder = holder;
                holder.btnDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finalHolder.sml.quickClose();
                        if(listener != null){
                            // The position passed is the one captured at bind time.
                            listener.delItem(position);
                        }
                    }
                });
                holder.ll2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            // The row click reports the item's gid as a string together with its
                            // status.
                            listener.itemClick("" + goodDetailsBean.gid,goodDetailsBean.status);
                        }
                    }
                });
                holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            // A duplicate gid is ignored, so currentPosition never holds the same
                            // gid twice.
                            for (int i = 0; i < currentPosition.size(); i++) {
                                if (currentPosition.get(i).equals(goodDetailsBean.gid+"")) {
                                    return;
                                }
                            }
                            currentPosition.add("" + goodDetailsBean.gid);
                            // All items count as selected once the selection size reaches the list
                            // size. For example, with 3 items, ticking the third one calls isAll.
                            if (currentPosition.size() == data.size()) {
                                listener.isAll();
                            }
                        } else {
                            // Any untick means not all items are selected, so notAll is sent
                            // before the gid is removed.
                            listener.notAll();
                            for (int i = 0; i < currentPosition.size(); i++) {
                                if (currentPosition.get(i).equals(goodDetailsBean.gid+"")) {
                                    currentPosition.remove(i);
                                }
                            }
                        }
                    }
                });
            }
        }
        return convertView;
    }

    /**
     * Rebinding every row shows the checkboxes and locks swiping. hideCheckbox undoes both and
     * leaves currentPosition as it is.
     */
    public void showCheckbox() {
        isShowCheckbox = true;
        notifyDataSetChanged();
    }

    public void hideCheckbox() {
        isShowCheckbox = false;
        notifyDataSetChanged();
    }

    /**
     * Selects every gid, so every rebound row ticks its box.
     */
    public void setAll() {
        // Clearing first keeps gids from being added twice when some were already selected.
        currentPosition.clear();
        for (ShouCangBean.ItemsBean item : data) {
            currentPosition.add("" + item.gid);
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the selection, so every row is unticked when it is rebound.
     */
    public void setNull() {
        currentPosition.clear();
        notifyDataSetChanged();
    }

    class ViewHolder {
        @BindView(R.id.check_box)
        CheckBox checkBox;
        @BindView(R.id.iv_sp_my_order_item)
        ImageView ivSpMyOrderItem;
        @BindView(R.id.iv_xiajia)
        ImageView iv_xiajia;
        @BindView(R.id.tv_sp_my_order_name)
        TextView tvSpMyOrderName;
        @BindView(R.id.rl_sp_my_order_content)
        TextView rlSpMyOrderContent;
        @BindView(R.id.ll_2)
        LinearLayout ll2;
        @BindView(R.id.btn_del)
        TextView btnDel;
        @BindView(R.id.sml)
        SwipeMenuLayout sml;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives row clicks, changes to the all-selected state and delete requests.
     */
    public interface GoodsClickListener {
        void itemClick(String id,int status);

        void isAll();
        void notAll();

        void delItem(int position);
    }
    /**
     * Returns the live selection list, so a caller that changes it also changes what the rows show
     * as ticked.
     */
    public List<String> getCurrentGoods(){
        return currentPosition;
    }
}
