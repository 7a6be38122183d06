/*
 * Grid adapter that shows each picture URL as a square, centre-cropped cell loaded through Glide,
 * with a translucent total-count badge in the bottom-right corner. getView reuses a recycled
 * SquareLayout when it is given one and loads the picture into it. The badge is shown only on the
 * last cell, and only when the full list is longer than the shown one.
 */
package com.dorrivex.msmm.pictruelook;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrivex.msmm.R;

import java.util.List;

/**
 * Square picture cells of a post. images are the pictures shown; when the post has more
 * (allImages), the last cell tells how many there are in all.
 */
public class DynamicGridAdapter extends BaseAdapter {
    private final List<String> images;
    private final Context context;
    private final List<String> allImages;

    public DynamicGridAdapter(List<String> images, Context context, List<String> allImages) {
        this.images = images;
        this.context = context;
        this.allImages = allImages;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public String getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any other kind of recycled view is dropped and a new cell is built, so the image and
        // count fields are always there.
        SquareLayout cell = convertView instanceof SquareLayout ? (SquareLayout) convertView : new SquareLayout(context);
        Glide.with(context).load(images.get(position)).centerCrop().placeholder(R.mipmap.zhanweitu).into(cell.image);
        // With 3 pictures shown and 9 in all, position 2 shows the badge and positions 0 and 1
        // hide it. When allImages is null or no longer than images, no cell shows it.
        boolean more = position == images.size() - 1 && allImages != null && allImages.size() > images.size();
        cell.count.setVisibility(more ? View.VISIBLE : View.GONE);
        // The text is set on every bind, shown or hidden, so a recycled cell never keeps another
        // post's total.
        cell.count.setText("共" + (allImages == null ? 0 : allImages.size()) + "张");
        return cell;
    }

    private static class SquareLayout extends FrameLayout {
        final ImageView image;
        final TextView count;

        SquareLayout(Context context) {
            super(context);
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            count = new TextView(context);
            count.setTextColor(Color.WHITE);
            count.setBackgroundColor(Color.parseColor("#80000000"));
            count.setPadding(8, 2, 8, 2);
            addView(count, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.BOTTOM));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Passing the width spec as the height spec makes each cell exactly as tall as it is
            // wide.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
