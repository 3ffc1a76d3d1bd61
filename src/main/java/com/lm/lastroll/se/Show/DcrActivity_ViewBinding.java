/*
 * Binds DcrActivity's title bar and example image fields from a view tree and clears them on
 * unbind. The one-argument constructor uses the window's decor view as that tree.
 */
package com.lm.lastroll.se.Show;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lm.dvrecord.R;

public class DcrActivity_ViewBinding implements Unbinder {
  private DcrActivity target;

  public DcrActivity_ViewBinding(DcrActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DcrActivity_ViewBinding(DcrActivity target, View source) {
    this.target = target;

    target.mTitleBarView = Utils.findRequiredView(source, R.id.rl_title_bar1, "field 'mTitleBarView'");
    target.mExample = Utils.findRequiredViewAsType(source, R.id.example, "field 'mExample'", ImageView.class);
  }

  @Override
  public void unbind() {
    DcrActivity target = this.target;
    // A second unbind call throws, because the first call sets the target reference to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarView = null;
    target.mExample = null;
  }
}
