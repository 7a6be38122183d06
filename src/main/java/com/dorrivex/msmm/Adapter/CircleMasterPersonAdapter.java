/*
 * Lists circle masters in a recycler-style adapter, where each row shows the avatar, name, sex
 * icon, a job, experience and interaction summary, the days spent as master, the circle name and a
 * follow button. A click on follow first checks that the hosting BaseActivity has a logged-in
 * member id and shows its alert otherwise. When the id is present, it posts a follow request for
 * that row's member. On success the member's bean is marked followed, and the button is restyled
 * only if the holder still shows that same bean.
 */
package com.dorrivex.msmm.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrivex.msmm.Base.BaseActivity;
import com.dorrivex.msmm.Base.BaseViewHolder;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.videolist.VideoDetailsActivity.fragment.PriorityListener;
import com.dorrivex.msmm.UI.Me.UserCenterActivity;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Widget.ListView.CircleImageView;
import com.dorrivex.msmm.bean.CircleBean;
import com.dorrivex.msmm.callback.DataBaseResponse;
import com.dorrivex.msmm.callback.JsonCallback;
import com.dorrivex.msmm.callback.contant.HttpContant;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈主专区
 */
public class CircleMasterPersonAdapter extends BaseListAdapter<CircleBean.TopUserBean, CircleMasterPersonAdapter.ViewHolder> {

    private Context context;
    private boolean isAttetion = true;
    private PriorityListener priorityListener;

    public CircleMasterPersonAdapter(Context context, PriorityListener priorityListener) {
        super(context);
        this.context = context;
        this.priorityListener = priorityListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(getContext(), R.layout.item_circle_master_person_list);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final CircleBean.TopUserBean topUserBean = getData().get(position);
        holder.tv_name.setText(topUserBean.nickname);
        CircleBean.TopUserBean.JobAuthInfo job_auth_info = topUserBean.job_auth_info;
        if (job_auth_info != null) {
            // Missing job or experience becomes an empty string, and the interaction part reads
            // "暂无互动" when the count is 0; for example, job "A", exp "5" and 12 interactions give
            // "A 5年经验 12条消息互动". Without job_auth_info the whole line is empty.
            holder.tv_style_head.setText((job_auth_info.job_name != null ? job_auth_info.job_name : "") + " " + (job_auth_info.exp != null ? job_auth_info.exp + "年经验" : "") + " " + (topUserBean.interact_nums != 0 ? topUserBean.interact_nums + "条消息互动" : "暂无互动"));
        } else {
            holder.tv_style_head.setText("");
        }
        Glide.with(getContext()).load(topUserBean.getHeadpic())
                .centerCrop()
                .dontAnimate()
                .placeholder(R.mipmap.touxiang_two)
                .into(holder.civ_head);

        // master_time is shown as a day count, so 30 gives "成为圈主30天".
        holder.tv_change_master.setText("成为圈主" + topUserBean.master_time + "天");
        holder.tv_circle_name.setText(topUserBean.circle_name);


        // 0 hides the icon but keeps its space, 1 and 2 choose the male and female icons, and any
        // other value leaves the recycled row's icon unchanged.
        int sex = topUserBean.sex;
        if (sex == 0) {
            holder.iv_sex.setVisibility(View.INVISIBLE);
        } else if (sex == 1) {
            holder.iv_sex.setVisibility(View.VISIBLE);
            holder.iv_sex.setImageResource(R.mipmap.quanzi_man_icon);
        } else if (sex == 2) {
            holder.iv_sex.setVisibility(View.VISIBLE);
            holder.iv_sex.setImageResource(R.mipmap.quanzi_lady_icon);
        }

        // The bean is stored as the button's tag so the async follow callback can tell whether
        // this holder has since been rebound to another member.
        holder.tv_attention.setTag(topUserBean);
        int is_follow = topUserBean.is_follow;
        // 1 shows the followed style, which is the selected state, "已关注" and the wash color; every
        // other value shows the unfollowed style, so a recycled row is always reset.
        if(is_follow == 1){
            holder.tv_attention.setSelected(true);
            holder.tv_attention.setText("已关注");
            holder.tv_attention.setTextColor(getContext().getResources().getColor(R.color.color_wash));
        }else{
            holder.tv_attention.setSelected(false);
            holder.tv_attention.setText("关注");
            holder.tv_attention.setTextColor(getContext().getResources().getColor(R.color.white));
        }

        holder.tv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click casts the adapter's context to BaseActivity, so the adapter must be
                // created with such an activity; an empty memberId counts as not logged in.
                if (StringUtil.isEmpty(((BaseActivity) context).memberId)) {
                    ((BaseActivity) context).showAlert(holder.tv_attention);
                } else {
                    showView(holder, position);
                    isAttetion = !isAttetion;
                }
            }
        });

    }

    /**
     * Looks up the bean again by the position captured when the row was bound and sends that
     * member's memid as other_memid.
     */
    private void showView(final ViewHolder holder, int position) {
        final CircleBean.TopUserBean topUserBean = getData().get(position);
        JSONObject data = new JSONObject();
        try {
            data.put("other_memid", topUserBean.memid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpContant.post("http://api.circleapp.example/App/Member/follow_other_member",
                UserCenterActivity.class.getSimpleName(), data, new
                        JsonCallback<DataBaseResponse<Object>>(context) {
                            @Override
                            public void onSuccess(DataBaseResponse<Object>
                                                          objectDataBaseResponse, Call call, Response response) {
                                MyToast.showToast("关注成功", (Activity) context);
                                // The bean is updated before the holder check, so a later bind
                                // shows the followed state even if this holder now shows someone
                                // else.
                                topUserBean.is_follow = 1;
                                // This is a reference comparison with the tag set in
                                // onBindViewHolder, which is true only while the holder is still
                                // bound to this exact bean.
                                if (holder.tv_attention.getTag() != topUserBean) {
                                    return;
                                }
                                // The holder's views are updated only while it still shows this member,
                                // matching the is_follow == 1 styling used in onBindViewHolder.
                                holder.tv_attention.setText("已关注");
                                holder.tv_attention.setSelected(true);
                                holder.tv_attention.setTextColor(getContext().getResources().getColor(R.color.color_wash));
                            }

                            @Override
                            public void onError(Call call, Response response, Exception
                                    e) {
                                // On failure the parent callback's error handling runs, and both
                                // the bean and the button stay as they were.
                                super.onError(call, response, e);
                            }
                        });
    }


    /**
     * The fields are looked up with $ in their initializers, which Java runs after the superclass
     * constructor returns, so BaseViewHolder must already hold the inflated layout when they run.
     */
    public class ViewHolder extends BaseViewHolder {

        CircleImageView civ_head = $(R.id.civ_head);
        TextView tv_name = $(R.id.tv_name);
        TextView tv_style_head = $(R.id.tv_style_head);
        TextView tv_attention = $(R.id.tv_attention);
        ImageView iv_sex = $(R.id.iv_sex);
        TextView tv_change_master = $(R.id.tv_change_master);
        TextView tv_circle_name = $(R.id.tv_circle_name);

        public ViewHolder(Context context, int layoutResId) {
            super(context, layoutResId);
        }
    }
}
