/*
 * Fills ReelClassifyActivity's thirteen view fields from a view tree and clears them again, as
 * ButterKnife's generated binder. The one-argument constructor binds against the activity window's
 * decor view. Each lookup throws, naming the field, if the id is missing or the view is not a
 * ConstraintLayout where one is required. unbind nulls every field and the target reference, so a
 * second unbind throws IllegalStateException.
 */
package com.lm.lastroll.se.activity;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lm.dvrecord.R;

public class ReelClassifyActivity_ViewBinding implements Unbinder {
  private ReelClassifyActivity target;

  public ReelClassifyActivity_ViewBinding(ReelClassifyActivity target) {
    // The activity's content view must already be set, or the lookups below find nothing in the
    // decor view and throw.
    this(target, target.getWindow().getDecorView());
  }

  public ReelClassifyActivity_ViewBinding(ReelClassifyActivity target, View source) {
    this.target = target;

    // mTitleBarView is looked up without a type check because its field is a plain View. Every
    // other field is checked against ConstraintLayout.
    target.mTitleBarView = Utils.findRequiredView(source, R.id.rl_title_bar, "field 'mTitleBarView'");
    target.dcrArea = Utils.findRequiredViewAsType(source, R.id.dcrArea, "field 'dcrArea'", ConstraintLayout.class);
    target.eightArea = Utils.findRequiredViewAsType(source, R.id.eightArea, "field 'eightArea'", ConstraintLayout.class);
    target.vhsArea = Utils.findRequiredViewAsType(source, R.id.vhsArea, "field 'vhsArea'", ConstraintLayout.class);
    target.sixteenArea = Utils.findRequiredViewAsType(source, R.id.sixteenArea, "field 'sixteenArea'", ConstraintLayout.class);
    target.kinoArea = Utils.findRequiredViewAsType(source, R.id.kinoArea, "field 'kinoArea'", ConstraintLayout.class);
    target.eightRArea = Utils.findRequiredViewAsType(source, R.id.eightRArea, "field 'eightRArea'", ConstraintLayout.class);
    target.classicArea = Utils.findRequiredViewAsType(source, R.id.classicArea, "field 'classicArea'", ConstraintLayout.class);
    target.jvcArea = Utils.findRequiredViewAsType(source, R.id.jvcArea, "field 'jvcArea'", ConstraintLayout.class);
    target.K388Area = Utils.findRequiredViewAsType(source, R.id.K388Area, "field 'K388Area'", ConstraintLayout.class);
    target.b88Area = Utils.findRequiredViewAsType(source, R.id.b88Area, "field 'b88Area'", ConstraintLayout.class);
    target.f15eArea = Utils.findRequiredViewAsType(source, R.id.f15eArea, "field 'f15eArea'", ConstraintLayout.class);
    target.r8Area = Utils.findRequiredViewAsType(source, R.id.r8Area, "field 'r8Area'", ConstraintLayout.class);
    target.mBgCL = Utils.findRequiredViewAsType(source, R.id.shopbg, "field 'mBgCL'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ReelClassifyActivity target = this.target;
    // The target reference is nulled just below, so any repeated call stops here with the
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarView = null;
    target.dcrArea = null;
    target.eightArea = null;
    target.vhsArea = null;
    target.sixteenArea = null;
    target.kinoArea = null;
    target.eightRArea = null;
    target.classicArea = null;
    target.jvcArea = null;
    target.K388Area = null;
    target.b88Area = null;
    target.f15eArea = null;
    target.r8Area = null;
    target.mBgCL = null;
  }
}
