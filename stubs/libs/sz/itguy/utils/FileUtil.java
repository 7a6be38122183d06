/* Stand-in for the WXLikeVideoRecorder module (sz.itguy, in no registry), written for this app: only the
 * members this app calls. */
package sz.itguy.utils;

import android.os.Environment;

import java.io.File;

public class FileUtil {

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    public static boolean isSDCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
