/*
 * Reads package and device facts through MyApp's application context. getSignInfo gets a package's
 * signatures from getSignatures and turns the first one into a hex SHA1 fingerprint with
 * getSignatureString. isAppOnForeground scans running processes for this package at foreground
 * importance. isNetworkAvailable asks the connectivity service for the active network.
 */
package com.lm.lastroll.se.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.lm.lastroll.se.MyApp;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class AppInfoUtils {
    public static final String SHA1 = "SHA1";

    /**
     * Creates a String from a signature of the package name given
     */
    public static String getSignInfo(String packageName, String type) {
        // Only the first signature is used, and only when type is SHA1; any other type, an unknown
        // package or an empty result yields null.
        Signature[] sigs = getSignatures(packageName);
        if (sigs != null) {
            for (Signature sig : sigs) {
                if (SHA1.equals(type)) {
                    final String currentSignature = getSignatureString(sig, SHA1);
                    return currentSignature;
                }
            }
        }
        return null;
    }

    public static Signature[] getSignatures(String packageName) {
        try {
            // NameNotFoundException becomes null, which getSignInfo passes on as its own null
            // result.
            PackageInfo packageInfo = MyApp.getContext().getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return packageInfo.signatures;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getSignatureString(Signature sig, String type) {
        byte[] hexBytes = sig.toByteArray();
        // Returned unchanged when MessageDigest does not know the algorithm name.
        String fingerprint = "error!";
        try {
            MessageDigest digest = MessageDigest.getInstance(type);
            if (digest != null) {
                byte[] digestBytes = digest.digest(hexBytes);
                StringBuilder sb = new StringBuilder();
                for (byte digestByte : digestBytes) {
                    // OR-ing with 0x100 forces three hex digits, so substring(1, 3) always keeps
                    // two with any leading zero; e.g. byte 0x0A gives 0x10A, "10a", then "0a". The
                    // output is lowercase with no separators.
                    sb.append(Integer.toHexString((digestByte & 0xFF) | 0x100).substring(1, 3));
                }
                fingerprint = sb.toString();
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return fingerprint;
    }


    /**
     * app是否处于前台
     * <p>
     * 遍历运行中的进程，本应用进程为前台重要级别时返回true
     */
    public static boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) MyApp.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = MyApp.getContext().getPackageName();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            if (appProcesses != null) {
                // A process matches only when its name equals the package name, so another named
                // process of this app does not count.
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                    // The name of the process that this object is associated with.
                    if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo networkInfo = getNetworkInfo();
        return (networkInfo != null && networkInfo.isAvailable());
    }

    private static NetworkInfo getNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) MyApp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // May be null when no network is active; isNetworkAvailable checks for that before calling
        // isAvailable.
        return cm.getActiveNetworkInfo();
    }

}
