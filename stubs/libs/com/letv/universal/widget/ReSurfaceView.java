/* Stand-in for the LeCloud/Letv player SDK (com.letv, com.lecloud; a jar in no registry), written for
 * this app: only the members this app calls. A plain SurfaceView. */
package com.letv.universal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

public class ReSurfaceView extends SurfaceView implements ILeVideoView {

    public ReSurfaceView(Context context) {
        super(context);
    }

    public ReSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getMysef() {
        return this;
    }

    @Override
    public void setVideoLayout(int layout, float aspectRatio) {
    }

    @Override
    public void onVideoSizeChange(int width, int height) {
    }
}
