package com.lm.lastroll.se.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.lm.dvrecord.R;

/**
 * A message with a confirm and a cancel button. The views are built in the constructor, so the
 * text setters work before and after show(). Confirm dismisses and then calls the listener; cancel
 * only dismisses.
 */
public class CommonDialog extends Dialog {

    private TextView mContentTV;
    private TextView mConfirmTV;
    private OnConfirmListener mOnConfirmListener;

    public CommonDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mContentTV = findViewById(R.id.tv_content);
        mConfirmTV = findViewById(R.id.tv_confirm);
        mConfirmTV.setOnClickListener(v -> {
            dismiss();
            if (mOnConfirmListener != null) {
                mOnConfirmListener.onConfirm();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    public void setContent(int resId) {
        mContentTV.setText(resId);
    }

    public void setConfirmText(int resId) {
        mConfirmTV.setText(resId);
    }

    public void setConfirmListener(OnConfirmListener listener) {
        mOnConfirmListener = listener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
