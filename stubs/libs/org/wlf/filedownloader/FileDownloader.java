/* Small replacement for the FileDownloader library (org.wlf, not served by any registry), written for
 * this app: only the members this app calls. Each url is fetched with HttpURLConnection on a pool of
 * the configured task count, into "<name>.temp" in the configured folder (resumed with a Range request),
 * then renamed to its final name; failures are retried the configured number of times. Listeners hear
 * of every change on the main thread. Records are kept in memory and found again from the files on disk. */
package org.wlf.filedownloader;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import org.wlf.filedownloader.listener.OnDeleteDownloadFilesListener;
import org.wlf.filedownloader.listener.OnDownloadFileChangeListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener.FileDownloadStatusFailReason;
import org.wlf.filedownloader.listener.simple.OnSimpleFileDownloadStatusListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class FileDownloader {

    private static final String TAG = "FileDownloader";

    private static FileDownloadConfiguration config;
    private static ExecutorService executor;
    private static final Map<String, DownloadFileInfo> files = new ConcurrentHashMap<>();
    private static final Map<String, Task> tasks = new ConcurrentHashMap<>();
    private static final List<OnFileDownloadStatusListener> statusListeners = new CopyOnWriteArrayList<>();
    private static final List<OnDownloadFileChangeListener> changeListeners = new CopyOnWriteArrayList<>();

    private FileDownloader() {
    }

    /** Called once at app start: what was running before is dropped (records come back from disk). */
    public static void init(FileDownloadConfiguration configuration) {
        if (executor != null) {
            executor.shutdownNow();
        }
        for (Task task : tasks.values()) {
            task.removed = true;
            task.paused = true;
        }
        tasks.clear();
        files.clear();
        statusListeners.clear();
        changeListeners.clear();
        config = configuration;
        int size = Math.max(1, configuration.taskSize);
        ThreadPoolExecutor pool = new ThreadPoolExecutor(size, size, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), r -> {
            Thread thread = new Thread(r, TAG);
            thread.setDaemon(true);
            return thread;
        });
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
    }

    public static void registerDownloadStatusListener(OnFileDownloadStatusListener listener) {
        if (listener != null && !statusListeners.contains(listener)) {
            statusListeners.add(listener);
        }
    }

    public static void unregisterDownloadStatusListener(OnFileDownloadStatusListener listener) {
        statusListeners.remove(listener);
    }

    public static void registerDownloadFileChangeListener(OnDownloadFileChangeListener listener) {
        if (listener != null && !changeListeners.contains(listener)) {
            changeListeners.add(listener);
        }
    }

    public static void unregisterDownloadFileChangeListener(OnDownloadFileChangeListener listener) {
        changeListeners.remove(listener);
    }

    /** The record of url, or null when it was never started and nothing of it is on disk. */
    public static DownloadFileInfo getDownloadFile(String url) {
        DownloadFileInfo info = files.get(url);
        if (info == null && config != null && url != null) {
            info = new DownloadFileInfo(url, fileFor(url));
            // Any file already at the target name counts as a completed download here, even one
            // this class never fetched, whereas the FileDownloader library answers from its stored
            // records and gives null for a url it has no record of.
            if (info.file.exists()) {
                info.status = DownloadFileInfo.STATUS_COMPLETED;
                info.downloadedSize = info.fileSize = info.file.length();
            } else if (info.tempFile().exists()) {
                info.status = DownloadFileInfo.STATUS_PAUSED;
                info.downloadedSize = info.tempFile().length();
            } else {
                return null;
            }
            files.put(url, info);
        }
        return info;
    }

    public static void start(String url) {
        DownloadFileInfo info = getDownloadFile(url);
        if (info == null) {
            info = new DownloadFileInfo(url, fileFor(url));
            files.put(url, info);
            final DownloadFileInfo created = info;
            post(() -> {
                for (OnDownloadFileChangeListener l : changeListeners) {
                    l.onDownloadFileCreated(created);
                }
            });
        } else if (tasks.containsKey(url)) {
            return;
        } else if (info.status == DownloadFileInfo.STATUS_COMPLETED) {
            changeStatus(info, DownloadFileInfo.STATUS_COMPLETED, null);
            return;
        }
        Task task = new Task(info);
        tasks.put(url, task);
        changeStatus(info, DownloadFileInfo.STATUS_WAITING, null);
        executor.execute(task);
    }

    public static void start(List<String> urls) {
        for (String url : urls) {
            start(url);
        }
    }

    public static void pause(List<String> urls) {
        for (String url : urls) {
            Task task = tasks.get(url);
            if (task != null) {
                task.paused = true;
            }
        }
    }

    public static void delete(List<String> urls, final boolean deleteDownloadedFile, final OnDeleteDownloadFilesListener listener) {
        final List<DownloadFileInfo> need = new ArrayList<>();
        for (String url : urls) {
            DownloadFileInfo info = getDownloadFile(url);
            if (info != null && !need.contains(info)) {
                need.add(info);
            }
        }
        post(() -> {
            List<DownloadFileInfo> deleted = new ArrayList<>();
            List<DownloadFileInfo> skipped = new ArrayList<>();
            if (listener != null) {
                listener.onDeleteDownloadFilesPrepared(new ArrayList<>(need));
            }
            for (DownloadFileInfo info : need) {
                if (listener != null) {
                    listener.onDeletingDownloadFiles(new ArrayList<>(need), new ArrayList<>(deleted), new ArrayList<>(skipped), info);
                }
                Task task = tasks.remove(info.url);
                if (task != null) {
                    task.deleteFile = deleteDownloadedFile;
                    task.removed = true;
                    task.paused = true;
                }
                boolean ok = !deleteDownloadedFile || (removeFile(info.file) & removeFile(info.tempFile()));
                if (ok) {
                    files.remove(info.url);
                    deleted.add(info);
                    for (OnDownloadFileChangeListener l : changeListeners) {
                        l.onDownloadFileDeleted(info);
                    }
                } else {
                    skipped.add(info);
                }
            }
            if (listener != null) {
                listener.onDeleteDownloadFilesCompleted(new ArrayList<>(need), new ArrayList<>(deleted));
            }
        });
    }

    private static boolean removeFile(File file) {
        return !file.exists() || file.delete();
    }

    private static File fileFor(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            name = "download_" + Integer.toHexString(url.hashCode());
        }
        return new File(config.downloadDir, name);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static void log(String message) {
        if (config != null && config.debug) {
            Log.d(TAG, message);
        }
    }

    /** Sets the status and tells the listeners (failReason only for STATUS_ERROR). */
    private static void changeStatus(final DownloadFileInfo info, final int status, final FileDownloadStatusFailReason failReason) {
        info.status = status;
        log(info.url + " status " + status);
        post(() -> {
            for (OnFileDownloadStatusListener l : statusListeners) {
                switch (status) {
                    case DownloadFileInfo.STATUS_WAITING:
                        l.onFileDownloadStatusWaiting(info);
                        break;
                    case DownloadFileInfo.STATUS_PREPARING:
                        l.onFileDownloadStatusPreparing(info);
                        break;
                    case DownloadFileInfo.STATUS_PREPARED:
                        l.onFileDownloadStatusPrepared(info);
                        break;
                    case DownloadFileInfo.STATUS_PAUSED:
                        l.onFileDownloadStatusPaused(info);
                        break;
                    case DownloadFileInfo.STATUS_COMPLETED:
                        l.onFileDownloadStatusCompleted(info);
                        break;
                    case DownloadFileInfo.STATUS_ERROR:
                        l.onFileDownloadStatusFailed(info.url, info, failReason);
                        break;
                    default:
                        break;
                }
            }
            for (OnDownloadFileChangeListener l : changeListeners) {
                l.onDownloadFileUpdated(info, OnDownloadFileChangeListener.Type.DOWNLOAD_STATUS);
            }
        });
    }

    private static void progress(final DownloadFileInfo info, final float speed, final long remaining) {
        post(() -> {
            for (OnFileDownloadStatusListener l : statusListeners) {
                l.onFileDownloadStatusDownloading(info, speed, remaining);
            }
            for (OnDownloadFileChangeListener l : changeListeners) {
                l.onDownloadFileUpdated(info, OnDownloadFileChangeListener.Type.DOWNLOADED_SIZE);
            }
        });
    }

    private static void retrying(final DownloadFileInfo info, final int times) {
        info.status = DownloadFileInfo.STATUS_PREPARING;
        log(info.url + " retry " + times);
        post(() -> {
            for (OnFileDownloadStatusListener l : statusListeners) {
                if (l instanceof OnSimpleFileDownloadStatusListener) {
                    ((OnSimpleFileDownloadStatusListener) l).onFileDownloadStatusRetrying(info, times);
                }
            }
        });
    }

    private static FileDownloadStatusFailReason reason(String url, Exception e) {
        String type = FileDownloadStatusFailReason.TYPE_UNKNOWN;
        if (e instanceof MalformedURLException || e instanceof IllegalArgumentException) {
            type = FileDownloadStatusFailReason.TYPE_URL_ILLEGAL;
        } else if (e instanceof SocketTimeoutException) {
            type = FileDownloadStatusFailReason.TYPE_NETWORK_TIMEOUT;
        } else if (e instanceof UnknownHostException || e instanceof ConnectException) {
            type = FileDownloadStatusFailReason.TYPE_NETWORK_DENIED;
        } else if (e != null && String.valueOf(e.getMessage()).contains("ENOSPC")) {
            type = FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL;
        }
        return new FileDownloadStatusFailReason(url, e == null ? null : e.getMessage(), type, e);
    }

    private static final class Task implements Runnable {
        final DownloadFileInfo info;
        volatile boolean paused;
        volatile boolean removed;
        volatile boolean deleteFile;

        Task(DownloadFileInfo info) {
            this.info = info;
        }

        @Override
        public void run() {
            Exception failure = null;
            for (int attempt = 0; attempt <= config.retryTimes && !paused; attempt++) {
                if (attempt == 0) {
                    changeStatus(info, DownloadFileInfo.STATUS_PREPARING, null);
                } else {
                    retrying(info, attempt);
                }
                try {
                    if (download()) {
                        finish(DownloadFileInfo.STATUS_COMPLETED, null);
                        return;
                    }
                    break;
                } catch (Exception e) {
                    log(info.url + " failed: " + e);
                    failure = e;
                    if (e instanceof MalformedURLException) {
                        break;
                    }
                }
            }
            finish(paused ? DownloadFileInfo.STATUS_PAUSED : DownloadFileInfo.STATUS_ERROR, failure);
        }

        /** Returns true when the file is complete, false when paused part-way. */
        private boolean download() throws IOException {
            File temp = info.tempFile();
            File dir = temp.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            long have = temp.exists() ? temp.length() : 0;
            HttpURLConnection connection = (HttpURLConnection) new URL(info.url).openConnection();
            try {
                connection.setConnectTimeout(config.connectTimeout);
                connection.setReadTimeout(config.connectTimeout);
                if (have > 0) {
                    connection.setRequestProperty("Range", "bytes=" + have + "-");
                }
                int code = connection.getResponseCode();
                boolean append = have > 0 && code == HttpURLConnection.HTTP_PARTIAL;
                if (!append && code != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + code + " for " + info.url);
                }
                if (!append) {
                    have = 0;
                }
                long length = connection.getContentLength();
                info.downloadedSize = have;
                info.fileSize = length < 0 ? -1 : have + length;
                changeStatus(info, DownloadFileInfo.STATUS_PREPARED, null);
                info.status = DownloadFileInfo.STATUS_DOWNLOADING;
                long lastTime = SystemClock.elapsedRealtime();
                long lastSize = have;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp, append)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (paused) {
                            return false;
                        }
                        out.write(buffer, 0, n);
                        info.downloadedSize += n;
                        long now = SystemClock.elapsedRealtime();
                        if (now - lastTime >= 1000) {
                            float speed = (info.downloadedSize - lastSize) / 1024f / ((now - lastTime) / 1000f);
                            long remaining = info.fileSize < 0 || speed <= 0 ? -1
                                    : (long) ((info.fileSize - info.downloadedSize) / 1024f / speed);
                            progress(info, speed, remaining);
                            lastTime = now;
                            lastSize = info.downloadedSize;
                        }
                    }
                }
                if (info.fileSize >= 0 && info.downloadedSize < info.fileSize) {
                    throw new IOException("connection closed at " + info.downloadedSize + " of " + info.fileSize + " bytes");
                }
                if (!temp.renameTo(info.file)) {
                    throw new IOException("cannot move " + temp + " to " + info.file);
                }
                info.downloadedSize = info.fileSize = info.file.length();
                return true;
            } finally {
                connection.disconnect();
            }
        }

        private void finish(int status, Exception failure) {
            tasks.remove(info.url, this);
            if (removed) {
                if (deleteFile) {
                    removeFile(info.tempFile());
                    removeFile(info.file);
                }
                return;
            }
            changeStatus(info, status, status == DownloadFileInfo.STATUS_ERROR ? reason(info.url, failure) : null);
        }
    }
}
