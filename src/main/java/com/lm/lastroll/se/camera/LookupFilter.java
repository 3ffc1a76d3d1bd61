package com.lm.lastroll.se.camera;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.filter.BaseFilter;

/**
 * Colours the preview through a 512x512 lookup table, as GPUImage's lookup filter does: 8x8
 * tiles of 64x64, the blue level picks a tile (and the next one), red and green pick the pixel
 * within it, and the two samples are mixed by the fraction of blue.
 * <p>
 * setLookupBitmap and recycleBitmap run on the UI thread, while cameraview calls onCreate,
 * onPreDraw and onDestroy on its GL thread. So the bitmap is only kept there, and the texture is
 * (re)loaded or deleted on the GL thread at the next draw.
 */
public class LookupFilter extends BaseFilter {

    private static final String LOOKUP_TEXTURE_NAME = "sLookupTexture";

    /**
     * The input arrives on unit 0, so the table uses another one.
     */
    private static final int LOOKUP_TEXTURE_UNIT = 3;

    private static final String FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "uniform sampler2D " + LOOKUP_TEXTURE_NAME + ";\n"
            + "void main() {\n"
            + "  highp vec4 textureColor = texture2D(sTexture, vTextureCoord);\n"
            + "  highp float blueColor = textureColor.b * 63.0;\n"
            + "  highp vec2 quad1;\n"
            + "  quad1.y = floor(floor(blueColor) / 8.0);\n"
            + "  quad1.x = floor(blueColor) - (quad1.y * 8.0);\n"
            + "  highp vec2 quad2;\n"
            + "  quad2.y = floor(ceil(blueColor) / 8.0);\n"
            + "  quad2.x = ceil(blueColor) - (quad2.y * 8.0);\n"
            + "  highp vec2 texPos1;\n"
            + "  texPos1.x = (quad1.x * 0.125) + 0.5 / 512.0 + ((0.125 - 1.0 / 512.0) * textureColor.r);\n"
            + "  texPos1.y = (quad1.y * 0.125) + 0.5 / 512.0 + ((0.125 - 1.0 / 512.0) * textureColor.g);\n"
            + "  highp vec2 texPos2;\n"
            + "  texPos2.x = (quad2.x * 0.125) + 0.5 / 512.0 + ((0.125 - 1.0 / 512.0) * textureColor.r);\n"
            + "  texPos2.y = (quad2.y * 0.125) + 0.5 / 512.0 + ((0.125 - 1.0 / 512.0) * textureColor.g);\n"
            + "  lowp vec4 newColor1 = texture2D(" + LOOKUP_TEXTURE_NAME + ", texPos1);\n"
            + "  lowp vec4 newColor2 = texture2D(" + LOOKUP_TEXTURE_NAME + ", texPos2);\n"
            + "  lowp vec4 newColor = mix(newColor1, newColor2, fract(blueColor));\n"
            + "  gl_FragColor = vec4(newColor.rgb, textureColor.w);\n"
            + "}\n";

    private final Object mLock = new Object();

    private Bitmap mLookupBitmap;

    /**
     * True when the texture no longer matches mLookupBitmap and must be loaded again (or deleted).
     */
    private boolean mTextureDirty;

    private int mLookupTextureId = -1;

    private int mLookupTextureLocation = -1;

    /**
     * cameraview's copy() creates filters through this constructor.
     */
    public LookupFilter() {
    }

    /**
     * Keeps the table; it is uploaded on the GL thread before the next frame is drawn.
     */
    public void setLookupBitmap(Bitmap bitmap) {
        synchronized (mLock) {
            mLookupBitmap = bitmap;
            mTextureDirty = true;
        }
    }

    /**
     * Recycles the table bitmap. Its texture is deleted on the GL thread at the next draw, unless
     * a new table is set before then, which replaces it.
     */
    public void recycleBitmap() {
        synchronized (mLock) {
            if (mLookupBitmap != null && !mLookupBitmap.isRecycled()) {
                mLookupBitmap.recycle();
            }
            mLookupBitmap = null;
            mTextureDirty = true;
        }
    }

    @NonNull
    @Override
    public String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    @Override
    public void onCreate(int programHandle) {
        super.onCreate(programHandle);
        mLookupTextureLocation = GLES20.glGetUniformLocation(programHandle, LOOKUP_TEXTURE_NAME);
    }

    @Override
    protected void onPreDraw(long timestampUs, @NonNull float[] transformMatrix) {
        super.onPreDraw(timestampUs, transformMatrix);
        // The input texture is bound by cameraview on unit 0, so the table is loaded and bound
        // on its own unit, and unit 0 is made active again afterwards.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + LOOKUP_TEXTURE_UNIT);
        synchronized (mLock) {
            if (mTextureDirty) {
                deleteTexture();
                if (mLookupBitmap != null && !mLookupBitmap.isRecycled()) {
                    mLookupTextureId = loadTexture(mLookupBitmap);
                }
                mTextureDirty = false;
            }
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mLookupTextureId == -1 ? 0 : mLookupTextureId);
        GLES20.glUniform1i(mLookupTextureLocation, LOOKUP_TEXTURE_UNIT);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    }

    /**
     * Deletes the texture; if this filter is created again, the kept bitmap is uploaded again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        synchronized (mLock) {
            deleteTexture();
            mTextureDirty = true;
        }
        mLookupTextureLocation = -1;
    }

    /**
     * Copies also get the table, as their own bitmap: cameraview draws video snapshots through a
     * copy, on another GL context, while this filter's bitmap may be recycled meanwhile.
     */
    @Override
    protected BaseFilter onCopy() {
        LookupFilter copy = new LookupFilter();
        synchronized (mLock) {
            if (mLookupBitmap != null && !mLookupBitmap.isRecycled()) {
                copy.setLookupBitmap(mLookupBitmap.copy(mLookupBitmap.getConfig(), false));
            }
        }
        return copy;
    }

    private void deleteTexture() {
        if (mLookupTextureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{mLookupTextureId}, 0);
            mLookupTextureId = -1;
        }
    }

    private static int loadTexture(Bitmap bitmap) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        return textures[0];
    }
}
