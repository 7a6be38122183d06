/*
 * Builds one list from two sources: image paths in imgS fill the first TopCount rows, and method
 * steps fill the rest. Position p below TopCount maps to imgS[p], and any other p maps to method[p
 * - TopCount]. getItemViewType uses the same boundary, so each row type keeps its own layout when
 * views are recycled. Images load through Glide with a placeholder, and a loaded image dismisses
 * the DialogLoading passed to the four-argument constructor. setTopList and setBottomList only
 * replace the lists, so the caller must notify the adapter afterwards.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.dorrivex.msmm.Base.MyApplication;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Widget.DialogLoading;
import com.dorrivex.msmm.entity.DyeInfoEntity;

import java.util.List;

public class DeyMessageAdapter extends BaseAdapter {

    /**
     * View type ids. ListView uses them to index its recycle bins, so they must stay within
     * 0..TYPE_COUNT-1.
     */
    private final int TOP_ITEM = 0;
    private final int BOTTOM_ITEM = 1;
    private final int TYPE_COUNT = 2;
    List<DyeInfoEntity.MethodBean.MethodBeanInner> method;
    List<String> imgS;
    Context context;
    /**
     * Number of image rows, cached from imgS.size(). It is recomputed whenever imgS is replaced so
     * the position split stays consistent with the list.
     */
    int TopCount = 0;
    private DialogLoading dialogLoading;

    public DeyMessageAdapter(List<DyeInfoEntity.MethodBean.MethodBeanInner> method, Context context) {
        this.method = method;
        this.context = context;
    }

    public DeyMessageAdapter(List<DyeInfoEntity.MethodBean.MethodBeanInner> method,
                             List<String> imgS, Context context, DialogLoading dialogLoading) {
        this.method = method;
        this.imgS = imgS;
        this.context = context;
        // imgS must be non-null here because its size is read at once.
        TopCount = imgS.size();
        this.dialogLoading = dialogLoading;
    }

    /**
     * Replaces the image rows and recomputes TopCount from the new list's size, so the list must
     * not be null.
     */
    public void setTopList(List<String> tops) {
        this.imgS = tops;
        TopCount = imgS.size();
    }

    public void setBottomList(List<DyeInfoEntity.MethodBean.MethodBeanInner> bottoms) {
        this.method = bottoms;
    }

    @Override
    public int getCount() {
        // The count is the sum of whichever lists are present. For example, 3 images and 5 steps
        // give 8, only 5 steps give 5, and neither list gives 0.
        int i = 0;
        if (imgS != null && method != null) {
            i = TopCount + method.size();
        }
        if (imgS != null && method == null) {
            i = TopCount;
        }
        if (method != null && imgS == null) {
            i = method.size();
        }
        return i;
    }

    @Override
    public Object getItem(int position) {
        Object object = null;
        if (position >= 0 && position < TopCount)
            object = imgS.get(position);
        // With TopCount 3, position 4 returns method.get(1).
        if (position >= TopCount) {
            object = method.get(position - TopCount);
        }
        return object;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        return (position < TopCount) ? TOP_ITEM : BOTTOM_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated with the layout for its view type. Because there are two declared
        // types, a recycled convertView always carries the matching layout and holder fields.
        if (convertView == null) {
            holder = new ViewHolder();
            if (getItemViewType(position) == TOP_ITEM) {
                convertView = View.inflate(context, R.layout.item_dye_img_list, null);
                holder.pic = (ImageView) convertView.findViewById(R.id.pic);
            } else {
                convertView = View.inflate(context, R.layout.item_dye_method_list, null);
                holder.step = (TextView) convertView.findViewById(R.id.step);
                holder.tv_message = (TextView) convertView.findViewById(R.id.tv_message);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (position < TopCount) {
            // Each stored image path is appended to a fixed base address to form the full image
            // URL.
            String url = "http://www.images.example/NiceHair31" + imgS.get(position);

            Glide.with(MyApplication.context)
                    .load(url)
                    .dontAnimate()
                    .placeholder(R.mipmap.zhanweitu)
                    .into(new GlideDrawableImageViewTarget(holder.pic) {
                        @Override
                        public void onResourceReady(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> animation) {
                            super.onResourceReady(drawable, animation);
                            // This runs for each image that finishes loading, so the first image
                            // to arrive closes the dialog and later ones call cancelDialog again.
                            dialogLoading.cancelDialog();

                            }
                    });

        } else {
            // Step rows are offset by TopCount to index the method list.
            DyeInfoEntity.MethodBean.MethodBeanInner methodBeanInner = method.get(position - TopCount);
            holder.step.setText(methodBeanInner.name);
            holder.tv_message.setText(methodBeanInner.text);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView pic;
        TextView step;
        TextView tv_message;
    }
}
