/*
 * Wires HomeActivity's fields to views in its layout and sends clicks on ten of those views to the
 * activity's OnClickView, then undoes all of it in unbind. The one-argument constructor searches
 * the window decor view. The two-argument one does every lookup and listener set-up at once, so
 * the binding is complete when construction returns. Each clickable view is also kept in a field
 * of this class, and unbind uses those fields to detach listeners after nulling the activity's
 * view fields. Construction must come before unbind, and unbind can run only once.
 */
package com.lm.lastroll.se.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lm.dvrecord.R;
import com.lm.lastroll.se.camera.LMCameraView;

/**
 * Holds the target and each view that got a click listener, so unbind can clear both.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private HomeActivity target;

  private View nextCameraClick;

  private View previousCameraClick;

  private View flashClick;

  private View delayClick;

  private View switchCameraClick;

  private View ratioClick;

  private View settingClick;

  private View reelClick;

  private View cameraClick;

  private View imgClick;

  /**
   * Views are looked up under the activity's window decor view, so the activity's content view
   * must already be set before this runs.
   */
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException naming the field when the id is missing from
   * source or the view is not the expected type. A layout lacking any of these ids therefore fails
   * here rather than later. Every listener hands the clicked view to the single OnClickView
   * method, which must tell the views apart by id.
   */
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    target.mRootRL = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRootRL'", FrameLayout.class);
    target.mFirstLayoutCL = Utils.findRequiredViewAsType(source, R.id.first_layout, "field 'mFirstLayoutCL'", ConstraintLayout.class);
    target.mSecondLayoutCL = Utils.findRequiredViewAsType(source, R.id.second_layout, "field 'mSecondLayoutCL'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_nextcamera, "field 'mNextCameraBtn' and method 'OnClickView'");
    target.mNextCameraBtn = Utils.castView(view, R.id.btn_nextcamera, "field 'mNextCameraBtn'", AppCompatButton.class);
    // Kept so unbind can remove this listener; the view itself is also stored on the target.
    nextCameraClick = view;
    // DebouncingOnClickListener drops a click that arrives before the re-enable posted after the
    // previous click has run. That gate is shared by all such listeners, so two fast taps on
    // different buttons yield one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_previouscamera, "field 'mPreviousCameraBtn' and method 'OnClickView'");
    target.mPreviousCameraBtn = Utils.castView(view, R.id.btn_previouscamera, "field 'mPreviousCameraBtn'", AppCompatButton.class);
    previousCameraClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    target.mBgIV = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mBgIV'", ImageView.class);
    target.mTopLayoutLL = Utils.findRequiredViewAsType(source, R.id.ll_top_layout, "field 'mTopLayoutLL'", LinearLayout.class);
    target.mCameraParentRL = Utils.findRequiredViewAsType(source, R.id.rl_camera_parent, "field 'mCameraParentRL'", RelativeLayout.class);
    // Looked up as the app's LMCameraView type, so the layout element at cameraView must be that
    // class or a subclass.
    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.cameraView, "field 'mCameraView'", LMCameraView.class);
    target.mDelayTV = Utils.findRequiredViewAsType(source, R.id.tv_delay, "field 'mDelayTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_flash, "field 'mFlashIV' and method 'OnClickView'");
    target.mFlashIV = Utils.castView(view, R.id.iv_flash, "field 'mFlashIV'", ImageView.class);
    flashClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delay, "field 'mDelayIV' and method 'OnClickView'");
    target.mDelayIV = Utils.castView(view, R.id.iv_delay, "field 'mDelayIV'", ImageView.class);
    delayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switch_camera, "field 'mSwitchCameraIV' and method 'OnClickView'");
    target.mSwitchCameraIV = Utils.castView(view, R.id.iv_switch_camera, "field 'mSwitchCameraIV'", ImageView.class);
    switchCameraClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ratio, "field 'mRatioIV' and method 'OnClickView'");
    target.mRatioIV = Utils.castView(view, R.id.iv_ratio, "field 'mRatioIV'", ImageView.class);
    ratioClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'mSettingIV' and method 'OnClickView'");
    target.mSettingIV = Utils.castView(view, R.id.iv_setting, "field 'mSettingIV'", ImageView.class);
    settingClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    // mCycleIV gets a field but no click listener, so clicking it does nothing through this binding.
    target.mCycleIV = Utils.findRequiredViewAsType(source, R.id.cycle, "field 'mCycleIV'", ImageView.class);
    target.mReelRL = Utils.findRequiredViewAsType(source, R.id.rl_reel, "field 'mReelRL'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_reel, "field 'mReelTV' and method 'OnClickView'");
    // Despite the iv_ id, mReelTV is cast to TextView, so the layout element with this id must be
    // a TextView or a subclass of it.
    target.mReelTV = Utils.castView(view, R.id.iv_reel, "field 'mReelTV'", TextView.class);
    reelClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    target.mFilterBgLL = Utils.findRequiredViewAsType(source, R.id.filterbg, "field 'mFilterBgLL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_camera, "field 'mCameraIV' and method 'OnClickView'");
    target.mCameraIV = Utils.castView(view, R.id.iv_camera, "field 'mCameraIV'", ImageView.class);
    cameraClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    target.mImgRL = Utils.findRequiredViewAsType(source, R.id.rl_img, "field 'mImgRL'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_img, "field 'mImgIV' and method 'OnClickView'");
    target.mImgIV = Utils.castView(view, R.id.iv_img, "field 'mImgIV'", ImageView.class);
    imgClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    target.mVideoLL = Utils.findRequiredViewAsType(source, R.id.ll_video_time, "field 'mVideoLL'", LinearLayout.class);
    target.mVideoTime = Utils.findRequiredViewAsType(source, R.id.tv_video_time, "field 'mVideoTime'", TextView.class);
    target.mRadioTipTV = Utils.findRequiredViewAsType(source, R.id.radiotip, "field 'mRadioTipTV'", TextView.class);
    target.mBottomLayoutLL = Utils.findRequiredViewAsType(source, R.id.ll_bottom_layout, "field 'mBottomLayoutLL'", LinearLayout.class);
  }

  /**
   * Clears the target reference first, so any second call hits the exception below instead of
   * running on nulled fields.
   */
  @Override
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected while the activity object lives on; the
    // activity must not touch any of them after this.
    target.mRootRL = null;
    target.mFirstLayoutCL = null;
    target.mSecondLayoutCL = null;
    target.mNextCameraBtn = null;
    target.mPreviousCameraBtn = null;
    target.mBgIV = null;
    target.mTopLayoutLL = null;
    target.mCameraParentRL = null;
    target.mCameraView = null;
    target.mDelayTV = null;
    target.mFlashIV = null;
    target.mDelayIV = null;
    target.mSwitchCameraIV = null;
    target.mRatioIV = null;
    target.mSettingIV = null;
    target.mCycleIV = null;
    target.mReelRL = null;
    target.mReelTV = null;
    target.mFilterBgLL = null;
    target.mCameraIV = null;
    target.mImgRL = null;
    target.mImgIV = null;
    target.mVideoLL = null;
    target.mVideoTime = null;
    target.mRadioTipTV = null;
    target.mBottomLayoutLL = null;

    // Removing the listeners drops each anonymous listener's reference to target, so a view that
    // outlives the binding no longer holds the activity. Fields that never got listeners, such as
    // mCycleIV and the layouts, need no step here.
    nextCameraClick.setOnClickListener(null);
    nextCameraClick = null;
    previousCameraClick.setOnClickListener(null);
    previousCameraClick = null;
    flashClick.setOnClickListener(null);
    flashClick = null;
    delayClick.setOnClickListener(null);
    delayClick = null;
    switchCameraClick.setOnClickListener(null);
    switchCameraClick = null;
    ratioClick.setOnClickListener(null);
    ratioClick = null;
    settingClick.setOnClickListener(null);
    settingClick = null;
    reelClick.setOnClickListener(null);
    reelClick = null;
    cameraClick.setOnClickListener(null);
    cameraClick = null;
    imgClick.setOnClickListener(null);
    imgClick = null;
  }
}
