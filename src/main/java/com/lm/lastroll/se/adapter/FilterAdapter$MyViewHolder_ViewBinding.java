/*
 * Looks up FilterAdapter.MyViewHolder's three views by id in the item view and assigns them to the
 * holder's fields, and unbind clears them again. ButterKnife.bind in the holder's constructor
 * creates this binder, so a missing id or wrong view type fails at that point.
 */
package com.lm.lastroll.se.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lm.dvrecord.R;

public class FilterAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private FilterAdapter.MyViewHolder target;

    public FilterAdapter$MyViewHolder_ViewBinding(FilterAdapter.MyViewHolder target, View source) {
        this.target = target;

        target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    }

    @Override
    public void unbind() {
        FilterAdapter.MyViewHolder target = this.target;
        // Unbinding twice throws, since the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llItem = null;
        target.ivImg = null;
        target.tvName = null;
    }
}
