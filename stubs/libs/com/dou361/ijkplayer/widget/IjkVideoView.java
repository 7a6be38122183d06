/* Stand-in for dou361's ijkplayer module (com.dou361.ijkplayer, not served by any registry), written for
 * this app: only the members this app calls. A plain FrameLayout (no decoder). */
package com.dou361.ijkplayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class IjkVideoView extends FrameLayout {

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
