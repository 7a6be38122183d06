/* Small replacement for the FileDownloader library (org.wlf, not served by any registry), written for
 * this app: only the members this app calls. Settings for FileDownloader.init. */
package org.wlf.filedownloader;

import android.content.Context;

/**
 * Builder starts from a folder under the app's files directory, two tasks, no retries and a 15000
 * ms connect timeout, and takes any value unchecked; build copies them into final fields.
 */
public class FileDownloadConfiguration {

    final String downloadDir;
    final int taskSize;
    final int retryTimes;
    final boolean debug;
    final int connectTimeout;

    private FileDownloadConfiguration(Builder builder) {
        downloadDir = builder.downloadDir;
        taskSize = builder.taskSize;
        retryTimes = builder.retryTimes;
        debug = builder.debug;
        connectTimeout = builder.connectTimeout;
    }

    public static class Builder {
        private String downloadDir;
        private int taskSize = 2;
        private int retryTimes = 0;
        private boolean debug;
        private int connectTimeout = 15000;

        public Builder(Context context) {
            downloadDir = context.getApplicationContext().getFilesDir().getAbsolutePath() + "/file_downloader";
        }

        public Builder configFileDownloadDir(String dir) {
            downloadDir = dir;
            return this;
        }

        public Builder configDownloadTaskSize(int size) {
            taskSize = size;
            return this;
        }

        public Builder configRetryDownloadTimes(int times) {
            retryTimes = times;
            return this;
        }

        public Builder configDebugMode(boolean debugMode) {
            debug = debugMode;
            return this;
        }

        public Builder configConnectTimeout(int millis) {
            connectTimeout = millis;
            return this;
        }

        public FileDownloadConfiguration build() {
            return new FileDownloadConfiguration(this);
        }
    }
}
