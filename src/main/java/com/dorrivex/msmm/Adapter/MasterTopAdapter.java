/*
 * Binds a list of top users into rows showing an avatar, a name, a summary line of job, experience
 * and interaction count, a sex icon and a follow button. onCreateViewHolder builds a ViewHolder on
 * item_master_top_list, and onBindViewHolder fills it from getData().get(position). Tapping the
 * follow button flips the bean's is_follow in memory and calls showView to restyle the button. A
 * later rebind of the row therefore shows the toggled state.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrivex.msmm.Base.BaseViewHolder;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Widget.ListView.CircleImageView;
import com.dorrivex.msmm.bean.CircleBean;

public class MasterTopAdapter extends BaseListAdapter<CircleBean.TopUserBean, MasterTopAdapter.ViewHolder> {
    private Context context;
    /**
     * A single flag for the whole adapter, not one per row. Each follow click sets it from that
     * row's is_follow before redrawing.
     */
    private boolean isAttetion = true;

    public MasterTopAdapter(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(getContext(), R.layout.item_master_top_list);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final CircleBean.TopUserBean itemBean = getData().get(position);


        holder.tv_name.setText(itemBean.nickname);
        // Null job_name becomes an empty string, and exp 0 shows the no-experience label instead
        // of a year count. For example, job_name null, exp 0 and interact_nums 5 give " 无经验
        // 5条消息互动" with a leading space, while exp 3 gives "3年经验".
        holder.tv_style_head.setText((itemBean.job_name==null? "":itemBean.job_name) + " " + (itemBean.exp == 0 ? "无经验" : itemBean.exp + "年经验") + " " + itemBean.interact_nums + "条消息互动");

        Glide.with(getContext())
                .load(itemBean.getHeadpic())
                .dontAnimate()
                .placeholder(R.mipmap.touxiang_two)
                .crossFade()
                .into(holder.civ_head);
        // Only 0, 1 and 2 are handled. Any other sex value leaves the icon's visibility and image
        // as they were from the holder's previous bind.
        int sex = itemBean.sex;
        if (sex == 0) {
            holder.iv_sex.setVisibility(View.INVISIBLE);
        } else if (sex == 1) {
            holder.iv_sex.setVisibility(View.VISIBLE);
            holder.iv_sex.setImageResource(R.mipmap.quanzi_man_icon);
        } else if (sex == 2) {
            holder.iv_sex.setVisibility(View.VISIBLE);
            holder.iv_sex.setImageResource(R.mipmap.quanzi_lady_icon);
        }

        // Only is_follow 1 counts as followed (selected, color_wash text). Every other value, 0
        // included, gets the unselected follow label in white.
        int is_follow = itemBean.is_follow;
        if (is_follow == 1) {
            holder.tv_attention.setSelected(true);
            holder.tv_attention.setText("已关注");
            holder.tv_attention.setTextColor(getContext().getResources().getColor(R.color.color_wash));
        } else {
            holder.tv_attention.setSelected(false);
            holder.tv_attention.setText("关注");
            holder.tv_attention.setTextColor(getContext().getResources().getColor(R.color.white));
        }

        // Toggles this row's is_follow, copies it into the shared flag and redraws from it.
        holder.tv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Worked through: is_follow 1 makes isAttetion false, so is_follow becomes 0 and
                // the button redraws as unfollowed; a second tap reverses this. position is the
                // one captured at bind time, and showView reads the list at that index.
                isAttetion = itemBean.is_follow != 1;
                itemBean.is_follow = isAttetion ? 1 : 0;
                holder.tv_attention.setSelected(isAttetion);
                showView(holder, position);
            }

        });

    }

    /**
     * Redraws the follow button from the shared isAttetion flag, not from the bean. It must be
     * called right after onClick has set that flag.
     */
    private void showView(ViewHolder holder, int position) {
        CircleBean.TopUserBean oldBean = getData().get(position);
        if (isAttetion) {
            holder.tv_attention.setSelected(isAttetion);
            holder.tv_attention.setText("已关注");
            holder.tv_attention.setTextColor(  getContext().getResources().getColor(R.color.color_wash));

        } else {
            holder.tv_attention.setSelected(isAttetion);
            holder.tv_attention.setText("关注");
            holder.tv_attention.setTextColor(  getContext().getResources().getColor(R.color.white));
            }

    }


    /**
     * Java runs these field initializers after the BaseViewHolder constructor returns, so each $
     * lookup happens once super(context, res) has finished.
     */
    public class ViewHolder extends BaseViewHolder {

        CircleImageView civ_head = (CircleImageView) $(R.id.civ_head);
        TextView tv_name = (TextView) $(R.id.tv_name);
        ImageView iv_sex = (ImageView) $(R.id.iv_sex);
        TextView tv_style_head = (TextView) $(R.id.tv_style_head);
        TextView tv_attention = (TextView) $(R.id.tv_attention);

        public ViewHolder(Context context, int res) {
            super(context, res);
        }
    }
}
