package com.lm.lastroll.se.utils.permissions;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lm.dvrecord.R;
import com.lm.lastroll.se.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission requests. The result arrives through BaseActivity.onRequestPermissionsResult,
 * which forwards it here. Only the listener of the latest request is kept.
 */
public class PermissionsUtils {

    private static final int REQUEST_CODE = 10086;

    private static PermissionsListener mListener;

    /**
     * Calls getSucceed(true) at once when every permission is already held; otherwise requests the
     * missing ones and reports in onRequestPermissionsResult.
     */
    public static void checkPermissions(Activity activity, PermissionsListener listener, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (listener != null) {
                listener.getSucceed(true);
            }
            return;
        }
        mListener = listener;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * For this class's request: getSucceed(allGranted) when at least one permission was granted,
     * getFail() when none was (an empty result counts as none).
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        PermissionsListener listener = mListener;
        mListener = null;
        if (listener == null) {
            return;
        }
        int grantedCount = 0;
        if (grantResults != null) {
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_GRANTED) {
                    grantedCount++;
                }
            }
        }
        if (grantedCount > 0) {
            listener.getSucceed(grantedCount == grantResults.length);
        } else {
            listener.getFail();
        }
    }

    /**
     * @return true when every permission is held
     */
    public static boolean checkPermissionsGroup(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Tells the user permissions are missing; confirming opens this app's settings page.
     */
    public static void showOpenSettingDialog(Activity activity) {
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setConfirmListener(() -> {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        });
        dialog.show();
        dialog.setConfirmText(R.string.to_open);
        dialog.setContent(R.string.permission_missing_tips);
    }

    public interface PermissionsListener {
        /**
         * @param isAllGranted true when every requested permission is held
         */
        void getSucceed(boolean isAllGranted);

        void getFail();
    }
}
