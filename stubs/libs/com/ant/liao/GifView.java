/* Stand-in for the GifView library (com.ant.liao, a jar in no registry), written for this app: only the
 * members this app calls. An ImageView that shows the GIF resource as a still picture (no animation). */
package com.ant.liao;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifView extends ImageView {

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGifImage(int resId) {
        setImageResource(resId);
    }
}
