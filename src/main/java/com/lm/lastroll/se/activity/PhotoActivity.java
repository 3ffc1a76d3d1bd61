/*
 * Shows photos from PhotoManager in a paged grid and lets the user select some in an edit mode,
 * then delete or copy them out behind a confirm dialog. Storage permission gates loading. init
 * requests it and loads the first page on success. Each resume with permission clears the adapter,
 * reloads from offset zero and prunes entries whose files are gone. Pages are requested at the
 * adapter's current count, and the adapter's load-more callback asks for the next one. File work
 * runs on ThreadPoolUtils, and the adapter and view changes it causes are posted back through
 * MyApp.post.
 */
package com.lm.lastroll.se.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lm.dvrecord.R;
import com.lm.lastroll.se.MyApp;
import com.lm.lastroll.se.adapter.PhotoAdapter;
import com.lm.lastroll.se.base.BaseActivity;
import com.lm.lastroll.se.dialog.CommonDialog;
import com.lm.lastroll.se.dialog.DialogShower;
import com.lm.lastroll.se.entity.PhotoBean;
import com.lm.lastroll.se.utils.CommonUtils;
import com.lm.lastroll.se.utils.FileUtils;
import com.lm.lastroll.se.utils.PhotoIntentData;
import com.lm.lastroll.se.utils.PhotoManager;
import com.lm.lastroll.se.utils.ThreadPoolUtils;
import com.lm.lastroll.se.utils.ToastUtils;
import com.lm.lastroll.se.utils.permissions.PermissionsUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PhotoActivity extends BaseActivity {

    @BindView(R.id.rl_title_bar)
    RelativeLayout mTitleBarRL;
    @BindView(R.id.tv_title_name)
    TextView mTitleNameTV;
    @BindView(R.id.tv_title_right)
    TextView mTitleRightTV;
    @BindView(R.id.gridView)
    GridView mGridView;
    @BindView(R.id.ll_edit_layout)
    LinearLayout mEditLayoutLL;
    @BindView(R.id.nullVideo)
    ConstraintLayout mEmptyViewCL;

    private CommonDialog mCommonDialog;
    private PhotoAdapter mPhotoAdapter;
    /**
     * Storage write access gates loading, deleting and saving; checkPermission and
     * checkPermissionGranted both use this array.
     */
    private String[] mPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private boolean mIsEditState;
    /**
     * True while a page request is pending; loadData returns early while it is set, so overlapping
     * load triggers collapse into one request.
     */
    private boolean mIsLoading;
    /**
     * Written by the save worker and read in the callback it posts to the main thread.
     */
    private boolean mIsSaveSuccess;
    /**
     * Page length; a reply shorter than this marks the end of the photos.
     */
    private int mPageSize = 20;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo;
    }

    @Override
    protected void init() {
        setTitleBarMarginTop(mTitleBarRL);
        initUI();
        checkPermission();
    }

    private void checkPermission() {
        PermissionsUtils.checkPermissions(this, new PermissionsUtils.PermissionsListener() {
            @Override
            public void getSucceed(boolean isAllGranted) {
                // loadData runs on this callback whatever isAllGranted holds.
                loadData();
            }

            @Override
            public void getFail() {

            }
        }, mPermissions);
    }

    private void initUI() {
        mTitleNameTV.setTextSize(18);
        mTitleNameTV.setVisibility(View.VISIBLE);
        mTitleNameTV.setText(R.string.all_photo);

        mTitleRightTV.setVisibility(View.VISIBLE);
        mTitleRightTV.setText(R.string.edit);

        mPhotoAdapter = new PhotoAdapter();
        mGridView.setAdapter(mPhotoAdapter);
        // Binding the last cell of a full page loads the next one.
        mPhotoAdapter.setLoadMoreListener(this::loadData);
        // Opens BigPicActivity with a copy of the adapter's current items and the clicked
        // position, handed over through PhotoIntentData rather than the intent.
        mPhotoAdapter.setOnItemClickListener(position -> {
            if (CommonUtils.isClicked()) {
                Intent intent = new Intent(this, BigPicActivity.class);
                List<PhotoBean> allItem = mPhotoAdapter.getAllItem();
                List<PhotoBean> list = new ArrayList<>();
                for (int i = 0; i < allItem.size(); i++) {
                    list.add(allItem.get(i));
                }
                PhotoIntentData.setListData(list, position);
                startActivity(intent);
            }
        });
    }

    /**
     * Requests the next page starting at the current item count. Example: the first call asks for
     * offset 0 and gets 20 items, so hasMore is true and the count becomes 20. The next call asks
     * for offset 20 and gets 7, so hasMore turns false at a count of 27. Afterwards the grid or
     * the empty view is shown, depending on whether any items exist.
     */
    private void loadData() {
        if (mIsLoading) {
            return;
        }
        mIsLoading = true;
        PhotoManager.getPhotos(mPhotoAdapter.getCount(), mPageSize, list -> {
            mPhotoAdapter.addAll(list);
            mPhotoAdapter.setHasMore(list.size() >= mPageSize);
            if (mPhotoAdapter.getCount() > 0) {
                mGridView.setVisibility(View.VISIBLE);
                mEmptyViewCL.setVisibility(View.GONE);
            } else {
                mGridView.setVisibility(View.GONE);
                mEmptyViewCL.setVisibility(View.VISIBLE);
            }
            // Cleared only inside the callback, so further loads stay blocked until the pending
            // page has arrived.
            mIsLoading = false;
        });
    }

    @OnClick({R.id.rl_back, R.id.rl_delete, R.id.tv_title_right})
    public void OnClickView(View view) {
        // Back and the title-right toggle vibrate here; the delete path vibrates inside
        // onClickDownloadOrDelete, after its own checks.
        switch (view.getId()) {
            case R.id.rl_back:
                CommonUtils.clickShock(this);
                finish();
                break;
            case R.id.tv_title_right:
                CommonUtils.clickShock(this);
                setEditState();
                break;
            case R.id.rl_delete:
                onClickDownloadOrDelete(true);
                break;
            default:
                break;
        }
    }

    /**
     * 点击下载或删除
     */
    private void onClickDownloadOrDelete(final boolean isDelete) {
        // Does nothing when CommonUtils.isClicked returns false or storage permission is missing;
        // selected items are gathered only after both checks pass.
        if (!CommonUtils.isClicked()) {
            return;
        }
        if (checkPermissionGranted()) {
            CommonUtils.clickShock(this);
            final List<PhotoBean> list = new ArrayList<>();
            for (PhotoBean photoBean : mPhotoAdapter.getAllItem()) {
                // Null entries are skipped; only beans marked isSelect go into the list.
                if (photoBean != null && photoBean.isSelect) {
                    list.add(photoBean);
                }
            }
            if (list.isEmpty()) {
                ToastUtils.showToast(R.string.please_select_a_photo);
                return;
            }
            showSavePhotoDialog(list, isDelete);
        }
    }

    /**
     * The dialog is created once and reused. The confirm listener is replaced on every call so it
     * acts on the latest list and action. The content text is set after show.
     */
    private void showSavePhotoDialog(final List<PhotoBean> list, final boolean isDelete) {
        if (mCommonDialog == null) {
            mCommonDialog = new CommonDialog(this);
        }
        mCommonDialog.setConfirmListener(() -> {
            if (isDelete) {
                deletePhoto(list);
            } else {
                savePhoto(list);
            }
        });
        mCommonDialog.show();
        if (isDelete) {
            mCommonDialog.setContent(R.string.delete_photo_tip);
        } else {
            mCommonDialog.setContent(R.string.save_photo_tip);
        }
    }

    private void deletePhoto(final List<PhotoBean> list) {
        // Files are deleted off the main thread. The adapter update, the refill from the new
        // item count and the edit-mode exit are posted back to the main thread.
        ThreadPoolUtils.execute(() -> {
            for (PhotoBean model : list) {
                FileUtils.deleteFile(model.filePath);
            }
            MyApp.post(() -> {
                mPhotoAdapter.removeAllItem(list);
                loadData();
                ToastUtils.showToast(R.string.delete_success);
                setEditState();
                if (mPhotoAdapter.getCount() == 0) {
                    mGridView.setVisibility(View.GONE);
                    mEmptyViewCL.setVisibility(View.VISIBLE);
                }
            });
        });
    }

    private void savePhoto(final List<PhotoBean> list) {
        // The pending dialog stays up until the worker posts back, whether or not the copies
        // succeed.
        final AlertDialog dialog = DialogShower.showPending(this);
        mIsSaveSuccess = false;
        ThreadPoolUtils.execute(() -> {
            // Each photo is copied to a new path from getFilterPhotoFilePath. All the new paths
            // are passed to refreshAlbum in a single call. The save succeeds only if every copy does.
            mIsSaveSuccess = true;
            String[] path = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                PhotoBean photoBean = list.get(i);
                File picFile = new File(FileUtils.getFilterPhotoFilePath());
                if (!FileUtils.copy(new File(photoBean.filePath), picFile)) {
                    mIsSaveSuccess = false;
                }
                // A path is recorded even when its copy failed.
                path[i] = picFile.getPath();
            }
            CommonUtils.refreshAlbum(path);
            MyApp.post(() -> {
                dialog.dismiss();
                // If any copy failed, the dialog closes with no toast and edit mode stays on.
                if (mIsSaveSuccess) {
                    ToastUtils.showToast(R.string.saved_to_album);
                    setEditState();
                }
            });
        });
    }

    /**
     * The whole toggle is skipped when CommonUtils.isClicked returns false. Leaving edit mode
     * clears every non-null selection and redraws the grid, so entering it again starts with
     * nothing selected.
     */
    private void setEditState() {
        if (CommonUtils.isClicked()) {
            mIsEditState = !mIsEditState;
            mTitleRightTV.setText(getString(mIsEditState ? R.string.cancel : R.string.edit));
            mEditLayoutLL.setVisibility(mIsEditState ? View.VISIBLE : View.GONE);
            mPhotoAdapter.setEditState(mIsEditState);
            if (!mIsEditState) {
                for (PhotoBean model : mPhotoAdapter.getAllItem()) {
                    if (model != null) {
                        model.isSelect = false;
                    }
                }
                mPhotoAdapter.notifyDataSetChanged();
            }
        }
    }

    private boolean checkPermissionGranted() {
        return PermissionsUtils.checkPermissionsGroup(this, mPermissions);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clear empties the adapter before loadData reads its count, so each resume with
        // permission rebuilds the list from offset zero.
        if (checkPermissionGranted()) {
            mPhotoAdapter.clear();
            loadData();
            checkPhotoExists();
        }
    }

    /**
     * Does nothing if the adapter is empty at call time. Otherwise a worker copies the adapter's
     * items and drops those whose file no longer exists. If any were dropped, the filtered copy
     * replaces the adapter contents on the main thread; otherwise the adapter is left as is.
     */
    private void checkPhotoExists() {
        if (mPhotoAdapter != null) {
            if (mPhotoAdapter.getCount() != 0) {
                ThreadPoolUtils.execute(() -> {
                    List<PhotoBean> list = new ArrayList<>();
                    list.addAll(mPhotoAdapter.getAllItem());
                    boolean isHaveDelete = false;
                    Iterator<PhotoBean> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        PhotoBean photoBean = iterator.next();
                        File file = new File(photoBean.filePath);
                        if (!file.exists()) {
                            iterator.remove();
                            isHaveDelete = true;
                        }
                    }
                    if (isHaveDelete) {
                        MyApp.post(() -> mPhotoAdapter.replaceAll(list));
                    }
                });
            }
        }
    }
}
