/*
 * Shows the camera filters as RecyclerView items with one highlighted selection and reports a
 * newly chosen filter to a listener. The list is copied from CameraFilterManager once, in the
 * constructor, and mSelectPos holds the highlighted index. A click on another item moves that
 * index, rebinds every item so the old highlight clears, and hands the chosen bean to the
 * listener.
 */
package com.lm.lastroll.se.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lm.dvrecord.R;
import com.lm.lastroll.se.entity.HomeFilterBean;
import com.lm.lastroll.se.utils.CameraFilterManager;
import com.lm.lastroll.se.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.MyViewHolder> {

    private List<HomeFilterBean> mListData;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Starts at 0 by Java default, so the first filter is highlighted until the user picks
     * another.
     */
    private int mSelectPos;
    public FilterAdapter() {
        // A snapshot: later changes to the manager's list do not reach this adapter.
        mListData = new ArrayList<>();
        mListData.addAll(CameraFilterManager.getFilterList());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        HomeFilterBean filterBean = mListData.get(position);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.llItem.getLayoutParams();
        // Only the first item gets a 15 dp left margin. The else branch resets recycled holders
        // that kept earlier layout params.
        if (position == 0) {
            layoutParams.leftMargin = DensityUtil.dip2px(15);
        } else {
            layoutParams.leftMargin = 0;
        }

        holder.ivImg.setImageResource(filterBean.reelId);
        String text = filterBean.reelModel;
        // Drops the first space-separated word of the model name and joins the rest with single
        // spaces, e.g. "A B C" becomes "B C". A one-word name is shown unchanged.
        String[] split = text.split(" ");
        if (split != null && split.length > 1) {
            text = "";
            for (int i = 1; i < split.length; i++) {
                if (i != split.length - 1) {
                    text += split[i] + " ";
                } else {
                    text += split[i];
                }
            }
        }
        holder.tvName.setText(text);

        if (mSelectPos == position) {
            holder.tvName.setBackgroundResource(R.drawable.shape_common_button_bg);
            holder.tvName.setTextColor(ContextCompat.getColor(holder.tvName.getContext(), R.color.item_title));
        } else {
            holder.tvName.setBackgroundResource(0);
            holder.tvName.setTextColor(ContextCompat.getColor(holder.tvName.getContext(), R.color.item_title2));
        }

        holder.llItem.setOnClickListener(v -> {
            // Clicking the already-selected item does nothing, so the listener fires only on a
            // real change.
            if (mSelectPos != position) {
                mSelectPos = position;
                // A full refresh is needed because both the old and new positions must rebind to
                // swap their background and text colour.
                notifyDataSetChanged();

                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(filterBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_item)
        LinearLayout llItem;
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_name)
        TextView tvName;
        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(HomeFilterBean bean);
    }
}
