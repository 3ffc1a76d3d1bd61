package com.lm.lastroll.se.camera;

import android.app.Activity;
import android.hardware.camera2.CameraCharacteristics;

/**
 * Base of the camera loaders: which camera to open, and where preview frames go.
 */
public abstract class CameraLoader {

    protected Activity mActivity;

    /**
     * One of CameraCharacteristics.LENS_FACING_BACK / LENS_FACING_FRONT; back by default.
     */
    protected int mCameraFacing = CameraCharacteristics.LENS_FACING_BACK;

    protected OnPreviewFrameListener mOnPreviewFrame;

    public void setOnPreviewFrameListener(OnPreviewFrameListener onPreviewFrameListener) {
        mOnPreviewFrame = onPreviewFrameListener;
    }

    /**
     * Opens the camera for a view of the given size.
     */
    public abstract void onResume(int width, int height);

    public abstract void onPause();

    public abstract void switchCamera();

    /**
     * Degrees to rotate the preview frames by for the current display.
     */
    public abstract int getCameraOrientation();

    public abstract boolean hasMultipleCamera();

    public interface OnPreviewFrameListener {
        /**
         * @param data NV21 bytes of one preview frame
         */
        void onPreviewFrame(byte[] data, int width, int height);
    }
}
