/*
 * Feeds a RecyclerView of articles plus one trailing footer row, and handles liking inside a row.
 * Tapping the like area toggles the heart, updates the count and its colour locally through
 * showView, then sends a praise or cancel request through ApiClient. Row clicks and long clicks go
 * to an optional listener. The fields likeNum, is_praise and isPraise belong to the whole adapter
 * and are overwritten by each bind or tap rather than held per row.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Base.MyApplication;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.Http.ApiClient;
import com.dorrivex.msmm.Http.BaseHttpHandler;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Utils.TimeUtils;
import com.dorrivex.msmm.bean.FashionBean;
import com.dorrivex.msmm.entity.UserEntity;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;// 普通条目

    private static final int TYPE_FOOTER = 1;// 脚布局

    private Context context;
    /**
     * The list is held by reference, and getItemCount and every position read it directly, so the
     * caller must notify the adapter after changing it.
     */
    private List<FashionBean.ArticleBean> data;
    private boolean is_praise;
    private String likeNum;
    private OnItemClickListener onItemClickListener;
    private Animation animation;
    /**
     * Direction of the current like tap, which showView reads: true means the tap likes the
     * article and false means it cancels.
     */
    private boolean isPraise = true;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public RecyclerViewAdapter(Context context, List<FashionBean.ArticleBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // The footer is added only when there are articles: 3 articles give 4 rows, with positions
        // 0 to 2 as items and 3 as the footer, while an empty list gives 0 rows and no footer.
        return data.size() == 0 ? 0 : data.size() + 1;// 有条目的时候才有脚布局及加载条,否则空布局
    }

    @Override
    public int getItemViewType(int position) {
        // Only the final position is the footer: with 4 rows, position 3 gives 3 + 1 == 4 and
        // returns TYPE_FOOTER.
        return (position + 1 == getItemCount()) ? TYPE_FOOTER : TYPE_ITEM;// 最后一个item应该加载FooterView,其它加载ItemView
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The like animation is reloaded each time a holder is created and stored in the single
        // field, so all rows share the latest instance.
        animation = AnimationUtils.loadAnimation(MyApplication.getInstance(), R.anim.zan);
        if (viewType == TYPE_ITEM) {
            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_base, parent, false);
            holder = new ItemViewHolder(convertView);
        } else if (viewType == TYPE_FOOTER) {
            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foot, parent, false);
            holder = new FootViewHolder(convertView);
        }
        return holder;
    }

    /**
     * Valid only for article positions 0 to size - 1, because the footer position has no entry and
     * data.get would throw IndexOutOfBoundsException.
     */
    public FashionBean.ArticleBean getItem(int position) {

        return data.get(position);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Footer holders fall through and bind nothing, so data.get is never called with the
        // footer position.
        if (holder instanceof ItemViewHolder) {
            FashionBean.ArticleBean articleBean = data.get(position);
            likeNum = articleBean.praise_nums;
            ImageLoader.getInstance().displayImage(articleBean.getImage(), ((ItemViewHolder) holder).iv_pic, ImageLoaderHelper.options);
            ((ItemViewHolder) holder).tv_title.setText(articleBean.title);
            ((ItemViewHolder) holder).tv_content.setText(articleBean.excerpt);
            ((ItemViewHolder) holder).tv_seenum.setText(articleBean.hits);
            ((ItemViewHolder) holder).tv_like_num.setText(articleBean.praise_nums);
            // The time is shown only when update_time is non-empty and parses to a positive long;
            // otherwise INVISIBLE hides it but keeps its space in the layout.
            if (!StringUtil.isEmpty(articleBean.update_time) && Long.valueOf(articleBean.update_time) > 0) {
                ((ItemViewHolder) holder).tv_time.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).tv_time.setText(TimeUtils.getStandardDate(articleBean.update_time));
            } else {
                ((ItemViewHolder) holder).tv_time.setVisibility(View.INVISIBLE);
            }
            is_praise = articleBean.is_praise;
            // Both branches set the heart's selected state from the entity and pick the count
            // colour, so a reused holder never keeps the previous row's liked look.
            if (is_praise) {
                ((ItemViewHolder) holder).iv_like.setSelected(is_praise);
                ((ItemViewHolder) holder).tv_like_num.setText(likeNum);
                ((ItemViewHolder) holder).tv_like_num.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.color_wash));
            } else {
                ((ItemViewHolder) holder).iv_like.setSelected(is_praise);
                ((ItemViewHolder) holder).tv_like_num.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.color_textcolor_gray));
                ((ItemViewHolder) holder).tv_like_num.setText(likeNum);
            }

            ((ItemViewHolder) holder).rl_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap direction comes from the heart's current look, not from the entity:
                    // an unselected heart means this tap likes, and a selected one means it
                    // cancels.
                    isPraise = !((ItemViewHolder) holder).iv_like.isSelected();
                    ((ItemViewHolder) holder).iv_like.setSelected(isPraise);
                    // showView gets the position captured when this row was bound, while the item
                    // click listeners below read getLayoutPosition at tap time.
                    showView(holder, position);
                    // isPraise is one field for the whole adapter, but it is taken from this
                    // row's heart at the start of each tap.
                    isPraise = !isPraise;
                }
            });
            // Listeners are attached only if one is set at bind time, so a listener set later
            // reaches only rows bound after that.
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = holder.getLayoutPosition();
                        onItemClickListener.onItemClick(holder.itemView, position);
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int position = holder.getLayoutPosition();
                        onItemClickListener.onItemLongClick(holder.itemView, position);
                        // Returning false leaves the long press unconsumed.
                        return false;
                    }
                });
            }
        }
    }

    /**
     * Updates the row without rebinding it. The count is always computed from the bound
     * praise_nums, so with "12" a like shows 13 and a following cancel shows 12 again, not a
     * running total. praise_nums must parse as an integer for the like branch.
     */
    private void showView(RecyclerView.ViewHolder holder, int position) {
        FashionBean.ArticleBean articleBean = data.get(position);
        String article_id = articleBean.article_id;
        if (isPraise) {
            ((ItemViewHolder) holder).rl_like.startAnimation(animation);
            ((ItemViewHolder) holder).tv_like_num.setText(Integer.valueOf(articleBean.praise_nums) + 1 + "");
            ((ItemViewHolder) holder).tv_like_num.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.color_wash));
            // The request is sent after the row has already changed, and onSuccess is empty, so
            // nothing in the row depends on the server reply.
            setZan(article_id);
            MyToast.s("点赞成功");
        } else {
            ((ItemViewHolder) holder).rl_like.startAnimation(animation);
            ((ItemViewHolder) holder).tv_like_num.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.color_textcolor_gray));
            ((ItemViewHolder) holder).tv_like_num.setText(articleBean.praise_nums);
            deleteZan(article_id);
            MyToast.s("取消点赞");
        }
    }

    /**
     * Cancels the current user's praise of the article with id cid; setZan below sends the same
     * arguments to record a praise.
     */
    private void deleteZan(String cid) {
        ApiClient.cancel_praise(MyApplication.getInstance(), UserEntity.getInstance().id, "article", "article", cid, new BaseHttpHandler(MyApplication.getInstance()) {
            @Override
            public void onSuccess(String result) {
            }
        });
    }

    private void setZan(String cid) {
        ApiClient.praise(MyApplication.getInstance(), UserEntity.getInstance().id, "article", "article", cid, new BaseHttpHandler(MyApplication.getInstance()) {
            @Override
            public void onSuccess(String result) {
            }
        });
    }

    static class FootViewHolder extends RecyclerView.ViewHolder {

        public FootViewHolder(View itemView) {
            super(itemView);
        }

    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_content, tv_time, tv_seenum, tv_like_num;
        ImageView iv_pic, iv_like;
        RelativeLayout rl_like;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_seenum = (TextView) itemView.findViewById(R.id.tv_seenum);
            tv_like_num = (TextView) itemView.findViewById(R.id.tv_like_num);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            iv_like = (ImageView) itemView.findViewById(R.id.iv_like);
            rl_like = (RelativeLayout) itemView.findViewById(R.id.rl_like);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int postion);

        public void onItemLongClick(View view, int postion);
    }
}
