/* Stand-in for the WXLikeVideoRecorder module (sz.itguy, in no registry), written for this app: only the
 * members this app calls. It has no encoder, so it records nothing: startRecording answers
 * false and there is never a file (getFilePath answers null). */
package sz.itguy.wxlikevideo.recorder;

import android.content.Context;

import sz.itguy.wxlikevideo.views.CameraPreviewView;

public class WXLikeVideoRecorder {

    public WXLikeVideoRecorder(Context context, String folder) {
    }

    public void setOutputSize(int width, int height) {
    }

    public void setCameraPreviewView(CameraPreviewView view) {
    }

    public boolean startRecording() {
        return false;
    }

    public void stopRecording() {
    }

    public boolean isRecording() {
        return false;
    }

    public String getFilePath() {
        return null;
    }
}
