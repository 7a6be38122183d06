/*
 * Lists orders in an ExpandableListView, with one group per OrderEntity and one child row per
 * ordered product. Each group shows the order number and, for status 3, a delete action. An order
 * whose offline flag is 1 gets one extra last child that holds an offline-pickup button.
 * getChildrenCount and getChildView must agree on that extra row: the count adds it, and the view
 * method detects it through isLastChild. Delete and pickup taps are reported through the two
 * listener interfaces, which callers set through the setters.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Base.BaseViewHolder;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.entity.OrderEntity;
import com.dorrivex.msmm.entity.OrderGoodsEntity;

import java.util.ArrayList;

public class OrderExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * The list is held by reference. setData swaps in the caller's list and ignores null.
     */
    private ArrayList<OrderEntity> data = new ArrayList<>();
    private Context context;
    public OnDeleteOrderListener onDeleteOrderListener;
    public OnOfflineGetListener onOfflineGetListener;

    public OrderExpandableListAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<OrderEntity> list) {
        if (list != null) {
            data = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getGroupCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        OrderEntity orderEntity = getGroup(groupPosition);
        // For an offline order the count is the number of goods plus one, so 3 goods give 4
        // children, and the fourth is the pickup button row.
        return getGroup(groupPosition).offline == 1 ?
                orderEntity.goods.size() + 1 : orderEntity.goods.size();
    }

    @Override
    public OrderEntity getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public OrderGoodsEntity getChild(int groupPosition, int childPosition) {
        // Within this class the extra pickup position is never passed here, since getChildView
        // handles that position first.
        return getGroup(groupPosition).goods.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new GroupViewHolder(parent.getContext());
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }
        bindGroupView(isExpanded, viewHolder, groupPosition, parent);
        return viewHolder.getConvertView();
    }

    private void bindGroupView(boolean isExpanded, GroupViewHolder viewHolder, int groupPosition, ViewGroup parent) {
        final OrderEntity item = data.get(groupPosition);
        viewHolder.tv_orderId.setText("订单号：" + item.sn);

        // Groups are forced open on every bind, so the products of every order stay visible.
        if (!isExpanded) {
            ((ExpandableListView) parent).expandGroup(groupPosition);
        }

        // Only status 3 shows the delete action. Any other status hides it, which also resets a
        // recycled header.
        if (item.status == 3) {
            viewHolder.tv_del.setVisibility(View.VISIBLE);
            viewHolder.tv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called without a null check, so setOnDeleteOrderListener
                    // must run before the first tap on a delete action.
                    onDeleteOrderListener.deleteOrder(item.id);
                }
            });
        } else {
            viewHolder.tv_del.setVisibility(View.GONE);
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View convertView1;
        final OrderEntity item = getGroup(groupPosition);
        // With offline 1 the last child index equals goods.size(), one past the products, so it
        // must take this branch before any goods lookup.
        if ((isLastChild) && (item.offline == 1)) {
            LastChildViewHolder lastChildViewHolder;
            // Two child layouts share the recycled views, so a recycled view is reused only when
            // its tag holds the matching holder type. Otherwise a new holder is built.
            if (convertView == null || !(convertView.getTag() instanceof LastChildViewHolder)) {
                lastChildViewHolder = new LastChildViewHolder(parent.getContext());
            } else {
                lastChildViewHolder = (LastChildViewHolder) convertView.getTag();
            }
            // The pickup tap reports the order number, not the id used for deletion. Like the
            // delete listener, it needs its setter called first.
            lastChildViewHolder.btn_offlineget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOfflineGetListener.offlineGet(item.sn);
                }
            });
            convertView1 = lastChildViewHolder.getConvertView();
        } else {
            ChildViewHolder viewHolder;
            if (convertView == null || !(convertView.getTag() instanceof ChildViewHolder)) {
                viewHolder = new ChildViewHolder(parent.getContext());
            } else {
                viewHolder = (ChildViewHolder) convertView.getTag();
            }
            // This overload fills a product row from the goods entry at the same child position.
            bindGroupView(viewHolder, groupPosition, childPosition);
            convertView1 = viewHolder.getConvertView();
        }
        return convertView1;
    }

    private void bindGroupView(ChildViewHolder viewHolder, int groupPosition, int childPosition) {
        OrderGoodsEntity item = getChild(groupPosition, childPosition);
        ImageLoader.getInstance().displayImage(item.getPpic(), viewHolder.img_headpic, ImageLoaderHelper.options);

        viewHolder.tv_name.setText(item.pname);
        // A pricetype of 1 shows money, and any other value shows the amount in 花豆, so 20 gives
        // '¥: 20' or '20花豆'.
        if (item.pricetype == 1) {
            viewHolder.tv_price.setText("¥: " + item.pprice);
        } else {
            viewHolder.tv_price.setText(item.pprice + "花豆");
        }
        viewHolder.tv_num.setText("x" + item.pnum);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setOnDeleteOrderListener(OnDeleteOrderListener onDeleteOrderListener) {
        this.onDeleteOrderListener = onDeleteOrderListener;
    }

    public void setOnOfflineGetListener(OnOfflineGetListener onOfflineGetListener) {
        this.onOfflineGetListener = onOfflineGetListener;
    }


    /*Child_ViewHolder*/
    public class ChildViewHolder extends BaseViewHolder {
        public ImageView img_headpic = $(R.id.img_headpic);
        public TextView tv_name = $(R.id.tv_name);
        public TextView tv_price = $(R.id.tv_price);
        public TextView tv_num = $(R.id.tv_num);
        public TextView tv_offlineget = $(R.id.tv_offlineget);
        public LinearLayout layout_bottom = $(R.id.layout_bottom);

        public ChildViewHolder(Context context) {
            super(context, R.layout.item_orderchildview);
        }
    }

    /*Group_ViewHolder*/
    public class GroupViewHolder extends BaseViewHolder {
        public TextView tv_orderId = $(R.id.tv_orderId);
        public TextView tv_del = $(R.id.tv_del);

        public GroupViewHolder(Context context) {
            super(context, R.layout.item_ordergroupview);
        }
    }

    /*LastChild_ViewHolder*/
    public class LastChildViewHolder extends BaseViewHolder {
        /**
         * The button whose listener getChildView sets each time the pickup row is bound.
         */
        public Button btn_offlineget = $(R.id.btn_offlineget);

        public LastChildViewHolder(Context context) {
            super(context, R.layout.item_offlineget);
        }
    }

    /**
     * Receives the order number of the order whose pickup button was tapped.
     */
    public interface OnOfflineGetListener {
        void offlineGet(String orderSN);
    }

    /**
     * Receives the id of a status 3 order whose delete text was tapped.
     */
    public interface OnDeleteOrderListener {
        void deleteOrder(String orderId);
    }

}
