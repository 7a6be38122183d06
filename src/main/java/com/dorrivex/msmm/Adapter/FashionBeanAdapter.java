/*
 * Displays article cards with image, title, excerpt, read count, like count and update time, and
 * handles liking. onCreateViewHolder loads the like animation that showView later plays, so a
 * holder must be created before any like tap. A like tap with an empty memberId calls showAlert on
 * the hosting BaseActivity. Otherwise showView either toasts that the article is already liked, or
 * updates the row, marks the item liked in memory and sends the praise request. The click handlers
 * cast the context to BaseActivity and Activity, so the adapter must be built with such a context.
 */
package com.dorrivex.msmm.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Base.BaseActivity;
import com.dorrivex.msmm.Base.BaseViewHolder;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.Http.ApiClient;
import com.dorrivex.msmm.Http.BaseHttpHandler;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Utils.TimeUtils;
import com.dorrivex.msmm.bean.FashionBean;
import com.dorrivex.msmm.entity.UserEntity;

public class FashionBeanAdapter extends BaseListAdapter<FashionBean.ArticleBean, FashionBeanAdapter.ViewHolder> {

    private String id;
    private FragmentManager fragmentMannager;
    /**
     * Scratch copy of the current item's like count, overwritten on every onBindViewHolder call.
     */
    private String likeNum;
    private boolean is_praise;
    private boolean isPraise = false;
    private Animation animation;
    private Context context;

    public FashionBeanAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {

        // The animation is reloaded each time a holder is created, and all rows share it through
        // this field.
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.zan);

        return new ViewHolder(getContext(), R.layout.item_fashion_list);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        FashionBean.ArticleBean data = getData().get(position);
        likeNum = data.praise_nums;
        // The image box is full width and 345 pixels high. FIT_XY stretches the picture to fill it
        // regardless of its aspect ratio.
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                345);
        holder.iv_pic.setLayoutParams(lParams);
        holder.iv_pic.setMaxWidth(lParams.width);
        holder.iv_pic.setAdjustViewBounds(true);
        holder.iv_pic.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.getInstance().displayImage(data.getImage(), holder.iv_pic, ImageLoaderHelper.options);
        holder.tv_title.setText(data.title);
        holder.tv_content.setText(data.excerpt);
        holder.tv_seenum.setText(data.hits + "人已阅读");
        holder.tv_like_num.setText(data.praise_nums);
        // The time is shown only when update_time is a positive number. An empty value or zero
        // makes the time view invisible.
        if (!StringUtil.isEmpty(data.update_time) && Long.valueOf(data.update_time) > 0) {
            String secondToTime = TimeUtils.secondToTime(data.update_time);
            holder.tv_time.setText(secondToTime);
        } else {
            holder.tv_time.setVisibility(View.INVISIBLE);
        }
        // Liked items get a selected icon and the highlight color, others the gray color. The
        // count text is the same in both cases.
        is_praise = data.is_praise;
        if (is_praise) {
            holder.iv_like.setSelected(is_praise);
            holder.tv_like_num.setText(likeNum);
            holder.tv_like_num.setTextColor(getContext().getResources().getColor(R.color.color_wash));
        } else {
            holder.iv_like.setSelected(is_praise);
            holder.tv_like_num.setTextColor(getContext().getResources().getColor(R.color.color_textcolor_gray));
            holder.tv_like_num.setText(likeNum);
        }

        holder.rl_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty memberId on the host activity sends the tap to showAlert, anchored on
                // the like area, instead of liking.
                if (StringUtil.isEmpty(((BaseActivity) context).memberId)) {
                    ((BaseActivity) context).showAlert(holder.rl_like);
                } else {

                    showView(holder, position);
                    isPraise = !isPraise;
                }
            }
        });


    }

    public void setFragmentMannager(FragmentManager supportFragmentManager) {
        this.fragmentMannager = supportFragmentManager;
    }

    public void setId(String id) {
        this.id = id;
    }

    class ViewHolder extends BaseViewHolder {

        private ImageView iv_pic = $(R.id.iv_pic);
        private ImageView iv_like = $(R.id.iv_like);
        private TextView tv_title = $(R.id.tv_title);
        private TextView tv_content = $(R.id.tv_content);
        private TextView tv_time = $(R.id.tv_time);
        private TextView tv_like_num = $(R.id.tv_like_num);
        private RelativeLayout rl_like = $(R.id.rl_like);
        private TextView tv_seenum = $(R.id.tv_seenum);

        public ViewHolder(Context context, int layoutResId) {
            super(context, layoutResId);
        }
    }

    /**
     * Reads the like state from the item rather than from the view, so a second tap after a like
     * lands in the already-liked branch. The shown count is praise_nums + 1, so "12" displays 13,
     * while praise_nums itself is left unchanged and must parse as an integer.
     */
    private void showView(ViewHolder holder, int position) {
        FashionBean.ArticleBean data = getData().get(position);
        String article_id = data.article_id;
        isPraise = data.is_praise;
        if (isPraise) {
            MyToast.showToast("您已点过赞了", (Activity) context);
        } else {
            holder.iv_like.setSelected(true);
            holder.rl_like.startAnimation(animation);
            holder.tv_like_num.setText((Integer.valueOf(data.praise_nums) + 1) + "");
            holder.tv_like_num.setTextColor(getContext().getResources().getColor(R.color.color_wash));
            // The flag is set in memory before the request returns, so later binds of this item
            // show the liked icon and color.
            data.is_praise = true;
            setZan(article_id);
        }

    }

    /**
     * 取消点赞
     */
    private void deleteZan(String cid) {
        ApiClient.cancel_praise(getContext(), UserEntity.getInstance().id, "article", "article", cid, new BaseHttpHandler(getContext()) {
            @Override
            public void onSuccess(String result) {

            }
        });
    }

    // 点赞
    private void setZan(String cid) {
        // Sends the like for this article with the singleton user's id. Only success is handled
        // here, by a toast.
        ApiClient.praise(getContext(), UserEntity.getInstance().id, "article", "article", cid, new BaseHttpHandler(getContext()) {
            @Override
            public void onSuccess(String result) {
                MyToast.showToast("点赞成功", (Activity) context);
            }
        });
    }
}
