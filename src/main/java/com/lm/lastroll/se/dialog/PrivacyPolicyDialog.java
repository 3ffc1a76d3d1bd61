/*
 * A dialog that cannot be cancelled, with two links and two buttons. Each link opens
 * WebViewActivity with the text of a string resource under the "intent_web_html" extra. Agree sets
 * the "is_show_privacy_policy" preference to false, dismisses, then calls the listener. Disagree
 * dismisses and finishes the host activity.
 */
package com.lm.lastroll.se.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.lm.dvrecord.R;
import com.lm.lastroll.se.activity.WebViewActivity;
import com.lm.lastroll.se.utils.SPUtils;

/**
 * First-launch privacy notice. Agree stores that the notice was accepted and calls back; disagree
 * closes the activity. Back and outside taps do not close it.
 */
public class PrivacyPolicyDialog extends Dialog {

    private Activity mActivity;
    private OnAgreeListener mOnAgreeListener;

    public PrivacyPolicyDialog(Activity activity, OnAgreeListener listener) {
        super(activity);
        mActivity = activity;
        mOnAgreeListener = listener;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy_policy);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Without this, back would dismiss the dialog with no choice made, leaving the preference
        // and the listener untouched.
        setCancelable(false);

        findViewById(R.id.tv_user_agreement).setOnClickListener(v ->
                startWebViewActivity(mActivity.getString(R.string.user_agreement_html)));
        findViewById(R.id.tv_privacy_policy).setOnClickListener(v ->
                startWebViewActivity(mActivity.getString(R.string.privacy_html)));
        findViewById(R.id.tv_agree).setOnClickListener(v -> {
            // Stored before dismiss and the callback, so the listener already sees the value as
            // false.
            SPUtils.put("is_show_privacy_policy", false);
            dismiss();
            if (mOnAgreeListener != null) {
                mOnAgreeListener.onAgree();
            }
        });
        findViewById(R.id.tv_disagree).setOnClickListener(v -> {
            // Dismissed first so the dialog's window is not left attached to an activity that is
            // finishing.
            dismiss();
            mActivity.finish();
        });
    }

    private void startWebViewActivity(String url) {
        Intent intent = new Intent(mActivity, WebViewActivity.class);
        intent.putExtra("intent_web_html", url);
        mActivity.startActivity(intent);
    }

    public interface OnAgreeListener {
        void onAgree();
    }
}
