/*
 * Adapter for the grid of videos attached to a diary post, where each cell is a square thumbnail
 * with play and delete buttons. getCount adds an upload tile while there are no videos;
 * getRealCount gives the number of videos. Deleting goes through one shared YmatouDialog: a cell's
 * delete button stores its item on the dialog and shows it. On confirm, the listener set in the
 * constructor removes that item and reports the new count to the SizeListener registered through
 * getSizeListener.
 */
package com.dorrivex.msmm.UI.gpuimage.adpater;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.circle.PlayVideoActiviy;
import com.dorrivex.msmm.UI.gpuimage.base.BasicAdapter;
import com.dorrivex.msmm.UI.gpuimage.util.GPUImageLoader;
import com.dorrivex.msmm.UI.gpuimage.util.UIUtil;
import com.dorrivex.msmm.UI.gpuimage.view.YmatouDialog;
import com.dorrivex.msmm.bean.RecordVideoBean;

public class WriteDiaryVideoAdapter extends BasicAdapter<RecordVideoBean> {
    private View itemView = null;
    private View deleteView = null;
    private ImageView picture = null;
    private RelativeLayout.LayoutParams pictureLayoutParams = null;
    private final Activity context;
    private  YmatouDialog alertDialog;

    public WriteDiaryVideoAdapter(Activity context) {
        // Three square cells per row: the screen width minus 50dp of padding and gaps, divided by
        // 3. For example, a 1080px screen at 3x density gives (1080 - 150) / 3 = 310px.
        int cell = (UIUtil.getScreenWidth(context) - UIUtil.dp2px(50.0F)) / 3;
        pictureLayoutParams = new RelativeLayout.LayoutParams(cell, cell);
        this.context = context;
        alertDialog=new YmatouDialog(context);
        alertDialog.setOnClickListener(new YmatouDialog.OnClickButtonListener() {

            @Override
            public void onClick(View v, YmatouDialog.ClickType type) {
                // Only a confirm deletes the item the delete button stored on the dialog.
                // sizeListener is called without a null check, so it must be set before any delete
                // is confirmed.
                if (type == YmatouDialog.ClickType.CONFIRM) {
                    remove((RecordVideoBean)alertDialog.getData());
                    sizeListener.AllCounts(getRealCount());
                }

            }
        });
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call inflates a new cell through initItem.
        return initItem(position);
    }

    private View initItem(int position) {

        // The upload tile appears only at the last position and only while no video exists; with
        // one or more videos, every position is a video cell.
        if (position == getCount() - 1 && getRealCount() < 1) {
            itemView = View.inflate(context, R.layout.item_layout_add_picture, null);

            ImageView contentView = (ImageView) itemView.findViewById(R.id.content_view);

            contentView.setImageResource(R.mipmap.quanzi_upload_shiping);

            contentView.setLayoutParams(pictureLayoutParams);

        } else {
            itemView = View.inflate(context, R.layout.publish_diary_video_layout, null);
            picture = (ImageView) itemView.findViewById(R.id.picture);
            deleteView = itemView.findViewById(R.id.delete);
            iv_play = (ImageView) itemView.findViewById(R.id.iv_play);
		// The item is declared final so the play click handler can read its video path when
		// tapped.
		final RecordVideoBean item = getItem(position);
                iv_play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(context,PlayVideoActiviy.class);
                        intent.putExtra("file_path",item.videoUrl);
                        intent.putExtra("type",2);
                        context.startActivity(intent);
                    }
                });

            RecordVideoBean recordVideoBean= getItem(position);
                  // Each delete button gets its own listener holding its item, which the shared
                  // dialog is given when it opens.
                  deleteView.setOnClickListener(new OnDeleteListener(recordVideoBean) );

            String imgUrl = recordVideoBean.imgUrl;
            GPUImageLoader.loaderRoundImage(imgUrl, picture,3);

            picture.setLayoutParams(pictureLayoutParams);
        }

        return itemView;
    }
    public int getRealCount() {
        return super.getCount();

    }
    private ImageView iv_play;
    /*
    *在底部显示添加按钮
    * */
    @Override
    public int getCount() {
        // With zero videos this returns 1, just the upload tile; with n ≥ 1 it returns n, so the
        // upload tile disappears once one video exists.
        return getRealCount() < 1 ? getRealCount() + 1 : getRealCount();
    }

    private class OnDeleteListener implements View.OnClickListener {
        private RecordVideoBean recordVideoBean = null;

        public OnDeleteListener(RecordVideoBean recordVideoBean) {
            this.recordVideoBean = recordVideoBean;
        }

        @Override
        public void onClick(View v) {
                alertDialog.setTitle("确定删除照片吗？");
                alertDialog.setCancelName("不，点错了");
                alertDialog.setSubmitName("删除照片");
                alertDialog.show(v);
                // The item is stored on the dialog after it is shown; the confirm handler reads it
                // back with getData to know what to remove.
                alertDialog.setData(recordVideoBean);
        }
    }

    SizeListener sizeListener;
    public void getSizeListener(SizeListener sizeListener){
        this.sizeListener=sizeListener;

    }

    /**
     * Receives the number of videos left after each confirmed delete.
     */
    public interface SizeListener{
        public void AllCounts(int size);

    }
}
