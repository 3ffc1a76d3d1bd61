/*
 * Runs one-time start-up once the privacy prompt has been passed. It loads the vibration setting
 * into MyApp; in the main process only, it also requests the OAID and loads online parameters. It
 * then initialises UMManager and chooses the picture folder for FileUtils. mIsInit blocks repeat
 * runs, and ActivityLifecycleCallbacksImp reads it before reloading parameters.
 */
package com.lm.lastroll.se.utils;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.lm.dvrecord.R;
import com.lm.lastroll.se.MyApp;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.io.File;

public class AppInitManager {


    public static boolean mIsInit;

    public static String OAID = "";

    public static void init() {
        // Returns while is_show_privacy_policy is true or unset (default true); mIsInit is set
        // before the work, so a second call returns at once.
        if (mIsInit || SPUtils.getBoolean("is_show_privacy_policy", true)) {
            return;
        }
        mIsInit = true;

        MyApp.mIsShock = SPUtils.getBoolean("shock_switch", false);

        //如果在主进程
        if (TextUtils.equals(CommonUtils.getCurProcessName(MyApp.getContext()), MyApp.getContext().getPackageName())) {
            //获取OAID
            getOAID();

            //获取在线参数
            OnlineParamManager.loadOnlineParam();
        }

        UMManager.init();

        //初始化本地路径
        initFilePath();
    }

    /**
     * 初始化图片保存路径
     */
    private static void initFilePath() {
        try {
            String publicPath = Environment.getExternalStorageDirectory().getPath() + "/" + MyApp.getContext().getString(R.string.app_name);
            String albumPath = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES).getPath() + "/" + MyApp.getContext().getString(R.string.app_name);
            File file = new File(publicPath);
            // Uses the existing app-named folder at storage root, except on Android 11+ without
            // all-files access; otherwise it uses the app-named folder under Pictures.
            if (file.exists()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (Environment.isExternalStorageManager()) {
                        FileUtils.FILTER_ALBUM_PATH = publicPath;
                    } else {
                        FileUtils.FILTER_ALBUM_PATH = albumPath;
                    }
                } else {
                    FileUtils.FILTER_ALBUM_PATH = publicPath;
                }
            } else {
                FileUtils.FILTER_ALBUM_PATH = albumPath;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("initFilePath err= "+e);
        }
    }

    /**
     * 获取匿名设备标识符
     */
    private static void getOAID() {
        UMConfigure.getOaid(MyApp.getContext(), new OnGetOaidListener() {
            @Override
            public void onGetOaid(final String oaid) {
                // Empty results keep OAID as it was.
                if (!TextUtils.isEmpty(oaid)) {
                    OAID = oaid;
                }
                LogUtil.e("oaid=" + OAID);
            }
        });
    }
}
