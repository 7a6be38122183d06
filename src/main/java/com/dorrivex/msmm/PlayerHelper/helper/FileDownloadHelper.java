/*
 * Downloads one URL per call on a new thread with HttpURLConnection, streaming the body to
 * savePath. It reports through the handler given to the constructor: success sends
 * DOWNLOAD_SUCCESS with the save path, and any exception sends DOWNLOAD_FAIL with the url. The
 * message is handled on the thread of the handler's looper.
 */
package com.dorrivex.msmm.PlayerHelper.helper;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在后台线程把一个网址下载到本地文件，结束时给 handler 发消息
 */
public class FileDownloadHelper {

    /** 下载完成，obj 为保存路径 */
    public static final int DOWNLOAD_SUCCESS = 1;
    /** 下载失败，obj 为网址 */
    public static final int DOWNLOAD_FAIL = -1;

    private Handler handler;

    public FileDownloadHelper(Handler handler) {
        this.handler = handler;
    }

    public void newDownloadFile(final String url, final String savePath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    // 25-second limits apply to connecting and to each read; a timeout throws and
                    // is reported as DOWNLOAD_FAIL.
                    conn.setConnectTimeout(25000);
                    conn.setReadTimeout(25000);
                    File file = new File(savePath);
                    // Creates missing parent folders; a savePath with no parent makes
                    // getParentFile() null, and the resulting exception is reported as a failure.
                    file.getParentFile().mkdirs();
                    // getInputStream throws for HTTP status 400 and above, so those responses end
                    // in DOWNLOAD_FAIL; other statuses have their body saved.
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        // Copies in 8 KB chunks; a failure partway through leaves a partial file
                        // at savePath.
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                    // Sent only after both streams are closed, so the receiver gets the finished
                    // file.
                    handler.obtainMessage(DOWNLOAD_SUCCESS, savePath).sendToTarget();
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.obtainMessage(DOWNLOAD_FAIL, url).sendToTarget();
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }
}
