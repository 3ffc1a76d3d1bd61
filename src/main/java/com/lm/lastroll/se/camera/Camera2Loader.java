/*
 * Drives a Camera2 camera for live preview and still capture, sending preview frames to the
 * inherited mOnPreviewFrame and captured images to a TakePictureCallback. onResume stores the view
 * size and opens the camera matching mCameraFacing; the open callback then creates two same-size
 * YUV ImageReaders, one for preview and one for stills, and a capture session over both, and once
 * that session is configured a repeating preview request starts. Pinch gestures and setZoom both
 * write the shared crop rectangle mZoomRect, which is reapplied to each new session. Taking a
 * picture, switching cameras and onPause release the device, and the first two then reopen it.
 */
package com.lm.lastroll.se.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.text.TextUtils;
import android.util.Range;
import android.util.Size;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.lm.lastroll.se.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class Camera2Loader extends CameraLoader {

    private CameraManager mCameraManager;

    /**
     * Fed by onTouchEvent; its onScale listener turns pinch gestures into the continuous zoom
     * level mZoomValue.
     */
    private ScaleGestureDetector mScaleGestureDetector;
    private static final float ADD_SENSITIVITY = 2.0f;
    /**
     * Zoom change asked for by the latest pinch event, twice the scale factor's distance from 1;
     * read by computeZoomValue.
     */
    private float mFactor;

    /**
     * Set as a side effect of getCameraOrientation; both zoom paths return early while it is null.
     */
    private CameraCharacteristics mCameraCharacteristics;

    /**
     * 0 for off, 1 for torch on stills and single flash on the preview, 2 for auto flash; set
     * through setFlash.
     */
    private int mFlash = 0;
    private int mWidth, mHeight;
    /**
     * Pinch zoom level from 0, no zoom, to 1, the camera's maximum digital zoom.
     */
    private float mZoomValue;
    /**
     * Step count used by setZoom, kept within 0..30; it is separate from mZoomValue, and whichever
     * path ran last decides mZoomRect.
     */
    private int mZoom = 0;
    /**
     * Fallback size returned when reading the stream configuration throws.
     */
    private int mDefWidth = 480, mDefHeight = 640;

    private ImageReader mImageReader, mTakePictureImageReader;
    private CameraDevice mCameraDevice;
    private CaptureRequest.Builder mPreviewRequest;
    private CameraCaptureSession mCameraCaptureSession;
    private CaptureRequest mCaptureRequest;
    /**
     * Also cached by getCameraOrientation; onConfigured applies its last entry as the preview's
     * target frame-rate range.
     */
    private Range<Integer>[] mFpsRanges;
    /**
     * Current crop region, null when unzoomed; onConfigured reapplies it, so zoom survives the
     * reopen after each still capture.
     */
    private Rect mZoomRect;

    private TakePictureCallback mTakePictureCallback;

    public Camera2Loader(Activity activity) {
        mActivity = activity;
        mCameraManager = (CameraManager) mActivity.getSystemService(Context.CAMERA_SERVICE);
        mScaleGestureDetector = new ScaleGestureDetector(activity, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Before the first session is configured there is no camera or preview to zoom.
                if (mCameraCharacteristics == null || mPreviewRequest == null) {
                    return true;
                }
                // For example, a scale factor of 1.05 gives mFactor 0.1, which moves mZoomValue
                // from 0.3 to 0.4.
                float scaleFactor = detector.getScaleFactor() - 1;
                mFactor = ADD_SENSITIVITY * scaleFactor;
                float value = computeZoomValue(mZoomValue, 0, 1);
                if (value != mZoomValue) {
                    mZoomValue = value;
                    Float maxZoom = mCameraCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
                    if (maxZoom == null) {
                        maxZoom = 1.0f;
                    }
                    // The ratio runs linearly from 1 at mZoomValue 0 to maxZoom at 1; mZoomValue
                    // 0.5 with maxZoom 4 gives 2.5.
                    float ratio = 1.0f + mZoomValue * (maxZoom - 1.0f);
                    mZoomRect = getZoomRect(ratio, maxZoom);
                    mPreviewRequest.set(CaptureRequest.SCALER_CROP_REGION, mZoomRect);
                    // Each pinch zoom change also turns flash off and cancels the autofocus
                    // trigger in the preview request.
                    mPreviewRequest.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                    mPreviewRequest.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL);
                    startPreview();
                }
                return true;
            }
        });
    }

    /**
     * The crop shrinks linearly from the full array at ratio 1 to width/maxZoom at ratio maxZoom.
     * For example, width 4000 and maxZoom 4 give hSpace 3000, and ratio 2.5 gives hCrop 750, so the
     * crop is 750..3250. When maxZoom is 1, 0f/0f is NaN and casts to 0, so the crop stays full.
     */
    private Rect getZoomRect(float ratio, float maxZoom) {
        Rect rect = mCameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        if (rect == null) {
            rect = new Rect();
        }
        int minWidth = (int) (rect.width() / maxZoom);
        int minHeight = (int) (rect.height() / maxZoom);
        int hSpace = rect.width() - minWidth;
        int vSpace = rect.height() - minHeight;
        int hCrop = (int) (hSpace * (ratio - 1) / (maxZoom - 1) / 2);
        int vCrop = (int) ( vSpace * (ratio - 1) / (maxZoom - 1) / 2);
        return new Rect(hCrop, vCrop, rect.width() - hCrop, rect.height() - vCrop);
    }

    /**
     * Adds (max - min) * mFactor to value and clamps the sum to min..max. With min 0 and max 1 the
     * dead zone is 0.01 either side, so mFactor 0.008 (a scale factor of 1.004) returns value
     * unchanged, and onScale then skips the request update.
     */
    private float computeZoomValue(float value, int min, int max) {
        float step = (max - min) * mFactor;
        float newValue = value + step;
        if( newValue < min ) newValue = min;
        if( newValue > max ) newValue = max;

        // Ignore changes smaller than half of a 1/50 step
        float minErrorDistance = (max - min) / 50f;
        float halfMinErrorDistance = minErrorDistance / 2;
        if( newValue >= value - halfMinErrorDistance && newValue <= value + halfMinErrorDistance )
            return value;

        return newValue;
    }

    /**
     * Must receive the preview view's touch events for pinch zoom to work; only scale gestures
     * have any effect.
     */
    public void onTouchEvent(MotionEvent event) {
        mScaleGestureDetector.onTouchEvent(event);
    }

    @Override
    public void onResume(int width, int height) {
        // The view size is kept for chooseOptimalSize; opening is asynchronous and continues in
        // mCameraDeviceCallback.
        mWidth = width;
        mHeight = height;
        setUpCamera();
    }

    @Override
    public void onPause() {
        releaseCamera();
    }

    @Override
    public void switchCamera() {
        // Any facing other than back switches to back. The camera must be released before the
        // other one is opened. The zoom belongs to the old sensor, so the new camera starts unzoomed.
        mZoomRect = null;
        mZoomValue = 0;
        mZoom = 0;
        if (mCameraFacing == CameraCharacteristics.LENS_FACING_BACK) {
            mCameraFacing = CameraCharacteristics.LENS_FACING_FRONT;
        } else {
            mCameraFacing = CameraCharacteristics.LENS_FACING_BACK;
        }
        releaseCamera();
        setUpCamera();
    }

    public int getCameraFacing() {
        return mCameraFacing;
    }

    /**
     * Combines the display rotation with the sensor orientation of the camera facing
     * mCameraFacing, and as a side effect caches that camera's characteristics and frame-rate
     * ranges for the zoom code and onConfigured. Returns 0 when no camera faces that way.
     */
    @Override
    public int getCameraOrientation() {
        int rotateDegrees = 0;
        int rotation = mActivity.getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                rotateDegrees = 0;
                break;
            case Surface.ROTATION_90:
                rotateDegrees = 90;
                break;
            case Surface.ROTATION_180:
                rotateDegrees = 180;
                break;
            case Surface.ROTATION_270:
                rotateDegrees = 270;
                break;
        }
        String cameraId = getCameraId();
        if (TextUtils.isEmpty(cameraId)) {
            return 0;
        }
        int degrees = 0;
        try {
            // If getCameraCharacteristics throws, degrees stays 0 and the cached fields keep their
            // previous values.
            CameraCharacteristics characteristics = mCameraManager.getCameraCharacteristics(cameraId);
            mCameraCharacteristics = characteristics;
            degrees = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            mFpsRanges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.e("degrees=" + rotateDegrees + ", orientation=" + degrees);
        // 360 is added before % so the back-camera result stays in 0..359. For example, sensor
        // 90 with display 270 gives 180.
        if (mCameraFacing == CameraCharacteristics.LENS_FACING_FRONT) {
            // For example, a front sensor at 270 with the display at 90 gives 0.
            return (degrees + rotateDegrees) % 360;
        } else {
            return (degrees - rotateDegrees + 360) % 360;
        }
    }

    /**
     * Only changes the preview request: mFlash 1 fires a single flash and starts an autofocus
     * trigger, and any other value turns flash off and cancels the trigger. It needs a configured
     * session, since it uses mPreviewRequest and mCameraCaptureSession.
     */
    public void clickStartupFlash() {
        if (mFlash == 1) {
            mPreviewRequest.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_SINGLE);
            mPreviewRequest.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
        } else {
            mPreviewRequest.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
            mPreviewRequest.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL);
        }
        startPreview();
    }

    @Override
    public boolean hasMultipleCamera() {
        // Counts every camera id regardless of facing; an access error reports false.
        try {
            return mCameraManager.getCameraIdList().length > 1;
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setFlash(int flash) {
        mFlash = flash;
    }

    /**
     * Moves one of 30 steps in (isOut true) or out. With an active array 4000 wide starting at 0
     * and maxZoom 4, the zoomable width is 3000 and one step is 50, so mZoom 10 cuts 500 from each
     * side for a crop of 500..3500, and mZoom 30 gives 1500..2500, the full width divided by
     * maxZoom.
     */
    public void setZoom(boolean isOut) {
        if (mCameraDevice == null || mCameraCharacteristics == null || mPreviewRequest == null) {
            return;
        }
        float maxZoom = mCameraCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        if (isOut) {
            if (mZoom >= 30) {
                return;
            }
            mZoom++;
        } else {
            if (mZoom <= 0) {
                return;
            }
            mZoom--;
        }
        Rect activeRect = mCameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        float activeWidth = (activeRect.width() - activeRect.width() / maxZoom);
        float activeHeight = (activeRect.height() - activeRect.height() / maxZoom);
        float oneItemWidth = activeWidth / 60;
        float oneItemHeight = activeHeight / 60;
        // The cast applies to oneItemWidth alone, before it is multiplied by mZoom.
        int cutWidth = (int) oneItemWidth * mZoom;
        int cutHeight = (int) oneItemHeight * mZoom;
        mZoomRect = new Rect(activeRect.left + cutWidth, activeRect.top + cutHeight,
                activeRect.right - cutWidth, activeRect.bottom - cutHeight);
        mPreviewRequest.set(CaptureRequest.SCALER_CROP_REGION, mZoomRect);
        startPreview();
    }

    public void setClickFocus(float x, float y) {
    }

    private void setUpCamera() {
        try {
            // Opening is asynchronous and success continues in mCameraDeviceCallback.onOpened;
            // with a null handler the callbacks run on the calling thread's looper. An exception,
            // such as one from a missing camera permission, is only logged.
            mCameraManager.openCamera(getCameraId(), mCameraDeviceCallback, null);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("setUpCamera error: " + e);
        }
    }

    /**
     * Returns the first id, in the order the manager lists them, whose lens faces mCameraFacing,
     * or an empty string when none does or the lookup throws.
     */
    private String getCameraId() {
        try {
            String[] cameraIds = mCameraManager.getCameraIdList();
            for (String cameraId : cameraIds) {
                CameraCharacteristics characteristics = mCameraManager.getCameraCharacteristics(cameraId);
                if (characteristics.get(CameraCharacteristics.LENS_FACING) == mCameraFacing) {
                    return cameraId;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("getCameraId error: " + e);
        }
        return "";
    }

    /**
     * Both readers share one size and hold at most two images each. The session is created over
     * both surfaces so takePicture can target the still reader without reconfiguring, while the
     * preview request targets only mImageReader.
     */
    private void startCaptureSession() {
        Size size = chooseOptimalSize();
        mTakePictureImageReader = ImageReader.newInstance(size.getWidth(), size.getHeight(), ImageFormat.YUV_420_888, 2);
        mImageReader = ImageReader.newInstance(size.getWidth(), size.getHeight(), ImageFormat.YUV_420_888, 2);
        mImageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader reader) {
                if (reader == null || mOnPreviewFrame == null) {
                    return;
                }
                Image image = reader.acquireNextImage();
                byte[] bytes = ImageExt.generateNV21Data(image);
                mOnPreviewFrame.onPreviewFrame(bytes, image.getWidth(), image.getHeight());
                // Closing the image frees one of the reader's two slots; once both are held
                // acquireNextImage cannot deliver more.
                image.close();
            }
        }, null);
        try {
            List<Surface> surfaceList = new ArrayList<>();
            surfaceList.add(mImageReader.getSurface());
            surfaceList.add(mTakePictureImageReader.getSurface());
            mCameraDevice.createCaptureSession(surfaceList, mCaptureStateCallback, null);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("startCaptureSession error: " + e);
        }
    }

    public void takePicture() {
        if (mCameraCaptureSession != null) {
            try {
                // Preview is stopped so the still capture runs alone. Completion or failure then
                // releases the camera and reopens it through setUpCamera, which restarts preview.
                mCameraCaptureSession.stopRepeating();
                // The still request gets continuous-picture autofocus and the flash from
                // applyFlash, and targets only the still reader.
                CaptureRequest.Builder builder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
                builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                applyFlash(builder);
                builder.addTarget(getTakePictureSurface());
                mCameraCaptureSession.capture(builder.build(), new CameraCaptureSession.CaptureCallback() {
                    @Override
                    public void onCaptureStarted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, long timestamp, long frameNumber) {
                        super.onCaptureStarted(session, request, timestamp, frameNumber);
                        LogUtil.e("onCaptureStarted");
                    }

                    @Override
                    public void onCaptureFailed(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull CaptureFailure failure) {
                        super.onCaptureFailed(session, request, failure);
                        LogUtil.e("拍照失败 : " + failure);
                        releaseCamera();
                        setUpCamera();
                    }

                    @Override
                    public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
                        super.onCaptureCompleted(session, request, result);
                        try {
                            LogUtil.e("拍照成功");
                            releaseCamera();
                            setUpCamera();
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.e("onCaptureCompleted error: " + e);
                        }
                    }
                }, null);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Installs the still listener on every call, so the callback used is whichever
     * setTakePictureCallback set last. The image is closed right after onTakePicture returns, so
     * the callback must copy any data it needs before returning.
     */
    private Surface getTakePictureSurface() {
        mTakePictureImageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader reader) {
                if (reader == null || mTakePictureCallback == null) {
                    return;
                }
                Image image = reader.acquireNextImage();
                mTakePictureCallback.onTakePicture(image);
                image.close();
            }
        }, null);
        return mTakePictureImageReader.getSurface();
    }

    /**
     * Flash 1 uses the torch for the still, 2 leaves flash to auto-exposure, and values outside
     * 0..2 keep the template's defaults.
     */
    private void applyFlash(CaptureRequest.Builder builder) {
        switch (mFlash) {
            case 0:
                builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                break;
            case 1:
                builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
                break;
            case 2:
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
                break;
        }
    }

    private int getRotation() {
        int rotateDegrees = 0;
        int rotation = mActivity.getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                rotateDegrees = 90;
                break;
            case Surface.ROTATION_90:
                rotateDegrees = 0;
                break;
            case Surface.ROTATION_180:
                rotateDegrees = 270;
                break;
            case Surface.ROTATION_270:
                rotateDegrees = 180;
                break;
            default:
                rotateDegrees = rotation;
                break;
        }
        return rotateDegrees;
    }

    /**
     * With sensor orientation 90 or 270 the view's width and height are swapped to match the
     * sensor, so a 1080x1920 view becomes 1920x1080. The first listed YUV size below half of that
     * in both dimensions, under 960x540 here, is returned; if none is, the largest by area is. A
     * zero view size or no matching camera gives 0x0, and an exception gives 480x640.
     */
    private Size chooseOptimalSize() {
        if (mWidth == 0 || mHeight == 0) {
            return new Size(0, 0);
        }
        String cameraId = getCameraId();
        if (TextUtils.isEmpty(cameraId)) {
            return new Size(0, 0);
        }
        try {
            // This call also caches mCameraCharacteristics and mFpsRanges before the session
            // exists, which onConfigured and the zoom code rely on.
            int degrees = getCameraOrientation();
            int widthTemp, heightTemp;
            if (degrees == 90 || degrees == 270) {
                widthTemp = mHeight;
                heightTemp = mWidth;
            } else {
                widthTemp = mWidth;
                heightTemp = mHeight;
            }
            CameraCharacteristics cs = mCameraManager.getCameraCharacteristics(cameraId);
            StreamConfigurationMap streamConfigurationMap = cs.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            Size[] previewSizes = streamConfigurationMap.getOutputSizes(ImageFormat.YUV_420_888);
            if (previewSizes != null && previewSizes.length > 0) {
                //根据需求选择合适的size
                Size largestSize = null;
                for (Size size : previewSizes) {
                    if (size.getWidth() < widthTemp/2 && size.getHeight() < heightTemp/2) {
                        return size;
                    }
                    if (largestSize == null ||
                            size.getWidth() * size.getHeight() > largestSize.getWidth() * largestSize.getHeight()) {
                        largestSize = size;
                    }
                }
                return largestSize;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("chooseOptimalSize error: " + e);
        }
        return new Size(mDefWidth, mDefHeight);
    }

    /**
     * Each close is guarded, so it can run when nothing is open; clearing the fields makes
     * takePicture and setZoom return early until the camera is reopened.
     */
    private void releaseCamera() {
        if (mImageReader != null) {
            mImageReader.close();
        }
        if (mTakePictureImageReader != null) {
            mTakePictureImageReader.close();
        }
        if (mCameraDevice != null) {
            mCameraDevice.close();
        }
        if (mCameraCaptureSession != null) {
            mCameraCaptureSession.close();
        }
        mImageReader = null;
        mTakePictureImageReader = null;
        mCameraDevice = null;
        mCameraCaptureSession = null;
    }

    /**
     * On open the device is stored and session creation begins; on disconnect or error the device
     * is closed and cleared, so a later onConfigured finds it null and starts no preview.
     */
    private CameraDevice.StateCallback mCameraDeviceCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(@NonNull CameraDevice camera) {
            LogUtil.e("StateCallback onOpened");
            mCameraDevice = camera;
            startCaptureSession();
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice camera) {
            LogUtil.e("StateCallback onDisconnected");
            camera.close();
            mCameraDevice = null;
        }

        @Override
        public void onError(@NonNull CameraDevice camera, int error) {
            LogUtil.e("StateCallback onError: " + error);
            camera.close();
            mCameraDevice = null;
        }
    };

    private CameraCaptureSession.StateCallback mCaptureStateCallback = new CameraCaptureSession.StateCallback() {
        @Override
        public void onConfigured(@NonNull CameraCaptureSession session) {
            try {
                if (mCameraDevice != null) {
                    mCameraCaptureSession = session;
                    mPreviewRequest = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                    mPreviewRequest.addTarget(mImageReader.getSurface());
                    if (mZoomRect != null) {
                        mPreviewRequest.set(CaptureRequest.SCALER_CROP_REGION, mZoomRect);
                    }
                    mPreviewRequest.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, mFpsRanges[mFpsRanges.length - 1]);
                    startPreview();
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e("onConfigured error: " + e);
            }
        }

        @Override
        public void onConfigureFailed(@NonNull CameraCaptureSession session) {
            LogUtil.e("Failed to configure capture session.");
        }
    };

    /**
     * Replaces the session's repeating request with the builder's current settings; every change
     * to mPreviewRequest needs this call to take effect.
     */
    private void startPreview() {
        try {
            mCameraCaptureSession.setRepeatingRequest(mPreviewRequest.build(), null, null);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("startPreview error: " + e);
        }
    }

    public void setTakePictureCallback(TakePictureCallback takePictureCallback) {
        mTakePictureCallback = takePictureCallback;
    }

    public interface TakePictureCallback {
        void onTakePicture(Image image);
    }
}
