package com.dorrivex.msmm.Base;

import android.content.Context;
import android.view.View;

/**
 * Inflates a layout with no parent and stores itself as the root view's tag, so an adapter can
 * recover the holder from a recycled convertView with getTag; the $ helpers return findViewById
 * results cast to the caller's type.
 */
public class BaseViewHolder {
    View convertView;

    public BaseViewHolder(Context context, int id) {
        this.convertView = View.inflate(context, id, null);
        this.convertView.setTag(this);
    }

    public View getConvertView() {
        return convertView;
    }

    protected <T extends View> T $(int id) {
        return (T) convertView.findViewById(id);
    }

    protected <T extends View> T $(View view, int id) {
        return (T) view.findViewById(id);
    }
}
