/* Stand-in for the WXLikeVideoRecorder module (sz.itguy, in no registry), written for this app: only the
 * members this app calls. Opens the device camera through the platform. */
package sz.itguy.wxlikevideo.camera;

import android.hardware.Camera;

public class CameraHelper {

    /** The back camera's id, else the first camera's (0). */
    public static int getDefaultCameraID() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        return 0;
    }

    /** null when the camera cannot be opened. */
    public static Camera getCameraInstance(int cameraId) {
        try {
            return Camera.open(cameraId);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
