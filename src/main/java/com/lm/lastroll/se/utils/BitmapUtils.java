/*
 * Decodes, saves, mirrors and measures bitmaps, using MyApp's context for assets and resources.
 * Read failures give null or a size of {0, 0} instead of throwing, while save errors are only
 * printed.
 */
package com.lm.lastroll.se.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.lm.lastroll.se.MyApp;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {
    /**
     * 获取assets目录下的图片
     *
     * @param assetsPath
     * @return
     */
    public static Bitmap getAssetsBitmap(String assetsPath) {
        // An empty path returns null without touching assets; a stream that fails to open also
        // ends as null.
        if (TextUtils.isEmpty(assetsPath)) {
            return null;
        }
        Bitmap bitmap = null;
        try (InputStream is = MyApp.getContext().getAssets().open(assetsPath)) {
            bitmap = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static void saveToFile(Bitmap bitmap, File saveFile) {
        try (BufferedOutputStream outStream = new BufferedOutputStream(new FileOutputStream(saveFile))) {
            // Always JPEG at quality 100, whatever saveFile's extension; try-with-resources closes
            // the stream after the flush.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 矩阵水平翻转
     *
     * @param bitmap
     * @return
     */
    public static Bitmap flipBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix m = new Matrix();
        // p starts as identity, so after the edits it is scale(-1, 1) and x maps to -x.
        // createBitmap shifts the transformed bounds back to the origin, giving a same-sized
        // mirror image; e.g. on a 100-wide image, column 0 ends up in column 99.
        Matrix p = new Matrix();
        float[] mValues = new float[9];
        p.getValues(mValues);
        mValues[Matrix.MSCALE_X] = -1;
        mValues[Matrix.MSKEW_Y] = 0;
        p.setValues(mValues);
        m.postConcat(p);
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, m, true);
    }

    /**
     * 获取本地图片的宽高
     *
     * @param picPath 图片路径
     * @return
     */
    public static int[] getLocPicWidthHeight(String picPath) {
        int[] picWidthHeight = new int[2];
        // An empty path returns {0, 0}.
        if (TextUtils.isEmpty(picPath)) {
            return picWidthHeight;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Only the header is read, so no pixel memory is allocated; the size arrives in the
        // options rather than a returned bitmap.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picPath, opts);
        picWidthHeight[0] = opts.outWidth;
        picWidthHeight[1] = opts.outHeight;
        return picWidthHeight;
    }

    /**
     * 获取本地资源图片的宽高
     *
     * @param picId 图片ID
     * @return
     */
    public static int[] getResPicWidthHeight(int picId) {
        // Stays {0, 0} if decoding throws.
        int[] picWidthHeight = new int[2];
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(MyApp.getContext().getResources(), picId, opts);
            picWidthHeight[0] = opts.outWidth;
            picWidthHeight[1] = opts.outHeight;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return picWidthHeight;
    }
}
