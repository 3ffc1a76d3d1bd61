package com.lm.lastroll.se.camera;

import android.media.Image;

import java.nio.ByteBuffer;

/**
 * Conversions of camera2 images.
 */
public class ImageExt {

    /**
     * Converts a YUV_420_888 image to NV21: the whole Y plane, then V and U interleaved, V first.
     * Each plane is read through its own row and pixel strides, so both planar (pixel stride 1)
     * and semi-planar (pixel stride 2) layouts work, as do rows padded past the image width. The
     * last row of a plane may end before a full row stride, so only the bytes a row needs are
     * read.
     */
    public static byte[] generateNV21Data(Image image) {
        int width = image.getWidth();
        int height = image.getHeight();
        int ySize = width * height;
        byte[] nv21 = new byte[ySize + ySize / 2];
        Image.Plane[] planes = image.getPlanes();
        copyPlane(planes[0], width, height, nv21, 0, 1);
        copyPlane(planes[2], width / 2, height / 2, nv21, ySize, 2);
        copyPlane(planes[1], width / 2, height / 2, nv21, ySize + 1, 2);
        return nv21;
    }

    /**
     * Writes a planeWidth x planeHeight plane into out from offset, one byte every outStep bytes.
     */
    private static void copyPlane(Image.Plane plane, int planeWidth, int planeHeight, byte[] out, int offset, int outStep) {
        ByteBuffer buffer = plane.getBuffer();
        int rowStride = plane.getRowStride();
        int pixelStride = plane.getPixelStride();
        int rowLength = (planeWidth - 1) * pixelStride + 1;
        byte[] row = new byte[rowLength];
        int outIndex = offset;
        for (int y = 0; y < planeHeight; y++) {
            buffer.position(y * rowStride);
            if (pixelStride == 1 && outStep == 1) {
                buffer.get(out, outIndex, planeWidth);
                outIndex += planeWidth;
            } else {
                buffer.get(row, 0, rowLength);
                for (int x = 0; x < planeWidth; x++) {
                    out[outIndex] = row[x * pixelStride];
                    outIndex += outStep;
                }
            }
        }
    }
}
