/*
 * Lists the users the current member follows, showing avatar, nickname, sex icon and an optional
 * job-and-experience line, on top of BaseListAdapter's view-holder model. Tapping the avatar opens
 * that user's page. Tapping the follow button either asks a guest to log in or posts a
 * cancel-follow request, whose success reloads the hosting list. The context must be a
 * BaseActivity for the button and a MyAttationActiivty for the reload, since both are reached by
 * casting it.
 */
package com.dorrivex.msmm.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrivex.msmm.Base.BaseActivity;
import com.dorrivex.msmm.Base.BaseViewHolder;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.videolist.VideoDetailsActivity.fragment.PriorityListener;
import com.dorrivex.msmm.UI.Me.MyActivity.MyAttationActiivty;
import com.dorrivex.msmm.UI.Me.UserCenterActivity;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Widget.ListView.CircleImageView;
import com.dorrivex.msmm.bean.CircleBean;
import com.dorrivex.msmm.bean.MyFollowBean;
import com.dorrivex.msmm.callback.DataBaseResponse;
import com.dorrivex.msmm.callback.JsonCallback;
import com.dorrivex.msmm.callback.contant.HttpContant;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFollowAdapter extends BaseListAdapter<MyFollowBean, MyFollowAdapter.ViewHolder> {
    private Context context;
    private PriorityListener priorityListener;

    public MyFollowAdapter(Context context, PriorityListener priorityListener) {
        super(context);
        this.context = context;
        this.priorityListener = priorityListener;
    }

    private boolean isAttetion = false;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(getContext(), R.layout.item_my_follow_list);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Rows come from BaseListAdapter's data list, indexed by position.
        final MyFollowBean myFollowBean = getData().get(position);
        //获取 头像
        Glide.with(context)
                .load(myFollowBean.getHeadpic())
                .centerCrop()
                .dontAnimate()
                .placeholder(R.mipmap.touxiang_two)
                .into(holder.civ_head);
        holder.tv_name.setText(myFollowBean.nickname);
        //获取 性别
        int sex = myFollowBean.sex;

        // A value of 0 hides the icon but keeps its space, and 1 and 2 pick the male or female
        // icon. Any other value leaves the icon as the reused holder last had it.
        if (sex == 0) {
            holder.iv_sex.setVisibility(View.INVISIBLE);
        } else if (sex == 1) {
            holder.iv_sex.setVisibility(View.VISIBLE);
            holder.iv_sex.setImageResource(R.mipmap.quanzi_man_icon);       //男
        } else if (sex == 2) {
            holder.iv_sex.setVisibility(View.VISIBLE);
            holder.iv_sex.setImageResource(R.mipmap.quanzi_lady_icon);      //女
        }

        //获取 头部 职位 经验
        CircleBean.TopUserBean.JobAuthInfo job_auth_info = myFollowBean.job_auth_info;

        if (job_auth_info != null) {
            // The text is built even when one part is missing, but the line is shown only when
            // both parts are present. For example, job_name "Chef" and exp "5" give "Chef  5年经验".
            holder.tv_style_head.setText(
                    (job_auth_info.job_name != null ? job_auth_info.job_name : "") +
                            "  " +
                            (job_auth_info.exp != null ? job_auth_info.exp + "年经验" : ""));
            if (job_auth_info.job_name != null && job_auth_info.exp != null) {
                holder.tv_style_head.setVisibility(View.VISIBLE);
            } else {
                holder.tv_style_head.setVisibility(View.GONE);
            }
        } else {
            holder.tv_style_head.setVisibility(View.GONE);
        }

        // The login check runs at click time, so logging in after the row was bound takes effect
        // without rebinding.
        holder.tv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否登陆
                if (StringUtil.isEmpty(((BaseActivity) context).memberId)) {
                    ((BaseActivity) context).showAlert(holder.tv_attention);

                } else {
                    cancelFollow(myFollowBean.follow_memid);
                }

            }
        });
        holder.civ_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the followed user's page, passing follow_memid as an Integer under the key
                // "order_memid", as UserCenterActivity reads it.
                Intent intent = new Intent(context, UserCenterActivity.class);
                // follow_memid is a string here, so a non-numeric value makes Integer.valueOf
                // throw before the activity starts.
                intent.putExtra("order_memid", Integer.valueOf(myFollowBean.follow_memid));
                context.startActivity(intent);
            }
        });

    }

    /**
     * Sends the followed member's id as other_memid. On success it shows a toast and calls
     * loadData on the host, which fetches the whole list again rather than removing the row
     * locally. Failures are left to JsonCallback.
     */
    private void cancelFollow(String follow_memid) {
        JSONObject data = new JSONObject();
        try {
            data.put("other_memid", follow_memid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpContant.post("http://api.app.example/App/Member/cancel_member_follow", MyFollowAdapter.class.getSimpleName(), data, new
                JsonCallback<DataBaseResponse<Object>>(context) {
                    @Override
                    public void onSuccess(DataBaseResponse<Object> objectDataBaseResponse, Call call, Response
                            response) {
                        // Both casts here assume the adapter was built with the follow-list
                        // activity as its context. Any other context throws when the response
                        // arrives.
                        MyToast.showToast("取消成功", (Activity) context);
                        ((MyAttationActiivty) context).loadData();

                    }
                });
    }

    public class ViewHolder extends BaseViewHolder {
        /**
         * Field initializers run only after BaseViewHolder's constructor returns, so these lookups
         * act on the layout passed to super.
         */
        CircleImageView civ_head = (CircleImageView) $(R.id.civ_head);
        TextView tv_name = (TextView) $(R.id.tv_name);
        TextView tv_style_head = (TextView) $(R.id.tv_style_head);
        TextView tv_attention = (TextView) $(R.id.tv_attention);
        ImageView iv_sex = (ImageView) $(R.id.iv_sex);

        public ViewHolder(Context context, int layoutId) {
            super(context, layoutId);
        }
    }
}
