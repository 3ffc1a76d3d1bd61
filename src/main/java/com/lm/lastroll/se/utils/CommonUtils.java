/*
 * Gathers unrelated static helpers that read app state through MyApp's context, SPUtils and system
 * services. Click debouncing keeps one shared timestamp, so every caller shares a single 700 ms
 * window. Most helpers catch their own failures and return a default such as 0, empty text or
 * false; the version lookups and getCurProcessName have no catch.
 */
package com.lm.lastroll.se.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.lm.dvrecord.R;
import com.lm.lastroll.se.MyApp;

import java.io.IOException;
import java.util.List;

public class CommonUtils {
    private static long mLastClickTime;
    private static long CLICK_INTERVAL = 700;

    /**
     * 是否可以连续点击
     *
     * @return
     */
    public static boolean isClicked() {
        // The first tap returns true and stores its time. Any tap within 700 ms of the last
        // accepted one returns false without moving the window; e.g. taps at 0, 500 and 800 ms
        // give true, false, true.
        if (System.currentTimeMillis() - mLastClickTime < CLICK_INTERVAL) {
            return false;
        } else {
            mLastClickTime = System.currentTimeMillis();
            return true;
        }
    }

    public static boolean urlIsVideo(String videoUrl) {
        if (TextUtils.isEmpty(videoUrl)) {
            return false;
        }
        // Lower-cased first so ".MP4" matches. Only the ending is checked, so a URL with a query
        // string after the extension returns false.
        String url = videoUrl.toLowerCase();
        if (url.endsWith(".mp4") || url.endsWith(".avi") || url.endsWith(".wmv") || url.endsWith(".mpg")
                || url.endsWith(".mpeg") || url.endsWith(".mov") || url.endsWith(".rm") || url.endsWith(".ram")
                || url.endsWith(".swf") || url.endsWith(".flv")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取视频时长
     * @param videoPath
     * @return
     */
    public static long getDuration(String videoPath){
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        long duration = 0;
        try {
            // With a null path no source is set, the metadata read fails, and the catch leaves the
            // duration at 0; any other failure also gives 0. The value is in milliseconds.
            if(videoPath != null){
                mmr.setDataSource(videoPath);
            }
            duration = Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {

        } finally {
            try {
                // Runs whether or not reading succeeded, so the retriever is always released.
                mmr.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return duration;
    }

    /**
     * Pro status is only the stored is_pro flag, false when absent.
     */
    public static boolean isPro(){
        return SPUtils.getBoolean("is_pro", false);
    }

    /**
     * Logged-in state means only that a non-empty user_id is stored.
     */
    public static boolean isNoLogin(){
        String userId = getUserId();
        return TextUtils.isEmpty(userId);
    }

    public static String getUserId(){
        return SPUtils.getString("user_id", "");
    }

    /**
     * 更新媒体库
     *
     * @param filePaths 指定文件路径
     */
    public static void refreshAlbum(String[] filePaths) {
        if (filePaths == null) {
            return;
        }
        // Null skips the scan; an empty array is passed through.
        MediaScannerConnection.scanFile(MyApp.getContext(), filePaths, null, null);
    }

    /**
     * 获取版本名
     * @return
     */
    public static String getVersionName() {
        // Looks up this app's own package with no extra flags.
        PackageManager pm = MyApp.getContext().getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(MyApp.getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = pi.versionName;
        return version;
    }

    /**
     * 获取内部版本号
     * @return
     */
    public static int getVersionCode() {
        PackageManager pm = MyApp.getContext().getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(MyApp.getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int version = pi.versionCode;
        return version;
    }

    /**
     * 判断网络是否可用
     * @return
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)MyApp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Same result as AppInfoUtils.isNetworkAvailable, but it also returns false when the
        // connectivity service itself is null.
        if (connectivityManager == null) {
            return false;
        } else {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null) {
                return false;
            } else {
                return networkInfo.isAvailable();
            }
        }
    }

    /**
     * 获取当前app的渠道
     * @return
     */
    public static String getAPPChannel() {
        return ManifestMetaData.getString(MyApp.getContext(), "UMENG_CHANNEL");
    }

    /**
     * 获取当前进程名
     * @param context
     * @return 进程名
     */
    public static String getCurProcessName(Context context) {
        // Finds this process by pid. Returns "" if it is not listed or no list is given, which
        // AppInitManager treats as not the main process.
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return "";
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : processes) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return "";
    }

    public static boolean copyToClipboard(String content) {
        try {
            ClipboardManager clipboard = (ClipboardManager) MyApp.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // "text" is only the clip's label; content is the value copied. Any exception,
            // including a null service, makes the result false.
            ClipData clip = ClipData.newPlainText("text", content);
            clipboard.setPrimaryClip(clip);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("copyToClipboard error=" + e);
            return false;
        }
    }

    public static String getClipboardContent() {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) MyApp.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager == null) {
                return "";
            }
            ClipData clipData = clipboardManager.getPrimaryClip();
            if (clipData == null) {
                return "";
            }
            // Only the first item is read; each missing piece along the way yields empty text.
            if (clipData.getItemCount() <= 0) {
                return "";
            }
            ClipData.Item item = clipData.getItemAt(0);
            if (item == null) {
                return "";
            }
            CharSequence text = item.getText();
            if (text == null) {
                return "";
            }
            return text.toString();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("getClipboardContent error:" + e);
            return "";
        }
    }

    public static void clearClipboard() {
        ClipboardManager clipboardManager = (ClipboardManager) MyApp.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager == null) {
            return;
        }
        try {
            // Sets the current clip again, then sets null text, which replaces the clipboard
            // content; failures are logged.
            clipboardManager.setPrimaryClip(clipboardManager.getPrimaryClip());
            clipboardManager.setText(null);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("clearClipboard error:" + e);
        }
    }

    public static void clickShock(Activity activity) {
        if (MyApp.mIsShock) {
            // Vibrates only when MyApp.mIsShock is true; AppInitManager.init loads that flag from
            // shock_switch.
            VibratorUtils.vibrator(activity, 40L, 50);
        }
    }

    public static int getAppIconResId() {
        return R.mipmap.ic_icon;
    }
}
