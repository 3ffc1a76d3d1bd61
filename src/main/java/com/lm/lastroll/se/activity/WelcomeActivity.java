/*
 * Decides at launch whether to show the privacy-policy dialog or go straight on, then opens
 * HomeActivity after a one-second delay and closes itself. On the dialog path, app initialisation
 * runs inside the dialog's callback before the home screen starts. On the other path, a launch
 * counter in preferences is raised from 0 to 1.
 */
package com.lm.lastroll.se.activity;

import android.content.Intent;

import com.lm.dvrecord.R;
import com.lm.lastroll.se.MyApp;
import com.lm.lastroll.se.base.BaseActivity;
import com.lm.lastroll.se.dialog.PrivacyPolicyDialog;
import com.lm.lastroll.se.utils.AppInitManager;
import com.lm.lastroll.se.utils.DataReportManager;
import com.lm.lastroll.se.utils.SPUtils;

public class WelcomeActivity extends BaseActivity {

    private static final long INTERVAL = 1 * 1000;

    @Override
    protected void init() {
        if (SPUtils.getBoolean("is_show_privacy_policy", true)) { // 第一次安装APP
            showPrivacyPolicyDialog();
        } else { // 不是第一次安装APP
            // A stored 0 becomes 1, while any other value, e.g. 3, is written back unchanged.
            int intValue = (int)SPUtils.get("new_content_dialog_num", 0);
            if (intValue == 0) {
                int newValue = intValue + 1;
                SPUtils.put("new_content_dialog_num", newValue);
            } else {
                SPUtils.put("new_content_dialog_num", intValue);
            }

            startHomeActivity();
        }
    }

    /**
     * 展示隐私政策提示框
     */
    private void showPrivacyPolicyDialog() {
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(this, () -> {
            AppInitManager.init();

            startHomeActivity();
        });
        dialog.show();
    }

    private void startHomeActivity() {
        DataReportManager.startupReport();

        // The startup report goes out at once, but the switch to HomeActivity waits INTERVAL (1000
        // ms), and finish() takes this screen off the back stack.
        MyApp.postDelay(() -> {
            startActivity(new Intent(WelcomeActivity.this, HomeActivity.class));
            finish();
        }, INTERVAL);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }
}
