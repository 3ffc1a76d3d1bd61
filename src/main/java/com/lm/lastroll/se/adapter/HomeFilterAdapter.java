/*
 * Lists the camera filters in a RecyclerView, marking the one whose model name matches the value
 * stored under "use_reel_model", and passes clicked positions to a listener given at construction.
 * Unlike FilterAdapter, it keeps no copy or selection index. Items and count are read from
 * CameraFilterManager on every call, and the highlight comes from preferences. A new selection
 * therefore shows only after the stored value changes and the items are rebound.
 */
package com.lm.lastroll.se.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lm.dvrecord.R;
import com.lm.lastroll.se.entity.HomeFilterBean;
import com.lm.lastroll.se.impl.OnItemClickListener;
import com.lm.lastroll.se.utils.CameraFilterManager;
import com.lm.lastroll.se.utils.DensityUtil;
import com.lm.lastroll.se.utils.SPUtils;

public class HomeFilterAdapter extends RecyclerView.Adapter<HomeFilterAdapter.ViewHolder> {

    private Activity mActivity;
    private OnItemClickListener mOnItemClickListener;
    public HomeFilterAdapter(Activity activity, OnItemClickListener onItemClickListener) {
        this.mActivity = activity;
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_home_filter, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.llItem.getLayoutParams();
        // The first item alone gets a 10 dp left margin, and the else branch resets recycled
        // holders.
        if (position == 0) {
            layoutParams.leftMargin = DensityUtil.dip2px(10);
        } else {
            layoutParams.leftMargin = 0;
        }
        HomeFilterBean homeFilterBean = CameraFilterManager.getFilterList().get(position);
        // With nothing stored, the first filter's model name is the default, so position 0 is
        // highlighted.
        String currReelModel = SPUtils.getString("use_reel_model", CameraFilterManager.getFilterList().get(0).reelModel);
        // The text colour is the same in both branches, so only the rim background marks the
        // current filter.
        if (TextUtils.equals(currReelModel, homeFilterBean.reelModel)) {
            holder.tvName.setTextColor(Color.parseColor("#7C7B7B"));
            holder.fRim.setBackgroundResource(R.drawable.filter_rim);
        } else {
            holder.tvName.setTextColor(Color.parseColor("#7C7B7B"));
            holder.fRim.setBackgroundResource(0);
        }
        holder.ivImg.setImageResource(homeFilterBean.reelId);
        holder.tvName.setText(homeFilterBean.reelModelDesc);
        holder.llItem.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // Only the position is reported, and this adapter changes no state of its own on
                // click.
                mOnItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return CameraFilterManager.getFilterList().size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_item)
        View llItem;
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.filter_rim)
        LinearLayout fRim;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
