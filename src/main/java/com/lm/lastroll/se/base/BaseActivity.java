/*
 * Gives every subclass activity a common setup: it inflates the layout the subclass names, binds
 * views with ButterKnife, runs the subclass's init, applies the status bar setup and registers one
 * activity-result launcher. Results from that launcher go to the listener passed with the latest
 * launch. Permission results are handed to PermissionsUtils, and RxJava subscriptions collected in
 * mSubList are unsubscribed on destroy.
 */
package com.lm.lastroll.se.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.lm.lastroll.se.utils.StatusBarUtils;
import com.lm.lastroll.se.utils.permissions.PermissionsUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public abstract class BaseActivity extends FragmentActivity {

    /**
     * Subclasses add their subscriptions here; onDestroy unsubscribes any still active and then
     * empties the list.
     */
    protected List<Subscription> mSubList = new ArrayList<>();

    protected ActivityResultLauncher<Intent> mLauncher;
    protected OnActivityResultListener mOnActivityResultListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before ButterKnife.bind so the bound views exist, and bind runs before
        // init so init can use them.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        init();
        StatusBarUtils.with().init(this);
        // AndroidX requires launchers to be registered before the activity is started, so this
        // runs in onCreate rather than at the first launch.
        registerForActivityResult();
    }

    /**
     * Despite its name this launches the intent; the listener replaces the previous one, so a
     * result reaches only the listener of the most recent launch.
     */
    protected void registerForActivityResult(Intent intent, OnActivityResultListener listener) {
        mOnActivityResultListener = listener;
        mLauncher.launch(intent);
    }

    protected void registerForActivityResult() {
        mLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (mOnActivityResultListener != null) {
                    mOnActivityResultListener.onActivityResult(result);
                }
            }
        });
    }

    protected abstract int getLayoutId();
    protected abstract void init();

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseSub();
    }

    private void releaseSub() {
        for (Subscription sub : mSubList) {
            if (sub != null && !sub.isUnsubscribed()) {
                sub.unsubscribe();
            }
        }
        mSubList.clear();
    }

    protected void setTitleBarMarginTop(View titleBar) {
        // The cast throws ClassCastException unless the bar's parent gives it margin layout
        // params.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) titleBar.getLayoutParams();
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(this);
    }

    protected interface OnActivityResultListener {
        void onActivityResult(ActivityResult activityResult);
    }

}
