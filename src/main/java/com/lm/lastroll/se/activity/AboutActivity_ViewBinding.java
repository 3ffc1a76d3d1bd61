/*
 * Wires AboutActivity's fields and click handling to its layout. Each required view is looked up
 * in the source tree and stored in the activity's field where one exists. Each clickable row gets
 * a Butter Knife debouncing listener that forwards to OnClickView. The view references kept here
 * exist only so unbind can detach those listeners, and unbind can succeed only once.
 */
package com.lm.lastroll.se.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lm.dvrecord.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * Clickable views held only so unbind can remove their listeners. The back row has no activity
   * field, so this is the only place the binding keeps it.
   */
  private View tvTitleNameView;
  private View tvUserAgreementView;
  private View tvPrivacyPolicyView;
  private View rlBackView;

  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBarView = Utils.findRequiredView(source, R.id.rl_title_bar, "field 'mTitleBarView'");
    // The title view is both a field and a click source, so it is looked up once and then cast.
    // The description string names both uses in the error raised if the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.tv_title_name, "field 'mTitleNameTV' and method 'OnClickView'");
    target.mTitleNameTV = Utils.castView(view, R.id.tv_title_name, "field 'mTitleNameTV'", TextView.class);
    tvTitleNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    target.mVersionTV = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mVersionTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "field 'mUserAgreementTV' and method 'OnClickView'");
    target.mUserAgreementTV = Utils.castView(view, R.id.tv_user_agreement, "field 'mUserAgreementTV'", TextView.class);
    tvUserAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "field 'mPrivacyPolicyTV' and method 'OnClickView'");
    target.mPrivacyPolicyTV = Utils.castView(view, R.id.tv_privacy_policy, "field 'mPrivacyPolicyTV'", TextView.class);
    tvPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'OnClickView'");
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // Setting the target to null first makes a repeated call fail here instead of touching fields
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarView = null;
    target.mTitleNameTV = null;
    target.mVersionTV = null;
    target.mUserAgreementTV = null;
    target.mPrivacyPolicyTV = null;

    // Removing the listeners stops the views from calling back into an activity whose fields are
    // now null.
    tvTitleNameView.setOnClickListener(null);
    tvTitleNameView = null;
    tvUserAgreementView.setOnClickListener(null);
    tvUserAgreementView = null;
    tvPrivacyPolicyView.setOnClickListener(null);
    tvPrivacyPolicyView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
