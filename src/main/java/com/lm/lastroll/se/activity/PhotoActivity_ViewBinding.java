/*
 * Connects PhotoActivity's fields to the views in its layout, sends clicks on the title-right
 * text, the back area and the delete area to OnClickView, and undoes both in unbind. Lookups throw
 * IllegalStateException when an id is missing or has the wrong type. Views are found under the
 * window decor view unless a source is passed.
 */
package com.lm.lastroll.se.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lm.dvrecord.R;

public class PhotoActivity_ViewBinding implements Unbinder {
  private PhotoActivity target;

  private View titleRightClick;

  private View backClick;

  private View deleteClick;

  public PhotoActivity_ViewBinding(PhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhotoActivity_ViewBinding(final PhotoActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBarRL = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'mTitleBarRL'", RelativeLayout.class);
    target.mTitleNameTV = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTitleNameTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'mTitleRightTV' and method 'OnClickView'");
    target.mTitleRightTV = Utils.castView(view, R.id.tv_title_right, "field 'mTitleRightTV'", TextView.class);
    titleRightClick = view;
    // Debouncing listeners share one gate, so a second tap on any bound view is dropped until the
    // previous click's posted re-enable runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'mGridView'", GridView.class);
    target.mEditLayoutLL = Utils.findRequiredViewAsType(source, R.id.ll_edit_layout, "field 'mEditLayoutLL'", LinearLayout.class);
    target.mEmptyViewCL = Utils.findRequiredViewAsType(source, R.id.nullVideo, "field 'mEmptyViewCL'", ConstraintLayout.class);
    // rl_back and rl_delete get listeners but no fields, so only the stored click references keep
    // hold of them for unbind.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'OnClickView'");
    backClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_delete, "method 'OnClickView'");
    deleteClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
  }

  /**
   * Nulling target first makes a repeated unbind throw; the three stored views lose their
   * listeners so they no longer reference the activity.
   */
  @Override
  public void unbind() {
    PhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarRL = null;
    target.mTitleNameTV = null;
    target.mTitleRightTV = null;
    target.mGridView = null;
    target.mEditLayoutLL = null;
    target.mEmptyViewCL = null;

    titleRightClick.setOnClickListener(null);
    titleRightClick = null;
    backClick.setOnClickListener(null);
    backClick = null;
    deleteClick.setOnClickListener(null);
    deleteClick = null;
  }
}
