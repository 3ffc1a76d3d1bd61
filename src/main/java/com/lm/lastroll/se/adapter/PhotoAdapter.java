/*
 * Builds square grid cells for photos and videos, where a click either opens an item or toggles
 * its selection, depending on edit state. HoldDataAdapter supplies items through getItem and
 * getCount. getView reuses cells through a holder kept in the view's tag, and fillData binds one
 * position. Binding the last position while more data is flagged asks the load-more listener for
 * the next page, and the last cell gets extra bottom space.
 */
package com.lm.lastroll.se.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lm.dvrecord.R;
import com.lm.lastroll.se.entity.PhotoBean;
import com.lm.lastroll.se.utils.CommonUtils;
import com.lm.lastroll.se.utils.DateUtils;
import com.lm.lastroll.se.utils.DensityUtil;
import com.lm.lastroll.se.utils.DeviceUtils;
import com.lm.lastroll.se.utils.GlideUtil;

public class PhotoAdapter extends HoldDataAdapter<PhotoBean> {

    /**
     * Read only when a cell is bound, so setting it does not start loading by itself.
     */
    private boolean mHasMore; // 是否有更多数据
    public void setHasMore(boolean hasMore) {
        mHasMore = hasMore;
    }

    /**
     * Read at click time, so a change affects the next click without rebinding. The adapter does
     * not refresh its cells when it is set.
     */
    private boolean mIsEditState; // 是否是编辑状态
    public void setEditState(boolean isEditState) {
        this.mIsEditState = isEditState;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        MyViewHolder holder = null;
        if (view == null) {
            holder = new MyViewHolder();
            view = holder.createView(viewGroup.getContext());
            // The tag lets a recycled view hand back its holder, so findViewById runs only when a
            // cell is first created.
            view.setTag(holder);
        } else {
            holder = (MyViewHolder) view.getTag();
        }

        holder.fillData(position);

        return view;
    }

    class MyViewHolder {

        private View rlItem;
        private ImageView ivImg;
        private View vSelect;
        private ImageView ivSelect;
        private TextView tvTime;
        private LinearLayout llVideo;
        private LinearLayout llAddPhoto;

        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_photo, null);

            rlItem = view.findViewById(R.id.rl_item);
            // Each cell is a square one third of the screen wide, e.g. a 1080 px screen gives 360
            // × 360.
            int width = DeviceUtils.getScreenWidth() / 3;
            rlItem.getLayoutParams().width = width;
            rlItem.getLayoutParams().height = width;

            ivImg = view.findViewById(R.id.iv_img);
            vSelect = view.findViewById(R.id.v_select);
            ivSelect = view.findViewById(R.id.iv_select);
            llVideo = view.findViewById(R.id.ll_video);
            tvTime = view.findViewById(R.id.tv_time);
            llAddPhoto = view.findViewById(R.id.ll_add_photo);

            return view;
        }

        public void fillData(int position) {
            PhotoBean photoBean = getItem(position);
            // A null item yields an empty cell with every overlay hidden, yet a click on it still
            // reports the position.
            if (photoBean == null) {
                ivImg.setVisibility(View.GONE);
                llVideo.setVisibility(View.GONE);
                vSelect.setVisibility(View.GONE);
                ivSelect.setVisibility(View.GONE);
                llAddPhoto.setVisibility(View.GONE);

                rlItem.setOnClickListener(v -> {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position);
                    }
                });
                return;
            }

            ivImg.setVisibility(View.VISIBLE);
            llAddPhoto.setVisibility(View.GONE);
            // Videos show an overlay with their duration, read from the file on each bind and
            // formatted by DateUtils.videoTime.
            if (CommonUtils.urlIsVideo(photoBean.filePath)) {
                llVideo.setVisibility(View.VISIBLE);
                long duration = CommonUtils.getDuration(photoBean.filePath);
                tvTime.setText("" + DateUtils.videoTime(duration));
            } else {
                llVideo.setVisibility(View.GONE);
            }
            GlideUtil.showImage(ivImg.getContext(), photoBean.filePath, ivImg);
            setListener(position);
            setLastPositionMargin(rlItem, position);

            // The two selection views are kept opposite: vSelect shows for unselected items and
            // ivSelect for selected ones.
            vSelect.setVisibility(photoBean.isSelect ? View.GONE : View.VISIBLE);
            ivSelect.setVisibility(photoBean.isSelect ? View.VISIBLE : View.GONE);

            rlItem.setOnClickListener(v -> {
                if (mIsEditState) {
                    if (photoBean == null) {
                        return;
                    }
                    // The flag is flipped on the bean itself and both views are updated in place,
                    // so the choice survives rebinding without a data refresh.
                    photoBean.isSelect = !photoBean.isSelect;
                    vSelect.setVisibility(photoBean.isSelect ? View.GONE : View.VISIBLE);
                    ivSelect.setVisibility(photoBean.isSelect ? View.VISIBLE : View.GONE);
                } else {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });
        }

    }

    private void setLastPositionMargin(View rlItem, int position) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rlItem.getLayoutParams();
        // Recycled cells need the else branch, or a cell once used for the last position would
        // keep its 20 dp margin.
        if (position == getCount() - 1) {
            layoutParams.bottomMargin = DensityUtil.dip2px(20);
        } else {
            layoutParams.bottomMargin = 0;
        }
    }

    private void setListener(int position) {
        // Fires again on every rebind of the last position for as long as mHasMore stays true.
        if (position == getCount() - 1 && mHasMore) {
            if (mLoadMoreListener != null) {
                mLoadMoreListener.onLoadMore();
            }
        }
    }

    private LoadMoreListener mLoadMoreListener;
    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.mLoadMoreListener = loadMoreListener;
    }

    public interface LoadMoreListener {
        public void onLoadMore();
    }

    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(int pos);
    }

}
