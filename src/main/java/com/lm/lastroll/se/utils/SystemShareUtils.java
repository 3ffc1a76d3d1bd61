package com.lm.lastroll.se.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.lm.dvrecord.R;

import java.io.File;

/**
 * Shares through the system chooser.
 */
public class SystemShareUtils {

    /**
     * Shares a saved video or photo as a file:// Uri. There is no FileProvider; MyApp.onCreate resets
     * the StrictMode VM policy, so API 24+ does not throw FileUriExposedException.
     */
    public static void shareVideo(Activity activity, File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        intent.setType(CommonUtils.urlIsVideo(file.getPath()) ? "video/*" : "image/*");
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.app_name)));
    }

    /**
     * Shares a plain-text line with the app's name and version.
     */
    public static void shareApp(Activity activity) {
        String appName = activity.getString(R.string.app_name);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, appName + " " + CommonUtils.getVersionName());
        activity.startActivity(Intent.createChooser(intent, appName));
    }
}
