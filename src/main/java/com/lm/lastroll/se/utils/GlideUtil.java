package com.lm.lastroll.se.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Image loading through Glide. Loads for an Activity that is finishing or destroyed are skipped,
 * because Glide throws for a destroyed Activity.
 */
public class GlideUtil {

    public static void showImage(Context context, File file, ImageView imageView) {
        if (isUnusable(context)) {
            return;
        }
        Glide.with(context).load(file).into(imageView);
    }

    public static void showImage(Context context, String path, ImageView imageView) {
        if (isUnusable(context)) {
            return;
        }
        Glide.with(context).load(path).into(imageView);
    }

    private static boolean isUnusable(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }
}
