/* Small replacement for the FileDownloader library (org.wlf, not served by any registry), written for
 * this app: only the members this app calls. One download: its url, file and state. Status: 1 waiting, 2 preparing, 3 prepared, 4 downloading,
 * 5 completed, 6 paused, 7 failed. */
package org.wlf.filedownloader;

import java.io.File;

public class DownloadFileInfo {

    static final int STATUS_WAITING = 1;
    static final int STATUS_PREPARING = 2;
    static final int STATUS_PREPARED = 3;
    static final int STATUS_DOWNLOADING = 4;
    static final int STATUS_COMPLETED = 5;
    static final int STATUS_PAUSED = 6;
    static final int STATUS_ERROR = 7;

    final String url;
    final File file;
    volatile int status;
    volatile long downloadedSize;
    volatile long fileSize = -1;

    DownloadFileInfo(String url, File file) {
        this.url = url;
        this.file = file;
    }

    File tempFile() {
        return new File(file.getPath() + ".temp");
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }

    public long getDownloadedSizeLong() {
        return downloadedSize;
    }

    public String getFileName() {
        return file.getName();
    }
}
