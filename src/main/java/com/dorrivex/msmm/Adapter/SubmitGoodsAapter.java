/*
 * Shows at most four goods pictures in a RecyclerView for order submission, loading each
 * GoodsBean_New main_picture with GlideUtil.
 */
package com.dorrivex.msmm.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorrivex.msmm.Base.MyApplication;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.GlideUtil;
import com.dorrivex.msmm.Widget.DialogLoading;
import com.dorrivex.msmm.bean.GoodsBean_New;

import java.util.ArrayList;
import java.util.List;

public class SubmitGoodsAapter extends RecyclerView.Adapter<SubmitGoodsAapter.MyHolder>{
    /**
     * The constructor replaces this list, and a null argument is handled by getItemCount.
     */
    private List<GoodsBean_New> data=new ArrayList<>();
    private DialogLoading dialogLoading;

    public SubmitGoodsAapter(List<GoodsBean_New> data, DialogLoading dialogLoading) {
        this.data = data;
        this.dialogLoading=dialogLoading;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent.
        View view=View.inflate(parent.getContext(), R.layout.item_order_submit_goods,null);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        GoodsBean_New goodsBean_new=data.get(position);
        // Only the main picture is bound; no other field of the goods item is shown.
        GlideUtil.setGlideImg(MyApplication.context,goodsBean_new.main_picture,holder.iv_pic,null);
    }

    @Override
    public int getItemCount() {
        // The count is capped at 4, so with 7 goods only the first 4 are shown; a null list gives
        // 0.
        int data_Length = 0;
        if (data == null) {
            data_Length = 0;
        } else if (data.size() >4) {
            data_Length = 4;
        } else {
            data_Length = data.size();
        }
        return data_Length;
    }

    class MyHolder extends RecyclerView.ViewHolder{
        private ImageView iv_pic;
        public MyHolder(View itemView) {
            super(itemView);
            iv_pic= (ImageView) itemView.findViewById(R.id.iv_pic);
        }
    }
}
