/*
 * Binds SetupActivity as ButterKnife's generated binder: it fills four view fields and attaches a
 * debouncing click listener to five views. All five listeners forward to the activity's single
 * OnClickView method. The clickable views are kept in fields so unbind can detach their listeners.
 * Calling unbind twice throws, because the first call nulls the target reference.
 */
package com.lm.lastroll.se.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lm.dvrecord.R;

public class SetupActivity_ViewBinding implements Unbinder {
  private SetupActivity target;

  /**
   * Kept so unbind can remove the listener. The anonymous listener captures target, so while it
   * stays attached the view keeps a reference to the activity.
   */
  private View backView;

  private View shareView;

  private View aboutView;

  private View privacyView;

  private View agreementView;

  public SetupActivity_ViewBinding(SetupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetupActivity_ViewBinding(final SetupActivity target, View source) {
    this.target = target;

    View view;
    target.mRootRL = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRootRL'", RelativeLayout.class);
    target.mTitleBarView = Utils.findRequiredView(source, R.id.rl_title_bar, "field 'mTitleBarView'");
    target.mTitleBarName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTitleBarName'", TextView.class);
    target.mFeedbackLineV = Utils.findRequiredView(source, R.id.v_feedback_line, "field 'mFeedbackLineV'");
    // The description names the method instead of a field, so a missing id makes ButterKnife throw
    // with "method 'OnClickView'" in its message.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'OnClickView'");
    backView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until a re-enable runnable,
    // posted on the first click, has run; only the accepted clicks reach doClick. The same wrapper
    // is used for all five views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'OnClickView'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "method 'OnClickView'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_privacy, "method 'OnClickView'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement, "method 'OnClickView'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootRL = null;
    target.mTitleBarView = null;
    target.mTitleBarName = null;
    target.mFeedbackLineV = null;

    // Each listener is removed before its reference is dropped, so a later click on the view no
    // longer reaches the activity.
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
  }
}
