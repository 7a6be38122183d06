/*
 * Caches response text as files under FileConstant.path, named by the url argument, and judges
 * freshness by each file's last-modified time. setUrlCache overwrites the file, which also resets
 * its age. getUrlCache returns the text only while that age is within the chosen model's timeout.
 */
package com.dorrivex.msmm.Http;

import com.dorrivex.msmm.Utils.FileConstant;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 接口返回数据的文件缓存，文件在 FileConstant.path 下，以 url 标识为文件名
 */
public class ConfigCache {

    /**
     * 缓存有效期
     */
    public enum ConfigCacheModel {
        /** 5分钟 */
        CONFIG_CACHE_MODEL_SHORT(5 * 60 * 1000L),
        /** 1小时 */
        CONFIG_CACHE_MODEL_ML(60 * 60 * 1000L);

        private final long timeout;

        ConfigCacheModel(long timeout) {
            this.timeout = timeout;
        }
    }

    /**
     * 取缓存；没有缓存、已过期或读取失败返回 null
     */
    public static String getUrlCache(String url, ConfigCacheModel model) {
        // Reading joins path and url as strings, while writing uses new File(dir, url); both name
        // the same file when FileConstant.path ends with a separator.
        File file = new File(FileConstant.path + url);
        if (!file.exists() || !file.isFile()) {
            return null;
        }
        // With the SHORT model, a file written 240,000 ms ago is returned, while one written
        // 360,000 ms ago (more than 300,000) counts as missing; expired files are left on disk.
        if (System.currentTimeMillis() - file.lastModified() > model.timeout) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized to the file length; read is repeated because one call may return
            // fewer bytes, and the loop stops early at end of stream, decoding only what was read.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 写缓存，失败只打印
     */
    public static void setUrlCache(String data, String url) {
        File dir = new File(FileConstant.path);
        // The folder is created on the first write; FileOutputStream then truncates and rewrites
        // the file.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, url));
            out.write(data.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
