/*
 * Lists downloaded course videos with title, description, downloaded size, duration and cover, and
 * each row carries a CheckBox for multi-select. The adapter keeps the current list and a separate
 * selection list. Checkbox changes add or remove entries and report the whole selection, or that
 * none is left, to OnItemSelectListener, while row taps report the position to OnItemListener.
 * update replaces the data and may clear the selection, release frees each entry, and a static
 * ListItemDelete can be reset through ItemDeleteReset.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Download.CoursePreviewInfo;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.DateUtils;
import com.dorrivex.msmm.Utils.FileUtils;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Widget.ListView.ListItemDelete;

import java.util.ArrayList;
import java.util.List;

public class VideoDownLoadAdapter extends RecyclerView.Adapter<VideoDownLoadAdapter.DownloadedVideoHolder> {
    /**
     * Static, so one value is shared by every instance; ItemDeleteReset acts on it only when it is
     * set.
     */
    public  static ListItemDelete itemDelete=null;

    Context  context=null;
    public VideoDownLoadAdapter(Context context,List<CoursePreviewInfo> datas){
        this.context=context;
        // Field initializers run before this body, so mSelectCoursePreviewInfos already exists for
        // update to clear. No select listener is set yet, so no callback fires.
        update(datas,true);
    }

    List<CoursePreviewInfo> mCoursePreviewInfos=new ArrayList<>();


    public void update(List<CoursePreviewInfo>datas,boolean clearSelects){
        // A null list is ignored: nothing is replaced and nothing is refreshed. A non-null list is
        // stored itself, not copied.
        if (datas!=null){
            mCoursePreviewInfos=datas;
            // With clearSelects false, selected entries stay in the selection even if the new list
            // no longer holds them.
            if (clearSelects){
                mSelectCoursePreviewInfos.clear();
                if (mOnItemSelectListener!=null){
                    mOnItemSelectListener.onNoneSelect();
                }
            }
            notifyDataSetChanged();
        }

    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        mOnItemSelectListener = onItemSelectListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is reused only for the same position.
        return position;
    }

    @Override
    public DownloadedVideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DownloadedVideoHolder holder =null;
        // With a null parent this returns a null holder, and onBindViewHolder then returns early.
        if (parent!=null){
            // The view is inflated without a parent, so params are set by hand.
            View itemView= View.inflate(parent.getContext(), R.layout.item_downloading_list,null);
            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(lp);
            holder=new DownloadedVideoHolder(itemView);
        }
        return holder;
    }
    public CoursePreviewInfo getItem(int position) {
        return mCoursePreviewInfos.get(position);
    }
    @Override
    public void onBindViewHolder(DownloadedVideoHolder holder, final int position) {
        // A null holder, or a position at or beyond the list size, leaves the row unbound.
        if (holder==null||position>=mCoursePreviewInfos.size()){
            return;
        }
        final CoursePreviewInfo item = mCoursePreviewInfos.get(position);
        if (item == null) {
            return;
        }
        holder.itemView.getContext();
        holder.video_name.setText(item.getCourseName());//视频标题
        holder.video_des.setText(item.getVideoDes());//视频简介
        // Shows the downloaded byte count, formatted by FileUtils.formatFileSize.
        holder.tv_video_length.setText(FileUtils.formatFileSize(item.getDownloadFileInfo().getDownloadedSizeLong()));
        String videoDuration = item.getVideoDuration();
        // The duration must be integer text for Long.valueOf. An empty value leaves the duration
        // field as it already was.
        if(!StringUtil.isEmpty(videoDuration)){//视频时长
            Long aLong = Long.valueOf( item.getVideoDuration());
            holder.tv_video_duration.setText(DateUtils.getStringH(aLong));
        }
        //封面图片
        ImageLoader.getInstance().displayImage(item.getVideoPic(),holder.image_video_pic, ImageLoaderHelper.options);
        // The listener is attached before setChecked below, so restoring a changed state fires it.
        // For example, after update(..., true) empties the selection, a box still checked is
        // unchecked, which removes the item and calls onNoneSelect.
        holder.cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Each check appends the entry and passes the live selection list to
                    // onSelected.
                    mSelectCoursePreviewInfos.add(item);
                    Log.e("wlf", "isChecked=true mSelectCoursePreviewInfos.size:" + mSelectCoursePreviewInfos.size() + ",position:" + position);
                    if (mOnItemSelectListener != null) {
                        mOnItemSelectListener.onSelected(mSelectCoursePreviewInfos);
                    }
                } else {
                    // remove matches with equals, while the restore loop below matches by
                    // reference.
                    mSelectCoursePreviewInfos.remove(item);
                    Log.e("wlf", "isChecked=false mSelectCoursePreviewInfos.size:" + mSelectCoursePreviewInfos.size() + ",position:" + position);
                    // Unchecking the last entry reports onNoneSelect instead of calling onSelected
                    // with an empty list.
                    if (mSelectCoursePreviewInfos.isEmpty()) {
                        if (mOnItemSelectListener != null) {
                            mOnItemSelectListener.onNoneSelect();
                        }
                    } else {
                        if (mOnItemSelectListener != null) {
                            mOnItemSelectListener.onSelected(mSelectCoursePreviewInfos);
                        }
                    }
                }
            }
        });
        boolean isChecked = false;
        // The checked state is rebuilt from the selection by identity, so an equal but different
        // object from a new list shows unchecked.
        for (CoursePreviewInfo selectCoursePreviewInfo : mSelectCoursePreviewInfos) {
            if (selectCoursePreviewInfo == item) {
                isChecked = true;
                break;
            }
        }
        holder.cbSelect.setChecked(isChecked);

        setBackgroundOnClickListener(holder, item);
        setItemClick(holder,item,position);
    }

    private void setItemClick(DownloadedVideoHolder holder , final CoursePreviewInfo item, final int position){
        if (holder!=null&&holder.itemView!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemListener.onItemListener(position);
                }
            });
        }
    }

    private void setBackgroundOnClickListener(DownloadedVideoHolder holder, final CoursePreviewInfo item) {
        if (holder==null){
            return;
        }
        if (holder.itemView==null){
            return;
        }


    }
    public void setOnItemListener(OnItemListener onItemListener){
        this.onItemListener=onItemListener;
    }
    private OnItemListener onItemListener;
    public interface OnItemListener{
        void onItemListener(int position);
    }
    @Override
    public long getItemId(int i) {
        // The id is the position, so it changes when rows move.
        return i;
    }

    @Override
    public int getItemCount() {
        return mCoursePreviewInfos.size();
    }

    public static final class DownloadedVideoHolder extends RecyclerView.ViewHolder {
        //视频标题
        TextView video_name;
        //视频简介
         TextView video_des;
         //是否下载完成
         TextView download_type;
         ProgressBar download_progress;
        TextView tv_video_length;
        TextView tv_video_duration;
        ImageView image_video_pic;
        ImageView iv_play;
        CheckBox cbSelect;
        public DownloadedVideoHolder(View view ){
            super(view);
            //视频标题
           video_name=(TextView) view.findViewById(R.id.video_name);
            //视频简介
            video_des=(TextView) view.findViewById(R.id.video_des);
            //是否下载完成
            download_type=(TextView)view.findViewById(R.id.download_type);
            tv_video_length= (TextView) view.findViewById(R.id.tv_video_length);
            tv_video_duration= (TextView) view.findViewById(R.id.tv_video_duration);
            image_video_pic= (ImageView) view.findViewById(R.id.image_video_thum);
            iv_play= (ImageView) view.findViewById(R.id.iv_play);
            download_progress=(ProgressBar)view.findViewById(R.id.download_progress);
             cbSelect= (CheckBox) view.findViewById(R.id.cbSelect);
        }
    }
    public void  release(){
        // Calls release on each non-null entry; the list itself is kept and no refresh is made.
        for (CoursePreviewInfo coursePreviewInfo : mCoursePreviewInfos) {
            if (coursePreviewInfo!=null){
                coursePreviewInfo.release();
            }
        }
    }

    public static void ItemDeleteReset(){
        if (itemDelete!=null){
            itemDelete.reSet();
        }
    }

    private OnItemSelectListener mOnItemSelectListener;
    /**
     * Holds the selected entry objects; the checkbox listener fills and empties it, and update can
     * clear it.
     */
    private List<CoursePreviewInfo> mSelectCoursePreviewInfos = new ArrayList<>();

    /**
     * onSelected gets the adapter's own list, not a copy, so it changes with later checks.
     */
    public interface OnItemSelectListener {
        void onSelected(List<CoursePreviewInfo> selectCoursePreviewInfos);

        void onNoneSelect();
    }
}
