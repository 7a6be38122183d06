/*
 * Shows video comments in item_video_comment rows with an avatar, a nickname, a rating icon picked
 * from level, and a like count and icon that follow is_praise. Tapping a row's like area flips
 * that comment's is_praise and repaints the row through setZan or deleteZan. Those two methods
 * read the shared holder and likeNum fields rather than parameters, so the click handler must
 * point holder at its own row and load likeNum before calling them. getView overwrites both fields
 * on each bind, so their values hold only between a tap and the repaint it triggers.
 */
package com.dorrivex.msmm.Adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Widget.ListView.CircleImageView;
import com.dorrivex.msmm.entity.CommentEntity;

import java.util.List;

public class CommentListNewAdapter extends BaseAdapter {
    /**
     * Shared field holding the holder of whichever row getView bound or had its like area tapped
     * last. setZan and deleteZan update the views of this holder.
     */
    ViewHolder holder;

    List<CommentEntity> commentEntityList;
    /**
     * Direction of the current tap: true means the comment was not yet praised, so setZan runs.
     */
    private boolean isPraise = true;
    /**
     * Copy of the bound comment's is_praise, read only inside getView to pick the like icon and
     * colour.
     */
    private boolean is_praise;
    /**
     * praise_nums text of the comment bound or tapped last; setZan and deleteZan display it.
     */
    private String likeNum;

    public CommentListNewAdapter(List<CommentEntity> commentEntityList) {
        this.commentEntityList = commentEntityList;
    }
    @Override
    public int getCount() {
        return commentEntityList == null ? 0 : commentEntityList.size();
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
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // A fresh row gets a new holder stored as its tag, and a recycled row returns its holder.
        // In both cases the shared holder field now points at this row.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.item_video_comment, null);
            holder.img_headpic = (CircleImageView) convertView.findViewById(R.id.cv_head);
            holder.tv_like_num = (TextView) convertView.findViewById(R.id.tv_like_num);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
            holder.iv_like = (ImageView) convertView.findViewById(R.id.iv_like);
            holder.iv_good = (ImageView) convertView.findViewById(R.id.iv_good);
            holder.rl_like = (RelativeLayout) convertView.findViewById(R.id.rl_like);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
      final CommentEntity commentEntity = commentEntityList.get(position);
        ImageLoader.getInstance().displayImage(commentEntity.getHeadpic(), holder.img_headpic, ImageLoaderHelper.options);

        holder.tv_name.setText(commentEntity.nickname);
        String level = commentEntity.level;
        // Only the levels "1", "2" and "3" pick an icon. Any other value clears iv_good.
        if ("1".equals(level)){
            holder.iv_good.setImageResource(R.mipmap.detail_haopin_icon);
        }else if ("2".equals(level)){
            holder.iv_good.setImageResource(R.mipmap.detail_zhongpin_icon);
        }else if ("3".equals(level)){
            holder.iv_good.setImageResource(R.mipmap.detail_chapin_icon);
        }else{
            holder.iv_good.setImageDrawable(null);
        }
        is_praise = commentEntity.is_praise;
        likeNum = commentEntity.praise_nums;
        // A praised row shows the count in color_wash with the filled icon, and other rows show
        // the plain icon with gray text. Both show praise_nums unchanged.
        if (is_praise){
            holder.tv_like_num.setText(likeNum);
            holder.tv_like_num.setTextColor(parent.getContext().getResources().getColor(R.color.color_wash));
            holder.iv_like.setImageResource(R.mipmap.detail_zaned_icon);

        }else{
            holder.iv_like.setImageResource(R.mipmap.detail_zan_icon);
            holder.tv_like_num.setText(likeNum);
            holder.tv_like_num.setTextColor(parent.getContext().getResources().getColor(R.color.color_textcolor_gray));
        }

        // Captures this row's holder, because later binds move the shared field to other rows.
        // Without it, a tap would repaint whichever row was bound last.
        final ViewHolder rowHolder = holder;
        holder.rl_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment's is_praise is read when the click happens, not when the row is
                // bound. false leads to setZan, true to deleteZan, and the flag is inverted afterwards.
                holder = rowHolder;
                likeNum = commentEntity.praise_nums;
                isPraise = !commentEntity.is_praise;
                String cid = commentEntity.cid;
                if (isPraise){
                    setZan(cid,parent);
                }else {
                    deleteZan(cid,parent);

                }
                // Flipped after the repaint so the next tap takes the other branch and a later
                // rebind in getView picks the matching icon.
                commentEntity.is_praise = !commentEntity.is_praise;
            }
        });

        return convertView;
    }

    /**
     * Shows a toast and resets the like icon, count and colour to the not-praised look. The count
     * shown is likeNum from the row tapped.
     */
    private void deleteZan(String cid,ViewGroup  parent) {
        MyToast.l("取消点赞");
        holder.iv_like.setImageResource(R.mipmap.detail_zan_icon);
        holder.tv_like_num.setText(likeNum);
        holder.tv_like_num.setTextColor(parent.getContext().getResources().getColor(R.color.color_textcolor_gray));
    }

    /**
     * Shows a toast and paints the praised look with praise_nums plus one. For example, a count of
     * "7" becomes "8", and tapping again lets deleteZan show "7". likeNum must be integer text, or
     * Integer.parseInt throws NumberFormatException.
     */
    private void setZan(String cid,ViewGroup  parent) {
        MyToast.l("点赞成功");
        holder.tv_like_num.setText(String.valueOf(Integer.parseInt(likeNum) + 1));
        holder.tv_like_num.setTextColor(parent.getContext().getResources().getColor(R.color.color_wash));
        holder.iv_like.setImageResource(R.mipmap.detail_zaned_icon);

    }

    class ViewHolder{
        public CircleImageView img_headpic;
        public TextView tv_name;
        public TextView tv_like_num;
        public TextView tv_comment;
        public ImageView iv_like;
        public ImageView iv_good;
        public RelativeLayout rl_like;
    }

}
