package com.lm.lastroll.se.utils;

import android.text.TextUtils;

import com.lm.lastroll.se.MyApp;
import com.lm.lastroll.se.entity.PhotoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the photos and videos saved directly in the album folder, newest first.
 */
public class PhotoManager {

    /**
     * Reads one page on a pool thread and hands it to the callback on the main thread. Files are
     * ordered by last-modified time, newest first, and by name (descending) when the times are
     * equal. A missing folder gives an empty list.
     *
     * @param offset index of the first file of the page
     * @param count  page size
     */
    public static void getPhotos(int offset, int count, PhotoCallback callback) {
        ThreadPoolUtils.execute(() -> {
            List<PhotoBean> list = loadPhotos(offset, count);
            MyApp.post(() -> {
                if (callback != null) {
                    callback.onResult(list);
                }
            });
        });
    }

    private static List<PhotoBean> loadPhotos(int offset, int count) {
        List<PhotoBean> result = new ArrayList<>();
        if (TextUtils.isEmpty(FileUtils.FILTER_ALBUM_PATH)) {
            return result;
        }
        File[] files = new File(FileUtils.FILTER_ALBUM_PATH).listFiles();
        if (files == null) {
            return result;
        }
        List<File> mediaFiles = new ArrayList<>();
        for (File file : files) {
            if (file.isFile() && (isImage(file.getName()) || CommonUtils.urlIsVideo(file.getName()))) {
                mediaFiles.add(file);
            }
        }
        Collections.sort(mediaFiles, (a, b) -> {
            int byTime = Long.compare(b.lastModified(), a.lastModified());
            return byTime != 0 ? byTime : b.getName().compareTo(a.getName());
        });
        for (int i = offset; i < Math.min(mediaFiles.size(), offset + count); i++) {
            PhotoBean bean = new PhotoBean();
            bean.filePath = mediaFiles.get(i).getPath();
            result.add(bean);
        }
        return result;
    }

    private static boolean isImage(String name) {
        String lower = name.toLowerCase();
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png") || lower.endsWith(".webp");
    }

    public interface PhotoCallback {
        void onResult(List<PhotoBean> list);
    }
}
