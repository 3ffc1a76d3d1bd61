package com.lm.lastroll.se.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Paths and file helpers for the album folder the app saves its photos and videos in.
 */
public class FileUtils {

    /**
     * The album folder, set by AppInitManager.initFilePath.
     */
    public static String FILTER_ALBUM_PATH;

    /**
     * @return a new path in the album folder named after the current time, ending in .jpg
     */
    public static String getFilterPhotoFilePath() {
        return getNewFilePath(".jpg");
    }

    /**
     * @return a new path in the album folder named after the current time, ending in .mp4
     */
    public static String getFilterVideoFilePath() {
        return getNewFilePath(".mp4");
    }

    /**
     * Creates the album folder if needed. Names look like 20240131_235959_123.jpg.
     */
    private static String getNewFilePath(String suffix) {
        File dir = new File(FILTER_ALBUM_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        return new File(dir, name + suffix).getPath();
    }

    /**
     * @return true if the file was deleted
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.delete();
    }

    /**
     * Copies src over dst.
     *
     * @return true on success
     */
    public static boolean copy(File src, File dst) {
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.e("copy error=" + e);
            return false;
        }
    }
}
