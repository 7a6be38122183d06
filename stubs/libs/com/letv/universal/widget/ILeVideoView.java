/* Stand-in for the LeCloud/Letv player SDK (com.letv, com.lecloud; a jar in no registry), written for
 * this app: only the members this app calls. */
package com.letv.universal.widget;

import android.view.SurfaceHolder;
import android.view.View;

public interface ILeVideoView {

    SurfaceHolder getHolder();

    View getMysef();

    void setVideoLayout(int layout, float aspectRatio);

    void onVideoSizeChange(int width, int height);
}
