package com.lm.lastroll.se.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lm.dvrecord.R;
import com.lm.lastroll.se.utils.DensityUtil;

/**
 * Shows small stock dialogs.
 */
public class DialogShower {

    /**
     * Shows a "please wait" dialog that back and outside taps cannot close. The caller dismisses
     * the returned dialog when the work is done.
     */
    public static AlertDialog showPending(Activity activity) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int padding = DensityUtil.dip2px(20);
        layout.setPadding(padding, padding, padding, padding);

        layout.addView(new ProgressBar(activity));

        TextView textView = new TextView(activity);
        textView.setText(R.string.screens_please_wait);
        textView.setTextSize(16);
        textView.setPadding(padding, 0, 0, 0);
        layout.addView(textView);

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(layout)
                .setCancelable(false)
                .create();
        dialog.show();
        return dialog;
    }
}
