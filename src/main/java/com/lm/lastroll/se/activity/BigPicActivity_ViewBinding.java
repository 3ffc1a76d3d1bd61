/*
 * Connects BigPicActivity to its layout: the title bar and pager go into the activity's fields,
 * and the back, share and delete rows each get a Butter Knife debouncing listener that calls
 * OnClickView. Those three rows are kept only so unbind can clear their listeners, and a second
 * unbind throws.
 */
package com.lm.lastroll.se.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lm.dvrecord.R;
import com.lm.lastroll.se.widget.HackyViewPager;

public class BigPicActivity_ViewBinding implements Unbinder {
  private BigPicActivity target;

  private View rlBackView;
  private View rlShareView;
  private View rlDeleteView;

  public BigPicActivity_ViewBinding(BigPicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BigPicActivity_ViewBinding(final BigPicActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredView(source, R.id.rl_title_bar, "field 'mTitleBar'");
    // The pager is cast to HackyViewPager, so a layout that uses a different pager class fails
    // here at bind time.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", HackyViewPager.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'OnClickView'");
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_share, "method 'OnClickView'");
    rlShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_delete, "method 'OnClickView'");
    rlDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BigPicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners leaves the activity and these views with no links to each
    // other after unbinding.
    target.mTitleBar = null;
    target.mViewPager = null;

    rlBackView.setOnClickListener(null);
    rlBackView = null;
    rlShareView.setOnClickListener(null);
    rlShareView = null;
    rlDeleteView.setOnClickListener(null);
    rlDeleteView = null;
  }
}
