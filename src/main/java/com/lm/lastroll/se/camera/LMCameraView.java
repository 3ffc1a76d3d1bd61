package com.lm.lastroll.se.camera;

import android.content.Context;
import android.util.AttributeSet;

import com.otaliastudios.cameraview.CameraView;

/**
 * The camera preview of the home screen. It adds nothing to CameraView; the layout names this
 * class so the screen has its own view type.
 */
public class LMCameraView extends CameraView {

    public LMCameraView(Context context) {
        super(context);
    }

    public LMCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
