/*
 * Assigns the four views of HomeFilterAdapter.ViewHolder from the item view by id and clears them
 * in unbind. llItem is fetched as a plain View, while the image, label and rim get their concrete
 * types. A missing id or wrong type makes the lookup throw while the holder is built, and
 * unbinding twice also throws.
 */
package com.lm.lastroll.se.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lm.dvrecord.R;

public class HomeFilterAdapter$ViewHolder_ViewBinding implements Unbinder {
    private HomeFilterAdapter.ViewHolder target;

    public HomeFilterAdapter$ViewHolder_ViewBinding(HomeFilterAdapter.ViewHolder target, View source) {
        this.target = target;

        target.llItem = Utils.findRequiredView(source, R.id.ll_item, "field 'llItem'");
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.fRim = Utils.findRequiredViewAsType(source, R.id.filter_rim, "field 'fRim'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HomeFilterAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llItem = null;
        target.ivImg = null;
        target.tvName = null;
        target.fRim = null;
    }
}
