/* Stand-in for the WXLikeVideoRecorder module (sz.itguy, in no registry), written for this app: only the
 * members this app calls. A plain black FrameLayout; no preview is shown. */
package sz.itguy.wxlikevideo.views;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CameraPreviewView extends FrameLayout {

    public CameraPreviewView(Context context) {
        this(context, null);
    }

    public CameraPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setCamera(Camera camera, int cameraId) {
    }
}
