/*
 * Lists pay options in a RecyclerView, where each PayModel's type picks the row kind: 1001 gives
 * an amount row and 1002 gives a row that moves on to OtherAdmireActivity. Rows receive
 * PayModel.data through BaseViewHolder.setData. Both kinds share lastPressIndex, the single
 * highlighted position, which a click toggles before notifyDataSetChanged rebinds everything. An
 * amount click reports the shown amount through GetMoneyListener. A click on the other row starts
 * the activity with the stored id and finishes the hosting BaseActivity.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrivex.msmm.Base.BaseActivity;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.OtherAdmireActivity;
import com.dorrivex.msmm.bean.PayModel;

import java.util.ArrayList;

public class PayTypeAdapter extends RecyclerView.Adapter<PayTypeAdapter.BaseViewHolder> {

    private ArrayList<PayModel> dataList = new ArrayList<>();

    /**
     * -1 means no row is highlighted. Clicking another row moves the highlight; clicking the
     * highlighted row clears it. For example, clicks on rows 0 then 2 leave 2, and a further click
     * on 2 gives -1.
     */
    private int lastPressIndex = -1;
    private GetMoneyListener getMoneyListener;
    private String id;
    private BaseActivity context;

    public PayTypeAdapter(BaseActivity context, String id) {
        this.id = id;
        this.context = context;
    }

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * are not seen; null or empty input just clears the list.
     */
    public void replaceAll(ArrayList<PayModel> list) {
        dataList.clear();
        if (list != null && list.size() > 0)
            dataList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        BaseViewHolder holder = null;
        switch (viewType) {
            case 1001:
                holder = new PayViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.admir_pay, parent, false));
                break;
            case 1002:
                holder = new OtherViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.admir_other_pay, parent, false));
                break;
        }
        return holder;
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View view) {
            super(view);

        }

        /**
         * Does nothing by default; each row kind overrides it to cast the data to PayModel.PayBean
         * and draw itself.
         */
        void setData(Object data) {

        }
    }

    @Override
    public int getItemViewType(int position) {
        // The model's type field is used directly as the view type, so it has to be one of the
        // values onCreateViewHolder handles.
        return dataList.get(position).type;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.setData(dataList.get(position).data);
    }


    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    private class PayViewHolder extends BaseViewHolder {
        RelativeLayout rl_one;
        TextView tv_one, tv_one_yuan;

        public PayViewHolder(View view) {
            super(view);
            rl_one = (RelativeLayout) view.findViewById(R.id.rl_one);
            tv_one = (TextView) view.findViewById(R.id.tv_one);
            tv_one_yuan = (TextView) view.findViewById(R.id.tv_one_yuan);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the trimmed amount text before the highlight changes, so the
                    // listener must be set before any click.
                    getMoneyListener.getMoney(tv_one.getText().toString().trim());
                    int position = getAdapterPosition();
                    if (lastPressIndex == position) lastPressIndex = -1;
                    else lastPressIndex = position;
                    // A full rebind is needed because the previously highlighted row, wherever it
                    // is, must lose its selected look.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        void setData(Object data) {

            if (data != null) {
                PayModel.PayBean payModel = (PayModel.PayBean) data;
                tv_one.setText(payModel.yuanNum);
                tv_one_yuan.setText(payModel.yuan);
                // Selection shows as the container's selected state plus white text; every other
                // row gets color_wash text.
                if (getAdapterPosition() == lastPressIndex) {
                    rl_one.setSelected(true);
                    tv_one_yuan.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
                    tv_one.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
                } else {
                    rl_one.setSelected(false);
                    tv_one_yuan.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_wash));
                    tv_one.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_wash));
                }
            }
        }
    }

    private class OtherViewHolder extends BaseViewHolder {
        RelativeLayout rl_other;
        TextView tv_other;

        public OtherViewHolder(View view) {
            super(view);
            rl_other = (RelativeLayout) view.findViewById(R.id.rl_other);
            tv_other = (TextView) view.findViewById(R.id.tv_other);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (lastPressIndex == position) lastPressIndex = -1;
                    else lastPressIndex = position;
                    notifyDataSetChanged();

                    // The launch carries the id given to the constructor, and finish() closes the
                    // pay screen behind it.
                    Intent intent = new Intent(context, OtherAdmireActivity.class);
                    intent.putExtra("id", id);
                    context.startActivity(intent);
                    context.finish();
                }
            });
        }

        @Override
        void setData(Object data) {
            // The super call has no effect, since the base setData is empty.
            super.setData(data);

            if (data != null) {
                PayModel.PayBean payModel = (PayModel.PayBean) data;
                // This row shows only yuanNum; the yuan field is not drawn here.
                tv_other.setText(payModel.yuanNum);

                if (getAdapterPosition() == lastPressIndex) {
                    rl_other.setSelected(true);
                    tv_other.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.white));

                } else {
                    rl_other.setSelected(false);
                    tv_other.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_wash));
                }
            }
        }
    }


    public interface GetMoneyListener {
        /**
         * 选择金额
         *
         * @param moneyNum 金额
         */
        void getMoney(String moneyNum);
    }

    public void setGetMoneyListener(GetMoneyListener getMoneyListener) {
        this.getMoneyListener = getMoneyListener;
    }

}
