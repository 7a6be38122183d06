/*
 * Adapter for a circle's masters. Each cell shows a master's avatar and nickname, and when there
 * are fewer than 3 masters one extra trailing cell is labelled for applying to be master. getCount
 * adds this cell on top of the item count kept by BasicAdapter, and initItem decides which kind of
 * cell a position gets. A fresh view is inflated on every getView call, and convertView is not
 * reused.
 */
package com.dorrivex.msmm.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.circle.CircleDetailActvivity;
import com.dorrivex.msmm.UI.gpuimage.base.BasicAdapter;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Widget.Dialog.ApplyMasterDialogFragment;
import com.dorrivex.msmm.Widget.ListView.CircleImageView;
import com.dorrivex.msmm.bean.CircleDetailBean;

import java.util.List;

public class ApplyMasterAdapter extends BasicAdapter<CircleDetailBean.MasterInfoBean> {
    private List<CircleDetailBean.MasterInfoBean> datas;
    /**
     * View-type values that bindData compares against getItemViewType.
     */
    public static final int ITEM_TYPE_ADD = 0;
    public static final int ITEM_TYPE_PHOTO = 1;
    private View itemView = null;
    private CircleImageView civ_head = null;
    private TextView tv_master = null;
    private Context context;
    /**
     * The circle id passed to ApplyMasterDialogFragment from an add cell's tap.
     */
    private String circleId;
    FragmentManager fragmentManager;

    public ApplyMasterAdapter(Context context, String circleId, FragmentManager fragmentManager) {
        this.context = context;
        this.circleId = circleId;
        this.fragmentManager = fragmentManager;
    }

    public List<CircleDetailBean.MasterInfoBean> getDatas() {
        return datas;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return initItem(position);
    }

    /**
     * Example: with 2 masters getCount is 3, so position 2 is the apply cell and positions 0-1
     * show masters. With 3 masters getCount is 3 and every position shows a master. The apply cell
     * leaves the avatar as the layout draws it.
     */
    private View initItem(int position) {

        // The extra last cell is labelled; the grid's item click opens the apply dialog.
        if (position == (getCount() - 1) && getRealCount() < 3) {
            itemView = View.inflate(context, R.layout.item_circle_master_list, null);
            tv_master = (TextView) itemView.findViewById(R.id.tv_master);
            tv_master.setText("申请圈主");
        } else {
            itemView = View.inflate(context, R.layout.item_circle_master_list, null);
            civ_head = (CircleImageView) itemView.findViewById(R.id.civ_head);
            tv_master = (TextView) itemView.findViewById(R.id.tv_master);
            CircleDetailBean.MasterInfoBean masterInfoBean = getItem(position);
            Glide.with(context).load(masterInfoBean.getHeadpic()).centerCrop().dontAnimate().placeholder(R.mipmap.touxiang_two).into(civ_head);
            tv_master.setText(masterInfoBean.nickname);
        }

        return itemView;
    }

    /**
     * The master count from BasicAdapter without the extra cell; needed because getCount is
     * overridden to include it.
     */
    public int getRealCount() {
        return super.getCount();
    }

    /**
     * Adds one cell while there are fewer than 3 masters: 0 masters gives 1 cell, 2 give 3 cells,
     * and 3 or more give exactly the master count.
     */
    @Override
    public int getCount() {
        if (getRealCount() < 3)
            return getRealCount() + 1;
        else
            return getRealCount();
    }

    /**
     * Binds by view type: an add cell labels itself and opens ApplyMasterDialogFragment for
     * circleId when its avatar is tapped, while a master cell loads the avatar and nickname from
     * datas and shows a toast on tap.
     */
    private void bindData(final int position, ViewHolder holder) {
        CircleImageView civ_head = (CircleImageView) holder.$(R.id.civ_head);
        TextView tv_master = (TextView) holder.$(R.id.tv_master);
        if (getItemViewType(position) == ITEM_TYPE_ADD) {
            tv_master.setText("申请圈主");
            civ_head.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ApplyMasterDialogFragment dialogFragment = new ApplyMasterDialogFragment(circleId, context);
                    dialogFragment.show(fragmentManager,
                            CircleDetailActvivity.class.getSimpleName());
                }
            });
        } else {
            CircleDetailBean.MasterInfoBean masterInfoBean = datas.get(position);
            Glide.with(context).load(masterInfoBean.getHeadpic()).placeholder(R.mipmap.touxiang_two).crossFade().into(civ_head);
            tv_master.setText(masterInfoBean.nickname);
            civ_head.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyToast.showToast("正在进入...", (Activity) context);
                }
            });

        }
    }

    /**
     * Wraps one inflated layout so views can be looked up in it by id.
     */
    class ViewHolder {

        private View layoutView;

        ViewHolder(View view) {
            layoutView = view;
        }

        /**
         * The unchecked cast means a wrong target type fails with ClassCastException at the
         * caller's assignment, not here.
         */
        @SuppressWarnings("unchecked")
        public <T extends View> T $(int viewId) {

            View sView = layoutView.findViewById(viewId);
            return (T) sView;

        }


    }

}
