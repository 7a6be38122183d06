/*
 * Keeps its own reference to the list given to setList, the same object BasicAdapter holds, so
 * after a delete the size listener is handed that list already one shorter. getCount adds a
 * trailing add cell, and getView recognises it by position. Every delete button shares one dialog:
 * a tap parks that row's picture on it, and the dialog's confirm removes the parked picture
 * through BasicAdapter.remove. A beautify tap reports the row position, which matches the list
 * index because the add cell only ever comes last.
 */
package com.dorrivex.msmm.UI.gpuimage.adpater;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.gpuimage.base.BasicAdapter;
import com.dorrivex.msmm.UI.gpuimage.model.TagImage;
import com.dorrivex.msmm.UI.gpuimage.util.GPUImageLoader;
import com.dorrivex.msmm.UI.gpuimage.util.UIUtil;
import com.dorrivex.msmm.UI.gpuimage.view.YmatouDialog;

import java.util.List;

/**
 * Grid adapter for the post's pictures (at most 9); while fewer than 9 are held, an add-picture
 * cell is shown last. Each picture has a delete button (confirmed in a dialog) and a beautify
 * button reported through BeautifyItemOnClickListener.
 */
public class WriteDiaryPicturesAdapter extends BasicAdapter<TagImage> {
    /**
     * Cap on pictures: once 9 are held, getCount equals the real count and the add cell
     * disappears.
     */
    private static final int MAX = 9;
    private RelativeLayout.LayoutParams pictureLayoutParams = null;
    private final Activity context;
    private YmatouDialog alertDialog;
    private List<TagImage> list;

    public WriteDiaryPicturesAdapter(Activity context) {
        // Three square cells per row after 50dp of spacing, as in WriteDiaryVideoAdapter.
        int cell = (UIUtil.getScreenWidth(context) - UIUtil.dp2px(50.0F)) / 3;
        // Example: 1080 px wide at density 3 gives (1080 - 150) / 3 = 310 px per side; this one
        // params object is shared by every cell.
        pictureLayoutParams = new RelativeLayout.LayoutParams(cell, cell);
        this.context = context;
        // A single dialog serves all rows, so what a confirm deletes depends only on the data
        // parked by the latest delete tap.
        alertDialog = new YmatouDialog(context);
        alertDialog.setOnClickListener(new YmatouDialog.OnClickButtonListener() {

            @Override
            public void onClick(View v, YmatouDialog.ClickType type) {
                if (type == YmatouDialog.ClickType.CONFIRM) {
                    // getData returns the TagImage set by the delete click; TagImage does not
                    // override equals, so list.remove finds that exact object.
                    remove((TagImage) alertDialog.getData());
                    // The listener receives the adapter's own list, after the removal and the
                    // refresh.
                    if (sizeListener != null) {
                        sizeListener.AllCounts(list);
                    }
                }
            }
        });
    }

    @Override
    public void setList(List<TagImage> list) {
        this.list = list;
        super.setList(list);
    }

    public int getRealCount() {
        return super.getCount();
    }

    /*
     * 不足9张时在最后显示添加按钮
     */
    @Override
    public int getCount() {
        // Example: 4 pictures give 5 cells, the fifth being add; 9 pictures give 9 cells and no
        // add cell.
        return getRealCount() < MAX ? getRealCount() + 1 : getRealCount();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View itemView;
        // Only the last position is the add cell, and only below MAX; at 9 the last position holds
        // a real picture.
        if (position == getCount() - 1 && getRealCount() < MAX) {
            // Every row is inflated anew and convertView is ignored, so no listener from another
            // row can linger on a reused view.
            itemView = View.inflate(context, R.layout.item_layout_add_picture, null);
            ImageView contentView = (ImageView) itemView.findViewById(R.id.content_view);
            contentView.setImageResource(R.mipmap.add);
            contentView.setLayoutParams(pictureLayoutParams);
        } else {
            itemView = View.inflate(context, R.layout.publish_diary_picture_layout, null);
            ImageView picture = (ImageView) itemView.findViewById(R.id.picture);
            // Final so the delete listener captures this row's picture rather than reading the
            // position later.
            final TagImage tagImage = getItem(position);
            // Pic may be a bare local path, which GPUImageLoader turns into a file URI; corners
            // are rounded by 3 dp.
            GPUImageLoader.loaderRoundImage(tagImage.Pic, picture, 3);
            picture.setLayoutParams(pictureLayoutParams);
            itemView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.setTitle("确定删除照片吗？");
                    alertDialog.setCancelName("不，点错了");
                    alertDialog.setSubmitName("删除照片");
                    alertDialog.show(v);
                    // The tapped picture is kept on the dialog so its confirm removes exactly it.
                    alertDialog.setData(tagImage);
                }
            });
            itemView.findViewById(R.id.tv_beautify).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (beautifyItemOnClickListener != null) {
                        // position is also the list index, since the add cell is always after
                        // every picture.
                        beautifyItemOnClickListener.onBeatufullItemClick(position);
                    }
                }
            });
        }
        return itemView;
    }

    SizeListener sizeListener;

    /**
     * Despite its name this stores the listener, which is then called after each confirmed delete.
     */
    public void getSizeListener(SizeListener sizeListener) {
        this.sizeListener = sizeListener;
    }

    public interface SizeListener {
        void AllCounts(List<TagImage> mList);
    }

    BeautifyItemOnClickListener beautifyItemOnClickListener;

    public void setBeautifyOnClickListener(BeautifyItemOnClickListener beautifyItemOnClickListener) {
        this.beautifyItemOnClickListener = beautifyItemOnClickListener;
    }

    public interface BeautifyItemOnClickListener {
        void onBeatufullItemClick(int postion);
    }
}
