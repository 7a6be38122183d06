/*
 * Shows the invite table as a ListView: position 0 is a header row and every row is striped by
 * index. With a null list it shows the header plus one row of dashes; otherwise the count follows
 * the list size and rows after the header show the same fixed text without reading the list
 * entries.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivex.msmm.Base.MyApplication;
import com.dorrivex.msmm.R;

import java.util.ArrayList;
import java.util.List;

public class InviteListAdapter extends BaseAdapter {

    /**
     * Set from the application-wide context as a field initializer, before the constructor runs,
     * so MyApplication.context must already be set when the adapter is built.
     */
    private Context context = MyApplication.context;
    private List<String> data = new ArrayList<>();
    private final LayoutInflater inflater;

    public InviteListAdapter(List<String> data) {
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list yields 2 rows (header and dashes); a list of size n yields n rows, one of
        // them the header.
        return data == null ? 2 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // Every position returns null and id 0, so callers can't fetch row data through these
        // methods.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_invite_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Position 0 gives isOdd(1), so the header takes yaoqingbg; position 1 gives isOdd(2) and
        // is white, and so on alternately.
        if (isOdd(position + 1)) {
            holder.ll.setBackgroundResource(R.color.yaoqingbg);
        } else {
            holder.ll.setBackgroundResource(R.color.white);
        }

        // The header text is set again on each bind, since a recycled row view may have shown data
        // before.
        if (position == 0) {
            holder.tvRiqi.setText("邀请日期");
            holder.tvBeiyaoqing.setText("被邀请人");
            holder.tvZhuce.setText("注册日期");
            holder.tvJiangli.setText("奖励花币");
        } else {
            if (data == null) {
                holder.tvRiqi.setText("-");
                holder.tvBeiyaoqing.setText("-");
                holder.tvZhuce.setText("-");
                holder.tvJiangli.setText("-");
            } else {
                holder.tvRiqi.setText("2017-04-12");
                holder.tvBeiyaoqing.setText("1234567890");
                holder.tvZhuce.setText("2017-04-12");
                holder.tvJiangli.setText("100");
            }
        }
        return convertView;
    }


    /**
     * For a negative num, % gives -1 or 0, so this returns false.
     */
    public boolean isOdd(int num) {
        return num % 2 == 1 ? true : false;
    }


    class ViewHolder {
        @BindView(R.id.tv_riqi)
        TextView tvRiqi;
        @BindView(R.id.tv_beiyaoqing)
        TextView tvBeiyaoqing;
        @BindView(R.id.tv_zhuce)
        TextView tvZhuce;
        @BindView(R.id.tv_jiangli)
        TextView tvJiangli;
        @BindView(R.id.ll)
        LinearLayout ll;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
