/*
 * Runs the main camera screen: it sizes the layout from the measured background, opens a preview
 * with a lookup-table colour filter, records video and saves cropped, filtered photos. Control
 * taps come in through OnClickView. A change of ratio or facing closes the camera, installs a new
 * picture-size selector and a fresh filter chain, then reopens it. The selectors record the back
 * and front sizes when the camera opens, and the photo path crops only once both sizes for the
 * active facing are known. Countdown, recording timer and ratio hint are runnables that repost
 * themselves through MyApp, and pausing or the controls cancel them. The chosen film lives in the
 * use_reel_model preference and the static FILTER_NUM, which the film popup, bus events and arrow
 * buttons all read or write.
 */
package com.lm.lastroll.se.activity;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lm.dvrecord.R;
import com.lm.lastroll.se.MyApp;
import com.lm.lastroll.se.base.BaseActivity;
import com.lm.lastroll.se.broadcast.NetBroadcastReceiver;
import com.lm.lastroll.se.camera.LMCameraView;
import com.lm.lastroll.se.camera.LookupFilter;
import com.lm.lastroll.se.dialog.CommonDialog;
import com.lm.lastroll.se.dialog.HomeFilterFramePopupWindow;
import com.lm.lastroll.se.entity.HomeFilterBean;
import com.lm.lastroll.se.network.RequestBodyUtils;
import com.lm.lastroll.se.network.RetrofitHelper;
import com.lm.lastroll.se.utils.BitmapUtils;
import com.lm.lastroll.se.utils.CameraFilterManager;
import com.lm.lastroll.se.utils.CommonUtils;
import com.lm.lastroll.se.utils.DeviceUtils;
import com.lm.lastroll.se.utils.FileUtils;
import com.lm.lastroll.se.utils.GlideUtil;
import com.lm.lastroll.se.utils.HeartManager;
import com.lm.lastroll.se.utils.LogUtil;
import com.lm.lastroll.se.utils.OnlineParamManager;
import com.lm.lastroll.se.utils.PhotoManager;
import com.lm.lastroll.se.utils.ReelUtils;
import com.lm.lastroll.se.utils.SPUtils;
import com.lm.lastroll.se.utils.ThreadPoolUtils;
import com.lm.lastroll.se.utils.ToastUtils;
import com.lm.lastroll.se.utils.permissions.PermissionsUtils;
import com.lm.lastroll.se.utils.rx.CountdownSwitchEvent;
import com.lm.lastroll.se.utils.rx.RefreshHomeFilterDataEvent;
import com.lm.lastroll.se.utils.rx.RxBus;
import com.lm.lastroll.se.utils.rx.UseReelEvent;
import com.otaliastudios.cameraview.BitmapCallback;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.filter.MultiFilter;
import com.otaliastudios.cameraview.filter.NoFilter;
import com.otaliastudios.cameraview.size.Size;
import com.otaliastudios.cameraview.size.SizeSelector;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 主界面
 */
public class HomeActivity extends BaseActivity {

    @BindView(R.id.rl_root)
    FrameLayout mRootRL;
    @BindView(R.id.iv_bg)
    ImageView mBgIV;
    @BindView(R.id.ll_top_layout)
    LinearLayout mTopLayoutLL;
    @BindView(R.id.ll_bottom_layout)
    LinearLayout mBottomLayoutLL;
    @BindView(R.id.iv_ratio)
    ImageView mRatioIV;
    @BindView(R.id.iv_flash)
    ImageView mFlashIV;
    @BindView(R.id.iv_switch_camera)
    ImageView mSwitchCameraIV;
    @BindView(R.id.iv_setting)
    ImageView mSettingIV;
    @BindView(R.id.iv_delay)
    ImageView mDelayIV;
    @BindView(R.id.tv_delay)
    TextView mDelayTV;
    @BindView(R.id.ll_video_time)
    LinearLayout mVideoLL;
    @BindView(R.id.tv_video_time)
    TextView mVideoTime;
    @BindView(R.id.rl_camera_parent)
    RelativeLayout mCameraParentRL;
    @BindView(R.id.cameraView)
    LMCameraView mCameraView;

    @BindView(R.id.iv_img)
    ImageView mImgIV;
    @BindView(R.id.rl_reel)
    RelativeLayout mReelRL;
    @BindView(R.id.iv_reel)
    TextView mReelTV;
    @BindView(R.id.iv_camera)
    ImageView mCameraIV;

    @BindView(R.id.rl_img)
    RelativeLayout mImgRL;
    @BindView(R.id.cycle)
    ImageView mCycleIV;

    @BindView(R.id.first_layout)
    ConstraintLayout mFirstLayoutCL;
    @BindView(R.id.second_layout)
    ConstraintLayout mSecondLayoutCL;

    @BindView(R.id.btn_previouscamera)
    AppCompatButton mPreviousCameraBtn;

    @BindView(R.id.btn_nextcamera)
    AppCompatButton mNextCameraBtn;

    @BindView(R.id.filterbg)
    LinearLayout mFilterBgLL;
    @BindView(R.id.radiotip)
    TextView mRadioTipTV;

    private boolean mIsVideo;//视频录制还是拍照，true 是视频，false 是拍照

    /**
     * Rebuilt by each getBackSizeSelector or getFrontSizeSelector call, so it holds the most
     * recent one.
     */
    private SizeSelector mSizeSelector;//高清 照片尺寸
    /**
     * Filled by the back selector when the camera opens; while either back size is null, back
     * photos are saved uncropped.
     */
    private Size mBackRatioSize;//后置相机
    private Size mBackSquareSize;//后置相机

    /**
     * Filled by the front selector in the same way, and only used when the front camera took the
     * shot.
     */
    private Size mFrontRatioSize;//前置相机
    private Size mFrontSquareSize;//前置相机

    /**
     * CAMERA and RECORD_AUDIO are what checkPermissionGranted and the switch paths check;
     * mAllPermissions adds storage write for the shutter path.
     */
    private String[] mPermissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    private String[] mAllPermissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Seconds the countdown starts from. readDelayStatus sets it, and the value survives turning
     * the countdown off.
     */
    private int mCurrDelaySecond = 3;

    /**
     * One lookup filter lives for the whole activity. The film setters swap its bitmap, and
     * resetCameraFilter wraps it in a fresh MultiFilter after destroying the old one.
     */
    private LookupFilter mLookupFilter = new LookupFilter();
    private MultiFilter mMultiFilter = new MultiFilter(new NoFilter(), mLookupFilter);

    /**
     * Seconds used by mClickDelayCount index 2 (MAX) and index 1 (MIN).
     */
    private static final int DELAY_MAX_SECOND = 10;
    private static final int DELAY_MIN_SECOND = 3;

    private long mLastChangeRatioTime;//上次点击屏幕有效比例的时间
    private static final long RATIO_CHANGE_INTERVAL = 2 * 1000;//点击屏比间隔有效时间

    /**
     * One hour in milliseconds; mVideoRun compares it with elapsed seconds times 1000.
     */
    private static final long VIDEO_RECORDING_MAX_TIME = 60 * 60 * 1000;

    //闪光灯状态 ，true 是开闪光灯，false 是关闪光灯，默认关
    private boolean mFlashStatus;

    //切换摄像头状态 ，true 是前置，false 是后置，默认是后置
    private boolean mSwitchCameraStatus;

    //倒计时状态 ，true 是开启倒计时，false 是关倒计时，默认关
    private boolean mDelayStatus;

    private boolean mGridStatus;

    /**
     * Countdown mode index cycled by onClickDelay: 0 is off, 1 is the short delay, 2 is the long
     * delay.
     */
    private int mClickDelayCount;

    /**
     * Ratio index 0 to 3 for 2:3, 1:1, 3:5 and 9:16, read by the size selectors, cropBitmap,
     * clipBitmap and getCameraRatio.
     */
    private int mClickRatioCount;

    private boolean mIsDelayTaking; //true 为在倒计时拍摄中，需要停止倒计时拍摄，否则再次拍摄

    private OrientationEventListener mOrientationListener; //可以监听手机方向的监听器

    private int mLastDegrees;

    private String mFilterUri;//滤镜

    /**
     * Loaded from is_show_permission. It is true only until the first shutter tap, which clears it
     * in memory and in preferences, so the permission request runs once.
     */
    private boolean mIsShowPermissionDialog;

    /**
     * Time of the last back press that showed the exit hint.
     */
    private long mLastOnKeyDownTime;

    /**
     * Set by onCameraOpened; onResume reopens the camera on the checking-channel path only if this
     * is true.
     */
    private boolean mIsCameraOpenedByVIVO;

    /**
     * 1-based film index as a string. It is static and public, so it is shared across instances.
     * setCameraFilter, onSelectReel and the arrow buttons write it, and it must parse as an int
     * for the arrows.
     */
    public static String FILTER_NUM = "1";

    /**
     * Created on the first film tap and reused; until then refreshFilterOrFrameData does nothing.
     */
    private HomeFilterFramePopupWindow mFilterFramePopupWindow;

    private NetBroadcastReceiver mNetBroadcastReceiver;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void init() {
        // initLayout only posts its sizing, so the views are measured later. The camera listener
        // and selector are set up before the first filter is applied.
        mIsShowPermissionDialog = SPUtils.getBoolean("is_show_permission", true);
        initLayout();
        initCameraView();
        setCameraFilter();
        initRxBus();

        setImgData();

        initNetBroadcastReceiver();

        //开启发心跳
        HeartManager.startHeart();

        //切换视频录制
        mIsVideo = true;
    }

    private void initNetBroadcastReceiver() {
        mNetBroadcastReceiver = new NetBroadcastReceiver();
        // Each connectivity broadcast whose state is not -1 queries the pro status again, so every
        // reconnect refreshes is_pro.
        mNetBroadcastReceiver.setNetWorkStateListener(state -> {
            //-1 为无网络
            if (state != -1) {
                queryUserData();
            }
        });
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Registered here and unregistered in onDestroy through unregisterReceiver().
        registerReceiver(mNetBroadcastReceiver, filter);
    }

    private void queryUserData() {
        Map<String, Object> params = new HashMap<>();
        // The request runs on the io scheduler and its result is handled on the main thread; the
        // subscription joins the others in mSubList.
        mSubList.add(RetrofitHelper.getUserApi().queryPro(RequestBodyUtils.getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    // busCode "0" takes the success branch, which caches vip under is_pro; any
                    // other code only shows busMsg when it is non-empty.
                    if (TextUtils.equals("0", entity.busCode)) {
                        LogUtil.e("queryUserData vip=" + entity.vip);
                        SPUtils.put("is_pro", entity.vip);
                    } else {
                        if (!TextUtils.isEmpty(entity.busMsg)) {
                            ToastUtils.showToast(entity.busMsg);
                        }
                    }
                }, e -> {
                    // A transport error shows the network-unavailable toast and leaves is_pro as
                    // it was.
                    e.printStackTrace();
                    ToastUtils.showToastNetworkUnable();
                    LogUtil.e("queryUserPro error:" + e);
                }));
    }

    private void initRxBus() {
        // Each UseReelEvent re-reads use_reel_model and reapplies the film, so a film chosen on
        // another screen takes effect here.
        mSubList.add(RxBus.getInstance().toObservable(UseReelEvent.class).subscribeOn(AndroidSchedulers.mainThread()).subscribe(event -> setCameraFilter()));

        mSubList.add(RxBus.getInstance().toObservable(RefreshHomeFilterDataEvent.class).subscribeOn(AndroidSchedulers.mainThread()).subscribe(event -> refreshFilterOrFrameData()));
        // The countdown switch event sets mDelayStatus directly and leaves mClickDelayCount alone,
        // so the next onClickDelay still steps from its own index.
        mSubList.add(RxBus.getInstance().toObservable(CountdownSwitchEvent.class).subscribeOn(AndroidSchedulers.mainThread()).subscribe(event -> setCountdownEvent(event.isCountdown)));
    }

    private void setCountdownEvent(boolean isCountdown) {
        mDelayStatus = isCountdown;
        if (mDelayStatus) {
            // The label is two lines: the count_down text, then the starting seconds, e.g. 3 or
            // 10.
            String content = getString(R.string.count_down) + "\n" + mCurrDelaySecond;
            mDelayTV.setText(content);
            mDelayTV.setVisibility(View.VISIBLE);
        } else {
            mDelayTV.setVisibility(View.GONE);
        }
    }

    private void refreshFilterOrFrameData() {
        if (mFilterFramePopupWindow != null) {
            mFilterFramePopupWindow.refreshData();
        }
    }

    private boolean checkPermissionGranted() {
        // Checks only CAMERA and RECORD_AUDIO, not storage.
        return PermissionsUtils.checkPermissionsGroup(this, mPermissions);
    }

    /**
     * Applies the saved film from use_reel_model, defaulting to the first list entry. The last
     * matching entry wins, and if mFilterUri is still empty the first entry is used. FILTER_NUM
     * follows the matching entry, so the arrow buttons continue from the saved film. The old
     * lookup bitmap is recycled before the new one loads, and an image that fails to load leaves
     * the preview without a filter.
     */
    private void setCameraFilter() {
        // The default is the first entry's reelModel, so an empty preference selects the first
        // film; getFilterList must be non-empty or get(0) throws.
        mUseFilterModel = SPUtils.getString("use_reel_model", CameraFilterManager.getFilterList().get(0).reelModel);
        String reelTypeName = " ";

        for (HomeFilterBean filter : CameraFilterManager.getFilterList()) {
            if (TextUtils.equals(mUseFilterModel, filter.reelModel)) {
                mFilterUri = filter.filterUri;
                reelTypeName = filter.reelModelDesc;
                FILTER_NUM = filter.filterIndex;
            }
        }
        if (TextUtils.isEmpty(mFilterUri)) {
            mFilterUri = CameraFilterManager.getFilterList().get(0).filterUri;
            reelTypeName = CameraFilterManager.getFilterList().get(0).reelModelDesc;
            mUseFilterModel = CameraFilterManager.getFilterList().get(0).reelModel;
        }

        mReelTV.setText("EFFECT:\t" + reelTypeName);
        mReelTV.setTextSize(12);

        if (mLookupFilter != null) {
            mLookupFilter.recycleBitmap();
        }
        Bitmap bit = BitmapUtils.getAssetsBitmap(mFilterUri);
        if (bit == null) {
            mCameraView.setFilter(new NoFilter());
        } else {
            mLookupFilter.setLookupBitmap(bit);
            mCameraView.setFilter(mMultiFilter);
        }
        // Asks an existing popup to refresh after the change.
        refreshFilterOrFrameData();
    }


    private void initCameraView() {
        // Installed before the camera opens; its select call fills mBackRatioSize and
        // mBackSquareSize.
        mSizeSelector = getBackSizeSelector();
        //高像素
        mCameraView.setPictureSize(mSizeSelector);

        //相机监听
        mCameraView.addCameraListener(new CameraListener() {
            @Override
            public void onCameraOpened(@NonNull CameraOptions options) {
                super.onCameraOpened(options);
                // Records that a camera has opened at least once, for the checking-channel path in
                // onResume.
                mIsCameraOpenedByVIVO = true;
            }

            @Override
            public void onCameraError(@NonNull CameraException exception) {
                super.onCameraError(exception);
                LogUtil.e("camera error : " + exception.toString());
                // An error during a countdown shot restores the countdown label, so the next
                // attempt shows the starting seconds.
                if (mDelayStatus) {
                    resetDelayText();
                }
            }

            @Override
            public void onVideoTaken(@NonNull VideoResult result) {
                super.onVideoTaken(result);
                // Asks the media store to scan the new file so galleries list it; the thumbnail
                // load is posted through MyApp, as in the photo path.
                CommonUtils.refreshAlbum(new String[]{result.getFile().getPath()});
                MyApp.post(() -> GlideUtil.showImage(HomeActivity.this, result.getFile(), mImgIV));
                MobclickAgent.onEvent(HomeActivity.this, "take_video");
            }

            @Override
            public void onPictureTaken(@NonNull PictureResult result) {
                super.onPictureTaken(result);
                if (mDelayStatus) {
                    resetDelayText();
                }

                result.toBitmap(new BitmapCallback() {
                    @Override
                    public void onBitmapReady(Bitmap bitmap) {
                        try {
                            // A null or recycled bitmap stops the callback before the shot is
                            // counted or saved.
                            if (bitmap == null || bitmap.isRecycled()) {
                                return;
                            }
                            // Flip, crop, filter and save run on a pool thread. It reads
                            // mSwitchCameraStatus, mFilterUri, mClickRatioCount and
                            // mUseFilterModel when the task runs, not when the shutter fired. The
                            // catch below covers only handing the task over.
                            ThreadPoolUtils.execute(() -> {
                                Bitmap bitmapFilter = bitmap;
                                // Counts, in shoot_photo_count, each shot that reaches the worker.
                                SPUtils.put("shoot_photo_count", SPUtils.getInt("shoot_photo_count") + 1);
                                //前置要翻转
                                if (mSwitchCameraStatus) {
                                    // After the flip the unflipped original is recycled at once,
                                    // so from here bitmapFilter is the only live copy.
                                    bitmapFilter = BitmapUtils.flipBitmap(bitmapFilter);
                                    recycleBitmap(bitmap);
                                }

                                //裁剪，等比缩放
                                Bitmap photoBitmap = bitmapFilter;
                                // Crops only once the selector for the current facing has recorded
                                // both sizes; before that the full frame is saved.
                                if (mCameraView.getFacing() == Facing.BACK) {
                                    if (mBackRatioSize != null && mBackSquareSize != null) {
                                        photoBitmap = cropBitmap(photoBitmap);
                                    }
                                } else {
                                    if (mFrontRatioSize != null && mFrontSquareSize != null) {
                                        photoBitmap = cropBitmap(photoBitmap);
                                    }
                                }
                                //添加滤镜
                                if (!TextUtils.isEmpty(mFilterUri)) {
                                    // The photo gets the same lookup table as the preview through
                                    // GPUImage, from a freshly loaded copy of the asset rather
                                    // than the preview filter's bitmap.
                                    GPUImage gpuImage = new GPUImage(HomeActivity.this);
                                    gpuImage.setImage(photoBitmap);
                                    GPUImageLookupFilter lookupFilter = new GPUImageLookupFilter();
                                    Bitmap lookupBitmap = BitmapUtils.getAssetsBitmap(mFilterUri);
                                    lookupFilter.setBitmap(lookupBitmap);
                                    gpuImage.setFilter(lookupFilter);

                                    photoBitmap = gpuImage.getBitmapWithFilterApplied();
                                }

                                //保存本地
                                File file = new File(FileUtils.getFilterPhotoFilePath());
                                // Each photo gets a new path from FileUtils.
                                BitmapUtils.saveToFile(photoBitmap, file);

                                // After the scan both bitmaps are recycled. When no crop or filter
                                // ran they are one object, and recycleBitmap's isRecycled check
                                // skips it the second time.
                                CommonUtils.refreshAlbum(new String[]{file.getPath()});
                                //回收bitmap
                                recycleBitmap(photoBitmap, bitmapFilter);

                                MyApp.post(() -> GlideUtil.showImage(HomeActivity.this, file, mImgIV));
                                // Analytics events: one carries the film model used, the other
                                // marks a picture.
                                MobclickAgent.onEvent(HomeActivity.this, "Film", mUseFilterModel);
                                MobclickAgent.onEvent(HomeActivity.this, "take_picture");

                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.e("onPictureTaken error=" + e);

                        }
                    }
                });
            }
        });
    }

    /**
     * reelModel of the film on screen. The arrow buttons save it to use_reel_model, and it is sent
     * with each photo's analytics event.
     */
    private String mUseFilterModel;

    /**
     * Crops the shot to the current mClickRatioCount ratio: 0 is 2:3, 1 is square, 2 is 3:5 and 3
     * is 9:16. It is only called once the selector has recorded both sizes for the active facing.
     */
    private Bitmap cropBitmap(Bitmap newBit) {
        // The scale factor maps the shot onto the selected size's height: a 3000x4000 shot with a
        // 3000-high size gives 0.75. clipBitmap works out the same factor itself.
        Facing facing = mCameraView.getFacing();
        float ratio;
        if (mClickRatioCount == 1) {
            if (facing == Facing.BACK) {
                ratio = (float) mBackSquareSize.getHeight() / newBit.getHeight();
            } else {
                ratio = (float) mFrontSquareSize.getHeight() / newBit.getHeight();
            }
        } else {
            if (facing == Facing.BACK) {
                ratio = (float) mBackRatioSize.getHeight() / newBit.getHeight();
            } else {
                ratio = (float) mFrontRatioSize.getHeight() / newBit.getHeight();
            }
        }
        Matrix m = new Matrix();
        m.postScale(ratio, ratio);
        switch (mClickRatioCount) {
            case 0:
                newBit = clipBitmap(newBit, 2, 3);
                break;
            case 1:
                // The square crop centres on the longer side: a 3000x4000 portrait shot keeps rows
                // 500 to 3500 and is then scaled by ratio. A shot that is already square is
                // returned untouched.
                if (newBit.getHeight() > newBit.getWidth()) {
                    newBit = Bitmap.createBitmap(newBit, 0, (newBit.getHeight() - newBit.getWidth()) / 2, newBit.getWidth(),
                            newBit.getWidth(), m, true);
                } else if (newBit.getHeight() < newBit.getWidth()) {
                    newBit = Bitmap.createBitmap(newBit, (newBit.getWidth() - newBit.getHeight()) / 2, 0, newBit.getHeight(),
                            newBit.getHeight(), m, true);
                }
                break;
            case 2:
                newBit = clipBitmap(newBit, 3, 5);
                break;
            case 3:
                newBit = clipBitmap(newBit, 9, 16);
                break;
        }
        return newBit;
    }

    /**
     * Centre-crops to w:h using integer division, in whichever orientation the shot has, and
     * scales by the same ratio as cropBitmap. A square shot, or one already at the target, such as
     * 2000x3000 for 2:3, matches no branch and is returned as is.
     */
    private Bitmap clipBitmap(Bitmap newBit, int w, int h) {
        Facing facing = mCameraView.getFacing();
        float ratio;
        if (mClickRatioCount == 1) {
            if (facing == Facing.BACK) {
                ratio = (float) mBackSquareSize.getHeight() / newBit.getHeight();
            } else {
                ratio = (float) mFrontSquareSize.getHeight() / newBit.getHeight();
            }
        } else {
            if (facing == Facing.BACK) {
                ratio = (float) mBackRatioSize.getHeight() / newBit.getHeight();
            } else {
                ratio = (float) mFrontRatioSize.getHeight() / newBit.getHeight();
            }
        }

        Matrix m = new Matrix();
        m.postScale(ratio, ratio);
        // For 2:3, a 1080x2340 portrait shot has 2340 > 1620 and keeps rows 360 to 1980. A
        // 3000x4000 shot falls to the next branch and keeps 2666 columns from x 167.
        if (newBit.getHeight() > (newBit.getWidth() / w) * h && newBit.getHeight() > newBit.getWidth()) {
            newBit = Bitmap.createBitmap(newBit, 0, (newBit.getHeight() - (newBit.getWidth() / w) * h) / 2, newBit.getWidth(),
                    (newBit.getWidth() / w) * h, m, true);
        } else if (newBit.getHeight() < (newBit.getWidth() / w) * h && newBit.getHeight() > newBit.getWidth()) {
            newBit = Bitmap.createBitmap(newBit, (newBit.getWidth() - (newBit.getHeight() / h) * w) / 2, 0,
                    (newBit.getHeight() / h) * w, newBit.getHeight(), m, true);
        } else if (newBit.getWidth() > (newBit.getHeight() / w) * h && newBit.getWidth() > newBit.getHeight()) {
            newBit = Bitmap.createBitmap(newBit, (newBit.getWidth() - (newBit.getHeight() / w) * h) / 2, 0,
                    (newBit.getHeight() / w) * h, newBit.getHeight(), m, true);
        } else if (newBit.getWidth() < (newBit.getHeight() / w) * h && newBit.getWidth() > newBit.getHeight()) {
            // For a 4000x3000 landscape shot at 2:3, this branch applies because 4000 < 4500, and
            // it keeps 4000x2666 starting at y 167.
            newBit = Bitmap.createBitmap(newBit, 0, (newBit.getHeight() - (newBit.getWidth() / h) * w) / 2,
                    newBit.getWidth(), (newBit.getWidth() / h) * w, m, true);
        }
        return newBit;
    }

    /**
     * Recycles each non-null bitmap that is not yet recycled, so repeated or shared references are
     * skipped.
     */
    private void recycleBitmap(Bitmap... bitmaps) {
        if (bitmaps == null || bitmaps.length <= 0) {
            return;
        }
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    private void resetDelayText() {
        // Same label as setCountdownEvent, shown whenever the countdown is on and waiting.
        String content = getString(R.string.count_down) + "\n" + mCurrDelaySecond;
        mDelayTV.setText(content);
        mDelayTV.setVisibility(View.VISIBLE);
    }

    /**
     * The selector runs when the camera opens, not here. It records mBackRatioSize and
     * mBackSquareSize as a side effect, and onPictureTaken crops only after both are set. It reads
     * mClickRatioCount at that moment, so a new ratio takes effect only after the camera is
     * reopened, as showSwitchView does.
     */
    private SizeSelector getBackSizeSelector() {

        mSizeSelector = new SizeSelector() {
            @NonNull
            @Override
            public List<Size> select(@NonNull List<Size> source) {
                // Sorts ascending by width, then height, so the largest sizes sit at the end of
                // the list.
                Collections.sort(source, new Comparator<Size>() {
                    @Override
                    public int compare(Size o1, Size o2) {
                        if (o1.getWidth() - o2.getWidth() == 0) {
                            if (o1.getHeight() - o2.getHeight() == 0) {
                                return 0;
                            } else if (o1.getHeight() - o2.getHeight() > 0) {
                                return 1;
                            } else {
                                return -1;
                            }
                        } else if (o1.getWidth() - o2.getWidth() > 0) {
                            return 1;
                        } else {
                            return -1;
                        }
                    }
                });
                // The square size comes from getSuitableSize over the sorted list. The ratio size
                // is the fourth-largest, moved to the third-largest if that one is square; e.g. a
                // tail of 3000x3000, 4000x3000, 4032x3024, 4608x3456 yields 4000x3000. The list
                // needs at least four entries.
                mBackSquareSize = getSuitableSize(source, 1, 1);
                mBackRatioSize = source.get(source.size() - 4);
                if (mBackRatioSize.getHeight() == mBackRatioSize.getWidth()) {
                    mBackRatioSize = source.get(source.size() - 3);
                }

                // The returned list holds one size, so the camera gets exactly the ratio size or
                // the square size, depending on mClickRatioCount.
                source.clear();
                if (mClickRatioCount != 1) {
                    source.add(mBackRatioSize);
                } else {
                    source.add(mBackSquareSize);
                }
                return source;
            }
        };


        return mSizeSelector;
    }

    private Size getSuitableSize(List<Size> source, int ratioWidth, int ratioHeight) {
        // ratioWidth / ratioHeight is integer division before widening; for 1:1 needRatio is 1.0.
        float needRatio = ratioWidth / ratioHeight;
        Size suitableSize = null;
        float minRatio = 0.5f;
        for (Size size : source) {
            // Only sizes taller than 1500 px count. Among them, the width/height quotient closest
            // to needRatio and within 0.5 of it wins, and on a tie the earlier entry is kept. E.g.
            // 3000x3000 scores 0 and 4000x3000 scores 0.333.
            if (size.getHeight() <= 1500) {
                continue;
            }
            float ratio = Math.abs(needRatio - size.getWidth() * 1.0f / size.getHeight());
            if (ratio < minRatio) {
                minRatio = ratio;
                suitableSize = size;
            }
        }
        // With no candidate it falls back to the second-largest size in the sorted list, which
        // need not be square.
        if (suitableSize == null) {
            return source.get(source.size() - 2);
        } else {
            return new Size(suitableSize.getWidth(), suitableSize.getHeight());
        }
    }

    private void initLayout() {
        // Posted so the background has been measured. Every size below is a fraction of its width
        // or height, and setTopLayout also records the camera area that getCameraRatio uses.
        mBgIV.post(() -> {
            int width = mBgIV.getWidth();
            int height = mBgIV.getHeight();
            setTopLayout(width, height);
            setAttrLayout(width, height);
            setBottomLayout(width, height);
        });
    }

    private void setBottomLayout(int screenWidth, int screenHeight) {
        //拍照按钮
        ViewGroup.MarginLayoutParams cameraIVParams = (ViewGroup.MarginLayoutParams) mCameraIV.getLayoutParams();
        // E.g. 0.216 of a 1080 px width gives 233 px.
        cameraIVParams.width = (int) (screenWidth * 0.216f);
        cameraIVParams.height = (int) (screenHeight * 0.09975369f);
        mCameraIV.setLayoutParams(cameraIVParams);

        ViewGroup.MarginLayoutParams cycleIVParams = (ViewGroup.MarginLayoutParams) mCycleIV.getLayoutParams();
        cycleIVParams.width = (int) (screenWidth * 0.456f);
        cycleIVParams.height = (int) (screenHeight * 0.21059114f);
        mCycleIV.setLayoutParams(cycleIVParams);

        //相册
        ViewGroup.MarginLayoutParams imgRLParams = (ViewGroup.MarginLayoutParams) mImgRL.getLayoutParams();
        // 59/375.0f is float division; on a 1080 px width it gives 169 px.
        imgRLParams.width = (int) (screenWidth * (59 / 375.0f));//w*0.15733333
        imgRLParams.height = (int) (screenHeight * 0.06773399f);
        mImgRL.setLayoutParams(imgRLParams);


        //上一个滤镜按钮
        ViewGroup.MarginLayoutParams previousCameraParams = (ViewGroup.MarginLayoutParams) mPreviousCameraBtn.getLayoutParams();
        previousCameraParams.width = (int) (screenWidth * (59 / 375.0f));//w*0.15733333
        previousCameraParams.height = (int) (screenHeight * 0.052955665f);
        mPreviousCameraBtn.setLayoutParams(previousCameraParams);

        //下一个滤镜按钮
        ViewGroup.MarginLayoutParams nextCameraParams = (ViewGroup.MarginLayoutParams) mNextCameraBtn.getLayoutParams();
        nextCameraParams.width = (int) (screenWidth * (59 / 375.0f));//w*0.15733333
        nextCameraParams.height = (int) (screenHeight * 0.052955665f);
        mNextCameraBtn.setLayoutParams(nextCameraParams);


        //滤镜信息
        ViewGroup.MarginLayoutParams filterBgParams = (ViewGroup.MarginLayoutParams) mFilterBgLL.getLayoutParams();
        filterBgParams.width = (int) (screenWidth * (130 / 375.0f));//w*0.34666666
        filterBgParams.height = (int) (screenHeight * 0.04310345f);
        mFilterBgLL.setLayoutParams(filterBgParams);

    }

    private void setAttrLayout(int width, int height) {
        ViewGroup.MarginLayoutParams ratioIVParams = (ViewGroup.MarginLayoutParams) mRatioIV.getLayoutParams();//标题文字内
        ratioIVParams.width = (int) (width * (43 / 375.0f));//w*0.11466666
        ratioIVParams.height = (int) (height * 0.12192118f);
        mRatioIV.setLayoutParams(ratioIVParams);

        ViewGroup.MarginLayoutParams switchCameraIVParams = (ViewGroup.MarginLayoutParams) mSwitchCameraIV.getLayoutParams();
        // The switch-camera button takes exactly the ratio button's size.
        switchCameraIVParams.width = ratioIVParams.width;
        switchCameraIVParams.height = ratioIVParams.height;
        mSwitchCameraIV.setLayoutParams(switchCameraIVParams);

        ViewGroup.MarginLayoutParams flashIVParams = (ViewGroup.MarginLayoutParams) mFlashIV.getLayoutParams();//闪光灯
        flashIVParams.width = (int) (width * (99 / 375.0f));//w*0.264
        flashIVParams.height = (int) (height * 0.052955665f);
        mFlashIV.setLayoutParams(flashIVParams);

        ViewGroup.MarginLayoutParams settingIVParams = (ViewGroup.MarginLayoutParams) mSettingIV.getLayoutParams();
        settingIVParams.width = (int) (width * (59 / 375.0f));//w*0.15733333
        settingIVParams.height = (int) (height * 0.06773399f);
        mSettingIV.setLayoutParams(settingIVParams);

        ViewGroup.MarginLayoutParams delayIVParams = (ViewGroup.MarginLayoutParams) mDelayIV.getLayoutParams();//延时
        // The delay button copies the flash button's size.
        delayIVParams.width = flashIVParams.width;
        delayIVParams.height = flashIVParams.height;
        mDelayIV.setLayoutParams(delayIVParams);
    }

    private void setTopLayout(int width, int height) {
        // Each side margin is 0.084 of the width, e.g. 90 px on 1080. The camera area height is
        // 0.6139163 of the background height.
        int cameraML = (int) (width * 0.084f);
        int cameraMR = (int) (width * 0.084);
        int cameraH = (int) (height * 0.6139163f);

        ViewGroup.MarginLayoutParams cameraParams = (ViewGroup.MarginLayoutParams) mTopLayoutLL.getLayoutParams();
        cameraParams.leftMargin = cameraML;
        cameraParams.topMargin = (int) (height * (1 / 14.0f));//w*0.0714
        cameraParams.rightMargin = cameraMR;
        cameraParams.height = cameraH;

        // Uses the device screen width, not the measured width passed in, minus both margins.
        // getCameraRatio fits each ratio inside this width and cameraH.
        mCameraParentWidth = DeviceUtils.getScreenWidth() - cameraML - cameraMR;
        mCameraParentHeight = cameraH;

        mTopLayoutLL.setLayoutParams(cameraParams);
    }

    private void startCamera() {
        // Opens only when closed, so repeated resume or shutter calls don't reopen it.
        if (mCameraView != null && !mCameraView.isOpened()) {
            mCameraView.open();
        }
    }

    public void pauseCamera() {
        if (mCameraView != null) {
            // An active recording goes through stopVideo first, so the timer and buttons are reset
            // along with the close.
            if (mCameraView.isTakingVideo()) {
                stopVideo();
            }
            mCameraView.close();
        }
    }


    public void destroyCamera() {
        if (mCameraView != null) {
            mCameraView.destroy();
        }
    }


    /**
     * Recording timer: each run shows mVideoCount, advances it and reposts itself a second later.
     * The limit check comes before the display, so 3601 is the first count above the limit and
     * stops recording; stopVideo removes the pending repost.
     */
    Runnable mVideoRun = new Runnable() {
        @Override
        public void run() {
            if (mVideoCount * 1000 > VIDEO_RECORDING_MAX_TIME) {
                stopVideo();
                return;
            }
            setVideoTime();
            mVideoCount++;
            MyApp.postDelay(this, 1000);
        }
    };

    private void setVideoTime() {
        // mVideoCount holds elapsed seconds: 125 shows 02:05. Minutes wrap at 60, so 3600 shows
        // 00:00.
        int seconds = mVideoCount % 60;
        int minutes = (mVideoCount / 60) % 60;
        String text = String.format("%02d:%02d", minutes, seconds);
        mVideoTime.setText(text);
    }

    private void stopVideo() {
        // Stops the recording and cancels the timer, then shows 00:00 and re-enables the locked
        // controls.
        mCameraView.stopVideo();
        MyApp.remove(mVideoRun);
        mVideoCount = 0;
        setVideoTime();
        mCameraIV.setImageResource(R.mipmap.ic_b);
        setVideoButtonEnable(true);
        if (mDelayStatus) {
            // Reloads the countdown, so the label and the next countdown start from the full
            // seconds.
            mCurrDelayCount = mCurrDelaySecond;
            resetDelayText();
        }
    }

    /**
     * Seconds since the current recording started; stopVideo resets it to 0.
     */
    private int mVideoCount;

    /**
     * Locks the controls that must not change during recording; the shutter is left out so it can
     * still stop the recording.
     */
    private void setVideoButtonEnable(boolean isEnable) {
        mDelayIV.setEnabled(isEnable);
        mSwitchCameraIV.setEnabled(isEnable);
        mRatioIV.setEnabled(isEnable);
        mSettingIV.setEnabled(isEnable);
        mImgIV.setEnabled(isEnable);
    }

    private void setImgData() {
        // Only clears the thumbnail when the returned list is empty; a non-empty result leaves the
        // current thumbnail.
        PhotoManager.getPhotos(0, 1, list -> {
            if (list == null || list.size() <= 0) {
                mImgIV.setImageResource(0);
            }
        });
    }

    private void setDelayButtonEnable(boolean isEnable) {
        // In video mode the argument is ignored: ratio, switch and setting stay disabled and the
        // shutter stays enabled. They remain locked until setVideoButtonEnable(true).
        if (mIsVideo) {
            mRatioIV.setEnabled(false);
            mSwitchCameraIV.setEnabled(false);
            mCameraIV.setEnabled(true);
            mSettingIV.setEnabled(false);
        } else {
            mRatioIV.setEnabled(isEnable);
            mSwitchCameraIV.setEnabled(isEnable);
            mCameraIV.setEnabled(isEnable);
            mSettingIV.setEnabled(isEnable);
        }
    }


    /**
     * Countdown tick: it shows mCurrDelayCount and reposts itself every second until it shows 0,
     * then hides the label and, in video mode, starts recording. Starting from 3 it shows 3, 2, 1,
     * 0 over three seconds and ends with the count at -1.
     */
    Runnable mDelayRun = new Runnable() {
        @Override
        public void run() {
            setDelayButtonEnable(false);
            mIsDelayTaking = true;
            mDelayTV.setText(mCurrDelayCount + "");
            if (mCurrDelayCount == 0) {
                mDelayTV.setVisibility(View.GONE);
                mIsDelayTaking = false;
                if (mIsVideo) {
                    // The timer is queued, then takeVideo starts recording at once; the timer's
                    // first run shows 00:00.
                    MyApp.post(mVideoRun);
                    takeVideo();
                }
                setDelayButtonEnable(true);
            } else {
                MyApp.postDelay(this, 1000);
            }
            mCurrDelayCount--;
        }
    };

    private void takeVideo() {
        setVideoButtonEnable(false);
        mCameraIV.setImageResource(R.mipmap.ic_stop);
        // Each recording goes to a new path from FileUtils. The snapshot records from the preview,
        // so the film filter is in the video; onVideoTaken receives the finished file.
        File file = new File(FileUtils.getFilterVideoFilePath());
        mCameraView.takeVideoSnapshot(file);
    }

    private void unregisterReceiver() {
        if (mNetBroadcastReceiver != null) {
            unregisterReceiver(mNetBroadcastReceiver);
        }
    }


    /**
     * Seconds left in the running countdown, loaded from mCurrDelaySecond before each countdown
     * starts.
     */
    private int mCurrDelayCount;

    private void showAllPermissionDialog() {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setConfirmListener(() -> {
            try {
                // Opens the all-files access screen. If that fails, the catch opens general
                // settings and shows a long toast naming where the switch is.
                Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                startActivity(new Intent(Settings.ACTION_SETTINGS));
                ToastUtils.showToast("请到 应用管理-特殊应用权限-访问所有文件 中打开权限", Toast.LENGTH_LONG);
            }
        });
        dialog.show();
        dialog.setConfirmText(R.string.to_open);
        dialog.setContent(R.string.all_file_permission_tips);
    }

    @OnClick({R.id.iv_ratio, R.id.iv_reel,
            R.id.iv_camera, R.id.iv_switch_camera, R.id.iv_setting,
            R.id.iv_flash, R.id.iv_delay, R.id.iv_img, R.id.btn_previouscamera, R.id.btn_nextcamera
    })
    public void OnClickView(View view) {
        // Each bound view id routes to its handler.
        switch (view.getId()) {
            case R.id.iv_img:
                //相册
                onClickImg();
                break;
            case R.id.iv_ratio:
                //画面比例
                onClickRatio();
                break;
            case R.id.iv_reel:
                //滤镜
                onClickReel();
                break;
            case R.id.iv_setting:
                onClickSetup();
                break;
            case R.id.iv_switch_camera:
                onClickSwitchCamera();
                break;
            case R.id.iv_delay:
                onClickDelay();
                break;
            case R.id.iv_flash:
                onClickFlash();
                break;
            case R.id.iv_camera:
                onClickCamera();
                break;
            case R.id.btn_previouscamera:
                //上一个滤镜
                setPreviousCameraFilter();
                break;
            case R.id.btn_nextcamera:
                //下一个滤镜
                setNextCameraFilter();
                break;
        }
    }

    /**
     * 下一个滤镜 1-12
     */
    private void setNextCameraFilter() {
        // Steps FILTER_NUM forward through 1 to 12, wrapping 12 to 1. FILTER_NUM is static, so the
        // position carries across instances in the process, and it must hold a number or parseInt
        // throws. The film applied is saved to use_reel_model, as onSelectReel does, so the popup
        // rims it and later setCameraFilter calls keep it.
        int i = Integer.parseInt(FILTER_NUM);
        // E.g. FILTER_NUM "12" becomes 13 and wraps to 1.
        i = i + 1;
        if (i == 13) {
            i = 1;
        }
        String filterId = String.valueOf(i);
        String reelTypeName = " ";
        // If no entry has filterId, mFilterUri keeps the previous film and reelTypeName stays a
        // single space. The first-entry fallback below is then skipped, because mFilterUri is not
        // empty.
        for (HomeFilterBean filter : CameraFilterManager.getFilterList()) {
            if (TextUtils.equals(filterId, filter.filterIndex)) {
                mFilterUri = filter.filterUri;
                reelTypeName = filter.reelModelDesc;
                mUseFilterModel = filter.reelModel;

            }
        }
        if (TextUtils.isEmpty(mFilterUri)) {
            mFilterUri = CameraFilterManager.getFilterList().get(0).filterUri;
            reelTypeName = CameraFilterManager.getFilterList().get(0).reelModelDesc;
            mUseFilterModel = CameraFilterManager.getFilterList().get(0).reelModel;
        }

        mReelTV.setText("EFFECT:\t" + reelTypeName);
        mReelTV.setTextSize(12);

        if (mLookupFilter != null) {
            mLookupFilter.recycleBitmap();
        }
        Bitmap bit = BitmapUtils.getAssetsBitmap(mFilterUri);
        if (bit == null) {
            mCameraView.setFilter(new NoFilter());
        } else {
            mLookupFilter.setLookupBitmap(bit);
            mCameraView.setFilter(mMultiFilter);
        }

        // Saving use_reel_model keeps the arrow choice when setCameraFilter runs again, such as
        // after a facing or ratio change.
        SPUtils.put("use_reel_model", mUseFilterModel);
        FILTER_NUM = filterId;
        refreshFilterOrFrameData();
    }

    /**
     * 上一个滤镜 12-1
     */
    private void setPreviousCameraFilter() {
        // Same as setNextCameraFilter but stepping back, wrapping 1 to 12.
        int i = Integer.parseInt(FILTER_NUM);
        // E.g. "1" becomes 0 and wraps to 12.
        i = i - 1;
        if (i == 0) {
            i = 12;
        }
        String filterId = String.valueOf(i);
        String reelTypeName = " ";

        for (HomeFilterBean filter : CameraFilterManager.getFilterList()) {
            if (TextUtils.equals(filterId, filter.filterIndex)) {
                mFilterUri = filter.filterUri;
                reelTypeName = filter.reelModelDesc;
                mUseFilterModel = filter.reelModel;

            }
        }
        if (TextUtils.isEmpty(mFilterUri)) {
            mFilterUri = CameraFilterManager.getFilterList().get(0).filterUri;
            reelTypeName = CameraFilterManager.getFilterList().get(0).reelModelDesc;
            mUseFilterModel = CameraFilterManager.getFilterList().get(0).reelModel;
        }

        mReelTV.setText("EFFECT:\t" + reelTypeName);
        mReelTV.setTextSize(12);

        if (mLookupFilter != null) {
            mLookupFilter.recycleBitmap();
        }
        Bitmap bit = BitmapUtils.getAssetsBitmap(mFilterUri);
        if (bit == null) {
            mCameraView.setFilter(new NoFilter());
        } else {
            mLookupFilter.setLookupBitmap(bit);
            mCameraView.setFilter(mMultiFilter);
        }

        SPUtils.put("use_reel_model", mUseFilterModel);
        FILTER_NUM = filterId;
        refreshFilterOrFrameData();
    }

    /**
     * 相册
     */
    private void onClickImg() {
        // Opens the album only when CommonUtils.isClicked lets the tap through.
        if (CommonUtils.isClicked()) {
            Intent intent = new Intent(this, PhotoActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Ratio hint toggle: onClickRatio hides the label and posts this. The first run shows the
     * ratio and reposts itself; the second run, two seconds later, hides it and stops.
     */
    Runnable mRatioRun = new Runnable() {
        @Override
        public void run() {
            if (mDelayTV.getVisibility() == View.VISIBLE) {
                mDelayTV.setVisibility(View.GONE);
            } else {
                mDelayTV.setVisibility(View.VISIBLE);
                switch (mClickRatioCount) {
                    case 0:
                        mDelayTV.setText("2:3");
                        break;
                    case 1:
                        mDelayTV.setText("1:1");
                        break;
                    case 2:
                        mDelayTV.setText("3:5");
                        break;
                    case 3:
                        mDelayTV.setText("9:16");
                        break;
                    default:
                        break;
                }
                MyApp.postDelay(this, 2 * 1000);
            }
        }
    };

    /**
     * 切换画面比例
     */
    private void onClickRatio() {
        // Taps within RATIO_CHANGE_INTERVAL (2000 ms) of the last accepted one are dropped; each
        // accepted tap reopens the camera.
        if (System.currentTimeMillis() - mLastChangeRatioTime < RATIO_CHANGE_INTERVAL) {
            return;
        }
        mLastChangeRatioTime = System.currentTimeMillis();
        CommonUtils.clickShock(HomeActivity.this);
        // Cycles 0, 1, 2, 3, then back to 0.
        mClickRatioCount++;
        if (mClickRatioCount > 3) {
            mClickRatioCount = 0;
        }

        // Cancels a pending hint and a pending reveal before showSwitchView posts a fresh reveal.
        MyApp.remove(mRatioRun);
        MyApp.remove(mShowCameraRun);
        showSwitchView();

        // With countdown on, the shared text view keeps showing the countdown instead of the ratio
        // hint; the ratio label follows the new ratio either way.
        if (!mDelayStatus) {
            mDelayTV.setVisibility(View.GONE);
            switch (mClickRatioCount) {
                case 0:
                    mDelayTV.setText("2:3");
                    mRadioTipTV.setText("2:3");
                    break;
                case 1:
                    mDelayTV.setText("1:1");
                    mRadioTipTV.setText("1:1");
                    break;
                case 2:
                    mDelayTV.setText("3:5");
                    mRadioTipTV.setText("3:5");
                    break;
                case 3:
                    mDelayTV.setText("9:16");
                    mRadioTipTV.setText("9:16");
                    break;
                default:
                    break;
            }
            MyApp.post(mRatioRun);
        } else {
            // Indexed by mClickRatioCount, in the same order as the switch above.
            mRadioTipTV.setText(new String[]{"2:3", "1:1", "3:5", "9:16"}[mClickRatioCount]);
            resetDelayText();
        }

    }

    /**
     * Reopens the camera at the new ratio. The preview stays hidden while it is resized and
     * reopened, and mShowCameraRun shows it again 900 ms later; onClickCamera ignores taps until
     * then.
     * The filter is torn down before the close and applied again after the open.
     */
    private void showSwitchView() {
        // Closing first also stops a recording, and the filter is torn down while the camera is
        // closed.
        pauseCamera();
        resetCameraFilter();
        mCameraView.setVisibility(View.INVISIBLE);
        setCameraViewParams();
        if (mCameraView.getFacing() == Facing.BACK) {
            // A new selector is installed because select reads mClickRatioCount when the camera
            // opens.
            mCameraView.setPictureSize(getBackSizeSelector());
        } else {
            mCameraView.setPictureSize(getFrontSizeSelector());
        }
        startCamera();
        setCameraFilter();
        MyApp.postDelay(mShowCameraRun, 900);
    }

    private void resetCameraFilter() {
        // The view gets NoFilter before the MultiFilter is destroyed. A fresh MultiFilter then
        // wraps the same mLookupFilter for setCameraFilter to install.
        mCameraView.setFilter(new NoFilter());
        mMultiFilter.onDestroy();
        mLookupFilter.recycleBitmap();
        mMultiFilter = new MultiFilter(new NoFilter(), mLookupFilter);
    }

    private void setCameraViewParams() {
        ViewGroup.MarginLayoutParams params = getCameraRatio();
        ViewGroup.LayoutParams cameraViewLayoutParams = mCameraView.getLayoutParams();
        cameraViewLayoutParams.width = params.width;
        cameraViewLayoutParams.height = params.height;
        mCameraView.setLayoutParams(cameraViewLayoutParams);

        ViewGroup.LayoutParams cameraParentLayoutParams = mCameraParentRL.getLayoutParams();
        cameraParentLayoutParams.width = params.width;
        cameraParentLayoutParams.height = params.height;
        mCameraParentRL.setLayoutParams(cameraParentLayoutParams);
    }

    private ViewGroup.MarginLayoutParams getCameraRatio() {
        int w = mCameraParentWidth;
        // Edits and returns mCameraParentRL's own layout params. With width 900 and height 1400:
        // 2:3 gives 900x1350; 9:16 needs 1600, so it is clamped to 787x1400; 1:1 is 900x900 with
        // no clamp.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mCameraParentRL.getLayoutParams();
        layoutParams.width = w;
        switch (mClickRatioCount) {
            case 0:
                layoutParams.height = (int) (w / 2.0f * 3);
                if (layoutParams.height > mCameraParentHeight) {
                    layoutParams.height = mCameraParentHeight;
                    layoutParams.width = (int) (mCameraParentHeight / 3.0f * 2);
                }
                break;
            case 1:
                layoutParams.height = w;
                break;
            case 2:
                layoutParams.height = (int) (w / 3.0f * 5);
                if (layoutParams.height > mCameraParentHeight) {
                    layoutParams.height = mCameraParentHeight;
                    layoutParams.width = (int) (mCameraParentHeight / 5.0f * 3);
                }
                break;
            case 3:
                layoutParams.height = (int) (w / 9.0f * 16);
                if (layoutParams.height > mCameraParentHeight) {
                    layoutParams.height = mCameraParentHeight;
                    layoutParams.width = (int) (mCameraParentHeight / 16.0f * 9);
                }
                break;
        }
        return layoutParams;
    }

    private int mCameraParentWidth;
    private int mCameraParentHeight;

    /**
     * 滤镜
     */
    private void onClickReel() {
        if (CommonUtils.isClicked()) {
            // Created once, with onSelectReel as its selection callback.
            if (mFilterFramePopupWindow == null) {
                mFilterFramePopupWindow = new HomeFilterFramePopupWindow(index -> onSelectReel(index));
            }
            mFilterFramePopupWindow.show(this, mRootRL);
        }
    }

    private void onSelectReel(int index) {
        HomeFilterBean reelBean = CameraFilterManager.getFilterList().get(index);
        // index is a position in the film list. Only a film that ReelUtils.isCanUse accepts is
        // saved and applied; otherwise the selection changes nothing.
        if (ReelUtils.isCanUse(reelBean)) {
            SPUtils.put("use_reel_model", reelBean.reelModel);
            FILTER_NUM = reelBean.filterIndex;
            setCameraFilter();
        }
    }

    /**
     * 拍摄
     */
    private void onClickCamera() {
        // The preview is hidden while a ratio change reopens the camera, until mShowCameraRun
        // runs.
        if (mCameraView.getVisibility() != View.VISIBLE) {
            return;
        }

        if (CommonUtils.isClicked()) {
            CommonUtils.clickShock(HomeActivity.this);
            // The first tap ever requests all three permissions and continues in the callback.
            // Later taps check them and send the user to settings if any is missing.
            if (mIsShowPermissionDialog) {
                mIsShowPermissionDialog = false;
                SPUtils.put("is_show_permission", false);
                requestCameraPermission();
            } else {
                if (PermissionsUtils.checkPermissionsGroup(this, mAllPermissions)) {
                    onExecuteCameraClick(false);
                } else {
                    PermissionsUtils.showOpenSettingDialog(this);
                }
            }
        }
    }

    private void requestCameraPermission() {
        PermissionsUtils.checkPermissions(HomeActivity.this, new PermissionsUtils.PermissionsListener() {
            @Override
            public void getSucceed(boolean isAllGranted) {
                onExecuteCameraClick(isAllGranted);
            }

            @Override
            public void getFail() {

            }
        }, mAllPermissions);
    }

    private void onExecuteCameraClick(boolean isAllGranted) {
        // If the camera is not open yet, this tap only opens it; a later tap shoots.
        if (!mCameraView.isOpened()) {
            startCamera();
            return;
        }

        // Only video mode acts here; onReadyTakeVideo decides between countdown, start and stop.
        if (mIsVideo) {
            if (isAllGranted) {
                // Right after a fresh grant of all permissions, the start waits 500 ms.
                MyApp.postDelay(() -> onReadyTakeVideo(), 500);
            } else {
                onReadyTakeVideo();
            }
        }
    }

    private void onClickCameraByVIVO() {
        PermissionsUtils.checkPermissions(HomeActivity.this, new PermissionsUtils.PermissionsListener() {
            @Override
            public void getSucceed(boolean isAllGranted) {
                // Opens the camera after the permission callback. It then starts video, waiting
                // 500 ms after a fresh full grant, or in photo mode hands off to readyTakePicture.
                startCamera();
                if (mIsVideo) {
                    if (isAllGranted) {
                        MyApp.postDelay(() -> onReadyTakeVideo(), 500);
                    } else {
                        onReadyTakeVideo();
                    }
                } else {
                    readyTakePicture();
                }
            }

            @Override
            public void getFail() {

            }
        }, mPermissions);
    }

    private void readyTakePicture() {
    }

    private void takePicture() {
    }

    private void onReadyTakeVideo() {
        // The shutter toggles: a recording stops, a running countdown ignores the tap, and
        // otherwise a countdown or a recording starts.
        if (mCameraView.isTakingVideo()) {
            stopVideo();
        } else {
            if (mIsDelayTaking) {
                return;
            }
            if (mDelayStatus) {
                mCurrDelayCount = mCurrDelaySecond;
                MyApp.post(mDelayRun);
            } else {
                MyApp.post(mVideoRun);
                takeVideo();
            }
        }
    }

    /**
     * 设置
     */
    private void onClickSetup() {
        if (CommonUtils.isClicked()) {
            Intent intent = new Intent(this, SetupActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 切换摄像头
     */
    private void onClickSwitchCamera() {
        if (CommonUtils.isClicked()) {
            CommonUtils.clickShock(HomeActivity.this);
            // For the channel named here, the switch goes through a permission request first.
            // Elsewhere an open camera switches, and a closed one without permission shows the
            // settings dialog.
            if (TextUtils.equals("vivo", CommonUtils.getAPPChannel())) {
                onClickSwitchCameraByVIVO();
            } else {
                if (mCameraView.isOpened()) {
                    switchCamera();
                } else {
                    if (!checkPermissionGranted()) {
                        showDefectPermissionDialog();
                    }
                }
            }
        }
    }

    private void showDefectPermissionDialog() {
        PermissionsUtils.showOpenSettingDialog(HomeActivity.this);
    }

    private void onClickSwitchCameraByVIVO() {
        PermissionsUtils.checkPermissions(HomeActivity.this, new PermissionsUtils.PermissionsListener() {
            @Override
            public void getSucceed(boolean isAllGranted) {
                // Switches whether or not every requested permission was granted.
                switchCamera();
            }

            @Override
            public void getFail() {

            }
        }, mPermissions);
    }

    private void switchCamera() {
        pauseCamera();
        resetCameraFilter();
        // Toggles facing with the matching selector. Reopening runs the selector, which records
        // that facing's sizes for cropping, and the film is reapplied to the new MultiFilter.
        // mSwitchCameraStatus also decides whether photos are flipped.
        mSwitchCameraStatus = !mSwitchCameraStatus;
        if (mSwitchCameraStatus) {
            mSwitchCameraIV.setImageResource(R.mipmap.ic_change);
            mCameraView.setFacing(Facing.FRONT);
            mCameraView.setPictureSize(getFrontSizeSelector());
        } else {
            mSwitchCameraIV.setImageResource(R.mipmap.ic_change);
            mCameraView.setFacing(Facing.BACK);
            mCameraView.setPictureSize(getBackSizeSelector());
        }
        startCamera();
        setCameraFilter();
    }

    /**
     * Same selection as getBackSizeSelector, recording mFrontRatioSize and mFrontSquareSize for
     * front-camera crops.
     */
    private SizeSelector getFrontSizeSelector() {

        mSizeSelector = new SizeSelector() {
            @NonNull
            @Override
            public List<Size> select(@NonNull List<Size> source) {
                Collections.sort(source, new Comparator<Size>() {
                    @Override
                    public int compare(Size o1, Size o2) {
                        if (o1.getWidth() - o2.getWidth() == 0) {
                            if (o1.getHeight() - o2.getHeight() == 0) {
                                return 0;
                            } else if (o1.getHeight() - o2.getHeight() > 0) {
                                return 1;
                            } else {
                                return -1;
                            }
                        } else if (o1.getWidth() - o2.getWidth() > 0) {
                            return 1;
                        } else {
                            return -1;
                        }
                    }
                });
                mFrontSquareSize = getSuitableSize(source, 1, 1);
                mFrontRatioSize = source.get(source.size() - 4);
                if (mFrontRatioSize.getHeight() == mFrontRatioSize.getWidth()) {
                    mFrontRatioSize = source.get(source.size() - 3);
                }
                source.clear();
                if (mClickRatioCount != 1) {
                    source.add(mFrontRatioSize);
                } else {
                    source.add(mFrontSquareSize);
                }
                return source;
            }
        };

        return mSizeSelector;
    }

    private Runnable mShowCameraRun = new Runnable() {
        @Override
        public void run() {
            mCameraView.setVisibility(View.VISIBLE);
        }
    };

    /**
     * 倒计时拍照
     */
    private void onClickDelay() {
        // Cycles 0 off, 1 for DELAY_MIN_SECOND and 2 for DELAY_MAX_SECOND. Any pending countdown
        // and ratio hint are cancelled first, and a cancelled countdown enables its buttons again.
        MyApp.remove(mRatioRun);
        MyApp.remove(mDelayRun);
        if (mIsDelayTaking) {
            setVideoButtonEnable(true);
        }
        mIsDelayTaking = false;
        mClickDelayCount++;
        if (mClickDelayCount > 2) {
            mClickDelayCount = 0;
        }

        // Maps the new index to mDelayStatus and mCurrDelaySecond; e.g. index 2 gives 10 seconds.
        readDelayStatus();
        if (mDelayStatus) {
            mDelayIV.setImageResource(R.mipmap.ic_b_bottom);
            resetDelayText();
        } else {
            mDelayTV.setVisibility(View.GONE);
            mDelayIV.setImageResource(R.mipmap.ic_b_bottom);
        }
    }

    private void readDelayStatus() {
        if (mClickDelayCount == 0) {
            mDelayStatus = false;
        } else if (mClickDelayCount == 1) {
            mDelayStatus = true;
            mCurrDelaySecond = DELAY_MIN_SECOND;
        } else {
            mDelayStatus = true;
            mCurrDelaySecond = DELAY_MAX_SECOND;
        }
    }

    /**
     * 闪光灯
     */
    private void onClickFlash() {
        CommonUtils.clickShock(HomeActivity.this);
        // The new state is applied to the view at once by setFlash.
        mFlashStatus = !mFlashStatus;
        setFlash();
    }

    private void setFlash() {
        if (mFlashStatus) {
            mFlashIV.setImageResource(R.mipmap.ic_flash);
            // Video uses TORCH for continuous light; stills use ON, which fires at capture.
            if (mIsVideo) {
                //开启闪光灯
                mCameraView.setFlash(Flash.TORCH);
            } else {
                mCameraView.setFlash(Flash.ON);
            }
        } else {
            //关闭闪光灯
            mFlashIV.setImageResource(R.mipmap.ic_openflash);
            mCameraView.setFlash(Flash.OFF);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Shutter sound follows the take_photos_sound_switch preference, off by default. It is
        // re-read on each resume, so a change made in settings applies here.
        boolean isOpenCameraSound = SPUtils.getBoolean("take_photos_sound_switch", false);
        mCameraView.setPlaySounds(isOpenCameraSound);

        // Normally the camera reopens only with camera and audio permission. When
        // OnlineParamManager reports a checking channel, it reopens only if a camera has opened
        // before.
        if (!OnlineParamManager.isCheckingChannel()) {
            if (checkPermissionGranted()) {
                startCamera();
                setImgData();
            }
        } else {
            if (mIsCameraOpenedByVIVO) {
                startCamera();
                setImgData();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Leaving the screen closes the camera, which stops any recording, and cancels countdown
        // and hint ticks so they do not fire on a closed camera; a cancelled countdown enables its
        // buttons again.
        pauseCamera();
        MyApp.remove(mDelayRun);
        MyApp.remove(mRatioRun);
        if (mIsDelayTaking) {
            setVideoButtonEnable(true);
        }
        mIsDelayTaking = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the camera, the network receiver and the lookup bitmap.
        destroyCamera();
        unregisterReceiver();

        if (mLookupFilter != null) {
            mLookupFilter.recycleBitmap();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Two back presses within 1500 ms send the analytics kill notice and finish. A single
            // press shows a hint and records the time.
            if (System.currentTimeMillis() - mLastOnKeyDownTime < 1500) {
                MobclickAgent.onKillProcess(HomeActivity.this);
                finish();
            } else {
                mLastOnKeyDownTime = System.currentTimeMillis();
                ToastUtils.showToast(R.string.home_exit_app_tips);
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // In video mode the volume keys keep their normal role; otherwise they act as the
            // shutter.
            if (mIsVideo) {
                return super.onKeyDown(keyCode, event);
            }
            onClickCamera();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
