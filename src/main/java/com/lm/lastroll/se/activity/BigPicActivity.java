/*
 * Shows a swipeable full-screen list of photos and videos taken from PhotoIntentData, starting at
 * the tapped position, with back, share and delete actions. The pager's selection callback keeps
 * mCurrPos current, and share and delete both act on the item at that index. Delete removes the
 * file and the list entry, then closes the screen if nothing is left or has the adapter rebuild
 * its pages. Pages load images through GlideUtil, mark videos with a play icon, and open videos in
 * an external player on tap.
 */
package com.lm.lastroll.se.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.chrisbanes.photoview.PhotoView;
import com.lm.dvrecord.R;
import com.lm.lastroll.se.base.BaseActivity;
import com.lm.lastroll.se.dialog.CommonDialog;
import com.lm.lastroll.se.entity.PhotoBean;
import com.lm.lastroll.se.utils.CommonUtils;
import com.lm.lastroll.se.utils.FileUtils;
import com.lm.lastroll.se.utils.GlideUtil;
import com.lm.lastroll.se.utils.LogUtil;
import com.lm.lastroll.se.utils.PhotoIntentData;
import com.lm.lastroll.se.utils.SystemShareUtils;
import com.lm.lastroll.se.utils.ToastUtils;
import com.lm.lastroll.se.widget.HackyViewPager;

import java.io.File;
import java.util.List;

public class BigPicActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    HackyViewPager mViewPager;
    @BindView(R.id.rl_title_bar)
    View mTitleBar;

    /**
     * Index of the page on screen. It starts at the tapped position and is updated on each page
     * selection. mListData is shared with the adapter, which reads it for the page count and
     * contents.
     */
    private int mCurrPos;
    private List<PhotoBean> mListData;
    private MyAdapter mAdapter;
    private CommonDialog mCommonDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_pic;
    }

    @Override
    protected void init() {
        setTitleBarMarginTop(mTitleBar);

        initViewPager();
    }

    private void initViewPager() {
        mListData = PhotoIntentData.getListData();
        mAdapter = new MyAdapter();

        mViewPager.setAdapter(mAdapter);

        mCurrPos = PhotoIntentData.getClickPos();
        // Passing false jumps straight to the starting page without a scroll animation.
        mViewPager.setCurrentItem(mCurrPos, false);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrPos = position;

                LogUtil.e("onPageSelected = " + position);
            }
        });
    }

    @OnClick({R.id.rl_back, R.id.rl_delete, R.id.rl_share})
    public void OnClickView(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                CommonUtils.clickShock(this);
                finish();
                break;
            case R.id.rl_share:
                onClickShare();
                break;
            case R.id.rl_delete:
                showDeleteDialog();
                break;
        }
    }

    private void onClickShare() {
        if (CommonUtils.isClicked()) {
            CommonUtils.clickShock(this);
            // An index past the end leaves nothing to share, so the click is ignored.
            if (mCurrPos >= mListData.size()) {
                return;
            }

            File shareFile = new File(mListData.get(mCurrPos).filePath);
            SystemShareUtils.shareVideo(this, shareFile);
        }
    }

    private void showDeleteDialog() {
        CommonUtils.clickShock(this);
        if (mCommonDialog == null) {
            mCommonDialog = new CommonDialog(this);
        }

        // The dialog is reused across clicks, so each call replaces its confirm listener. mCurrPos
        // is read when confirm fires, not when the dialog opens.
        mCommonDialog.setConfirmListener(() -> {
            FileUtils.deleteFile(mListData.get(mCurrPos).filePath);

            ToastUtils.showToast(R.string.delete_success);

            mListData.remove(mCurrPos);
            // An empty list has no page to show, so the screen closes instead of refreshing an
            // empty pager.
            if (mListData.size() == 0) {
                finish();
                return;
            }

            // This works with getItemPosition returning POSITION_NONE, which makes the pager drop
            // and re-create every page so the removed item disappears.
            mAdapter.notifyDataSetChanged();
        });

        mCommonDialog.show();
        mCommonDialog.setContent(R.string.delete_photo_tip);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears the shared photo data once this screen is destroyed.
        PhotoIntentData.clear();
    }

    class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mListData.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // The page is inflated without a parent, then added with full-size layout params. The
            // view itself is returned as the page key, which isViewFromObject compares by identity
            // and destroyItem removes.
            View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_big_pic, null);
            PhotoView photoView = itemView.findViewById(R.id.photoView);
            String url = mListData.get(position).filePath;

            ImageView playIV = itemView.findViewById(R.id.iv_play);
            if (CommonUtils.urlIsVideo(url)) {
                playIV.setVisibility(View.VISIBLE);
            } else {
                playIV.setVisibility(View.GONE);
            }

            // 加载图片
            GlideUtil.showImage(BigPicActivity.this, url, photoView);

            container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is fixed when the page is built; because every page is rebuilt
                    // after a delete, it stays matched to the list. Only video paths react to
                    // taps, opening them with an ACTION_VIEW intent for any video player.
                    if (CommonUtils.urlIsVideo(mListData.get(position).filePath)) {
                        Intent it = new Intent(Intent.ACTION_VIEW);
                        it.setDataAndType(Uri.fromFile(new File(mListData.get(position).filePath)), "video/*");
                        startActivity(it);
                    }
                }
            });

            return itemView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
