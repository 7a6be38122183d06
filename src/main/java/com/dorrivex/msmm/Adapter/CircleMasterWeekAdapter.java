/*
 * Binds the weekly top-user list: each row shows a user's nickname, avatar, a
 * job/experience/interaction summary, a sex icon, a follow button and a rank badge for the first
 * three positions. Tapping follow either shows the host activity's alert when its memberId is
 * empty, or calls showView to post a follow request. The success callback marks the bean followed
 * and restyles the button, but only if the holder still shows that bean. On error, the
 * PriorityListener is asked to refresh. The context must be a BaseActivity, because the click
 * handler and the toast cast it.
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

public class CircleMasterWeekAdapter extends BaseListAdapter<CircleBean.TopUserBean, CircleMasterWeekAdapter.ViewHolder> {
     private Context context;
    private PriorityListener priorityListener;
    private boolean isAttetion = true;

    public CircleMasterWeekAdapter(Context mContext, PriorityListener priorityListener) {
        super(mContext);
        this.context = mContext;
        this.priorityListener = priorityListener;
    }

    @Override
    public CircleMasterWeekAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CircleMasterWeekAdapter.ViewHolder(getContext(), R.layout.item_master_week_top_list);
    }

    @Override
    public void onBindViewHolder(final CircleMasterWeekAdapter.ViewHolder holder, final int position) {
        // Rows index straight into the list held by BaseListAdapter, so position must be within
        // getData().
        final CircleBean.TopUserBean topUserBean = getData().get(position);
        holder.tv_name.setText(topUserBean.nickname);
        CircleBean.TopUserBean.JobAuthInfo job_auth_info = topUserBean.job_auth_info;
        if (job_auth_info != null) {
            // Missing job parts become empty strings while both separating spaces stay. For
            // example, job_name "Designer", exp "5" and interact_nums 12 give "Designer 5年经验
            // 12条消息互动"; zero interactions shows the no-interaction text instead.
            holder.tv_style_head.setText((job_auth_info.job_name != null ? job_auth_info.job_name : "") + " " +
                    (job_auth_info.exp != null ? job_auth_info.exp + "年经验" : "") + " " +
                    (topUserBean.interact_nums != 0 ? topUserBean.interact_nums + "条消息互动" : "暂无互动"));
        } else {
            holder.tv_style_head.setText("");
        }

        // The placeholder shows while the avatar loads, and dontAnimate stops the avatar from
        // fading in when a recycled row is rebound.
        Glide.with(getContext()).load(topUserBean.getHeadpic()).centerCrop().dontAnimate().placeholder(R.mipmap.touxiang_two).into(holder.civ_head);
        int sex = topUserBean.sex;
        // Sex 0 hides the icon but keeps its space, 1
        // shows the man icon and 2 the lady icon.
        if (sex == 0) {
            holder.iv_sex.setVisibility(View.INVISIBLE);
        } else if (sex == 1) {
            holder.iv_sex.setVisibility(View.VISIBLE);
            holder.iv_sex.setImageResource(R.mipmap.quanzi_man_icon);
        } else if (sex == 2) {
            holder.iv_sex.setVisibility(View.VISIBLE);
            holder.iv_sex.setImageResource(R.mipmap.quanzi_lady_icon);
        }

        // The bean is stored on the button so the asynchronous follow callback can check whether
        // this holder has since been rebound to another user.
        holder.tv_attention.setTag(topUserBean);
        int is_follow = topUserBean.is_follow;
        // is_follow 1 gives the selected, followed, wash-coloured button; any other value gives
        // the unselected button with white text.
        if (is_follow == 1) {
            holder.tv_attention.setSelected(true);
            holder.tv_attention.setText("已关注");
            holder.tv_attention.setTextColor(getContext().getResources().getColor(R.color.color_wash));
        } else {
            holder.tv_attention.setSelected(false);
            holder.tv_attention.setText("关注");
            holder.tv_attention.setTextColor(getContext().getResources().getColor(R.color.white));
        }
        // The listener is set again on every bind, so it always uses the holder and position of
        // the latest bind.
        holder.tv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty memberId on the host activity shows its alert, anchored on the button,
                // and no request is sent.
                if (StringUtil.isEmpty(((BaseActivity) context).memberId)) {
                    ((BaseActivity) context).showAlert(holder.tv_attention);
                } else {
                    showView(holder, position);
                    isAttetion = !isAttetion;
                }
            }
        });

        // recycled holders may have been hidden for a lower rank
        holder.iv_top.setVisibility(View.VISIBLE);
        // Positions 0, 1 and 2 get the first, second and third badges; position 5, for example,
        // hides the badge with GONE.
        if (position == 0) {
            holder.iv_top.setImageResource(R.mipmap.quanzi_one_icon);
        } else if (position == 1) {
            holder.iv_top.setImageResource(R.mipmap.quanzi_two_icon);
        } else if (position == 2) {
            holder.iv_top.setImageResource(R.mipmap.quanzi_three_icon);
        } else {
            holder.iv_top.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the bean at position, sends its memid as other_memid to the follow endpoint and tags
     * the request with UserCenterActivity's simple name.
     */
    private void showView(final ViewHolder holder, int position) {
            final CircleBean.TopUserBean topUserBean = getData().get(position);
            JSONObject data = new JSONObject();
            try {
                data.put("other_memid", topUserBean.memid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HttpContant.post("http://api.app.example/App/Member/follow_other_member", UserCenterActivity.class.getSimpleName(), data, new JsonCallback<DataBaseResponse<Object>>(context) {
                @Override
                public void onSuccess(DataBaseResponse<Object> objectDataBaseResponse, Call call, Response response) {
                    MyToast.showToast("关注成功", (Activity) context);
                    // The bean is updated before the holder check, so a row recycled during the
                    // request still binds as followed the next time it is shown.
                    topUserBean.is_follow = 1;
                    // This is an identity comparison: if the button's tag is now another bean, the
                    // holder shows someone else and its views are left alone.
                    if (holder.tv_attention.getTag() != topUserBean) {
                        return;
                    }
                    holder.tv_attention.setText("已关注");
                    holder.tv_attention.setSelected(true);
                    holder.tv_attention.setTextColor(getContext().getResources().getColor(R.color.color_wash));
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // The base class's error handling runs first, then the listener refreshes so
                    // the screen reflects the server state.
                    super.onError(call, response, e);
                    priorityListener.refreshPriorityUI();
                }
            });
    }

    /**
     * Each field is looked up with $ from BaseViewHolder in the layout that the super constructor
     * inflates.
     */
    public class ViewHolder extends BaseViewHolder {
        CircleImageView civ_head = $(R.id.civ_head);
        TextView tv_name = $(R.id.tv_name);
        TextView tv_style_head = $(R.id.tv_style_head);
        TextView tv_attention = $(R.id.tv_attention);
        ImageView iv_top = $(R.id.iv_top);
        ImageView iv_sex = $(R.id.iv_sex);

        public ViewHolder(Context context, int layoutId) {
            super(context, layoutId);
        }
    }
}
