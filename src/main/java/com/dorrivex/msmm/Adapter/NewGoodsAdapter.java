/*
 * Shows a list of ordered goods from a list of GoodsBean_New, each row with picture, name, price,
 * count and description. Row views are looked up once per inflated row through ButterKnife, and
 * the holder is cached in the view's tag. Each bind also attaches a click handler to the row's ll2
 * container, which reports to the OrderItemClickLinstener passed to the constructor.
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
import com.dorrivex.msmm.bean.GoodsBean_New;

import java.util.ArrayList;

public class NewGoodsAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private Context context = MyApplication.context;
    private ArrayList<GoodsBean_New> data = new ArrayList<>();
    /**
     * May be null; clicks are then ignored.
     */
    OrderItemClickLinstener linstener;

    public NewGoodsAdapter(ArrayList<GoodsBean_New> goodsList,OrderItemClickLinstener listener) {
        this.data = goodsList;
        this.linstener = listener;
        inflater = LayoutInflater.from(context);
    }

    public void setData(ArrayList<GoodsBean_New> data) {
        this.data = data;
        notifyDataSetChanged();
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

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order_goods, parent, false);

            // ButterKnife.bind fills the holder's @BindView fields through
            // NewGoodsAdapter$ViewHolder_ViewBinding.
            viewHolder = new ViewHolder(convertView);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (data != null) {

            GoodsBean_New goodBean = data.get(position);

            GlideUtil.setGlideImg(context, goodBean.main_picture, viewHolder.ivSpMyOrderItem, null);
            viewHolder.tvSpMyOrderName.setText(goodBean.name);
            // The price is shown with two decimals after a yuan sign, so 12.5 becomes ¥12.50;
            // buy_nums is prefixed with X.
            viewHolder.tvSpMyOrderMoney.setText("¥" + String.format("%.2f", goodBean.price));
            viewHolder.tvSpMyOrderNumber.setText("X" +goodBean.buy_nums);
            viewHolder.rlSpMyOrderContent.setText(goodBean.context);

            // Runs on each bind and replaces the listener left on a recycled view.
            viewClick(viewHolder);
        }
        return convertView;
    }

    /**
     * 各种点击
     */
    private void viewClick(ViewHolder viewHolder) {
        llClick(viewHolder.ll2);

    }


    /**
     * Holds the row's views; its fields stay null until ButterKnife.bind runs in the constructor.
     */
    static class ViewHolder {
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

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /*
    点击
     */

    private void llClick(View view){
        // Reports the fixed id "1", whichever row was tapped.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(linstener!=null){
                    linstener.itemClick("1");
                }

            }
        });
    }

    /**
     * Callback for taps on a row's ll2 container; id is the value passed by llClick.
     */
    public interface OrderItemClickLinstener{
        void itemClick(String id);
    }
}
