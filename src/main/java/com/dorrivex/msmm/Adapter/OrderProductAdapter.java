/*
 * Binds shopping-cart rows from OrderCarGoodBean and forwards each user action to two optional
 * callbacks set after construction: CheckInterface for the check box and ModifyCountInterface for
 * minus, plus and typed quantities. The adapter itself writes only the bean's isChoosed flag.
 * Quantity changes are left to the listener, which receives the row position and the tv_num view.
 * The minus and plus colours are derived from the shown count at bind time, so they only change
 * when the row is rebound. The quantity dialog requires the context to be an OrderHomeActivity.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.order.OrderHomeActivity;
import com.dorrivex.msmm.Utils.GlideUtil;
import com.dorrivex.msmm.Widget.Dialog.EditGoodsNumsDialogFragment;
import com.dorrivex.msmm.Widget.DialogLoading;
import com.dorrivex.msmm.bean.OrderCarGoodBean;

public class OrderProductAdapter extends MyBaseAdapter<OrderCarGoodBean> {

    private CheckInterface checkInterface;
    private ModifyCountInterface modifyCountInterface;
    private Context context;
    private DialogLoading dialogLoading;

    public OrderProductAdapter(Context context, int resId, DialogLoading dialogLoading) {
        super(context, resId);
        this.context = context;
        this.dialogLoading = dialogLoading;
    }

    @Override
    public void bindData(ViewHolder vh, final OrderCarGoodBean data, final int position) {
        final CheckBox check_box = vh.$(R.id.check_box);
        ImageView iv_pic = vh.$(R.id.iv_pic);
        TextView tv_price = vh.$(R.id.tv_price);
        TextView tv_reduce = vh.$(R.id.tv_reduce);
        final TextView tv_num = vh.$(R.id.tv_num);
        TextView tv_add = vh.$(R.id.tv_add);
        TextView tv_title = vh.$(R.id.tv_title);

        GlideUtil.setGlideImg(context, data.image, iv_pic, dialogLoading);
        tv_price.setText("¥" + String.format("%.2f" , Double.valueOf(data.price)));
        tv_num.setText(data.nums + "");
        // The title is the goods name, one space, then the SKU text.
        tv_title.setText(data.goods_name+" "+data.sku_context);

        check_box.setChecked(data.isChoosed);
        check_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writing the state back to the bean keeps the box correct when this recycled row
                // is later bound to another item and then back.
                data.isChoosed = ((CheckBox) v).isChecked();
                check_box.setChecked(((CheckBox) v).isChecked());
                if (checkInterface != null)
                    // 向外暴露接口
                    checkInterface.checkClick(position, ((CheckBox) v)
                            .isChecked());
            }
        });
        tv_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (modifyCountInterface != null) {
                    // Passes the count view and the row's current check state; nothing happens
                    // here if no listener is set.
                    modifyCountInterface.doReduce(position, tv_num, check_box.isChecked());
                }
            }
        });
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyCountInterface.doAdd(position, tv_num, check_box.isChecked());
            }
        });

        // The minus sign turns gray at a count of exactly "1" and the plus sign at "999"; this
        // only recolours them, and clicks are still forwarded.
        if (tv_num.getText().toString().equals("1")) {
            tv_reduce.setTextColor(context.getResources().getColor(R.color.color_textcolor_gray));
        } else {
            tv_reduce.setTextColor(context.getResources().getColor(R.color.black));
        }
        if (tv_num.getText().toString().equals("999")) {
            tv_add.setTextColor(context.getResources().getColor(R.color.color_textcolor_gray));
        } else {
            tv_add.setTextColor(context.getResources().getColor(R.color.black));
        }

        tv_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast means this adapter throws ClassCastException if it was built with any
                // context other than OrderHomeActivity; the dialog opens with the bean's current
                // nums.
                EditGoodsNumsDialogFragment.show(((OrderHomeActivity)context).getSupportFragmentManager(), data.nums, new EditGoodsNumsDialogFragment.OnDialogListener() {

                    @Override
                    public boolean onDialogClick(boolean confim, int num) {
                        if (confim) {
                            // A confirmed zero returns false and skips changeNum. Any other
                            // confirmed number goes to changeNum. A cancel returns true with no
                            // call.
                            if(num==0){
                                return false;
                            }
                            if (modifyCountInterface != null) {
                                modifyCountInterface.changeNum(position, tv_num, num);
                            }
                        }
                        return true;
                    }
                });

            }
        });
    }


    /**
     * 复选框接口
     */
    public interface CheckInterface {
        /**
         * 组选框状态改变触发的事件
         *
         * @param position 元素位置
         * @param isChecked 元素选中与否
         */
        void checkClick(int position, boolean isChecked);
    }

    /**
     * 改变数量接口
     */
    public interface ModifyCountInterface {
        /**
         * 增加操作
         *
         * @param position 元素位置
         * @param isChecked 元素选中与否
         */
        void doAdd(int position, View showCountView, boolean isChecked);

        /**
         * 删减操作
         */
        void doReduce(int position, View showCountView, boolean isChecked);


        /**
         * From this adapter it is only called with a confirmed, nonzero quantity typed into the
         * edit dialog.
         */
        void changeNum(int position, View showCountView, int count);
    }

    /**
     * Optional; without it a click still updates isChoosed on the bean, but no one is notified.
     */
    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    public void setModifyCountInterface(
            ModifyCountInterface modifyCountInterface) {
        this.modifyCountInterface = modifyCountInterface;
    }
}
