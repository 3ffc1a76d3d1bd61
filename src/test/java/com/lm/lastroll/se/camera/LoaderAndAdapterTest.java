/*
 * Robolectric tests that register fake cameras on the activity's camera service, drive
 * Camera2Loader through resume, camera switches and pause, and read its private fields by
 * reflection. Opening completes only after the main looper is idled, so each check of the opened
 * device goes through opened. Other tests feed hand-built YUV_420_888 images to
 * ImageExt.generateNV21Data and lay out a RecyclerView holding FilterAdapter to check highlighting
 * and click reporting.
 */
package com.lm.lastroll.se.camera;

import static android.hardware.camera2.CameraCharacteristics.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.media.Image;
import android.media.ImageReader;
import android.os.Looper;
import android.util.Range;
import android.view.MotionEvent;
import android.view.Surface;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lm.dvrecord.R;
import com.lm.lastroll.se.adapter.FilterAdapter;
import com.lm.lastroll.se.entity.HomeFilterBean;
import com.lm.lastroll.se.utils.CameraFilterManager;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoaderAndAdapterTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Gives the camera a lens facing, a sensor orientation and the fps ranges 15–30 and 30–30,
     * then registers it under id; each test adds its cameras before building the loader.
     */
    private void addCamera(String id, int facing, int sensor) {
        CameraCharacteristics c = org.robolectric.shadows.ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(c).set(LENS_FACING, facing);
        shadowOf(c).set(SENSOR_ORIENTATION, sensor);
        shadowOf(c).set(CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, new Range[]{new Range<>(15, 30), new Range<>(30, 30)});
        shadowOf((CameraManager) activity.getSystemService(Context.CAMERA_SERVICE)).addCamera(id, c);
    }

    private static Object field(Object o, String name) throws Exception {
        // Looks the name up on Camera2Loader itself, so only fields declared in that class are
        // reachable.
        Field f = Camera2Loader.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static CameraDevice opened(Camera2Loader loader) throws Exception {
        // Runs the posted open callbacks so mCameraDevice holds the opened device, or stays null
        // when nothing opened.
        shadowOf(Looper.getMainLooper()).idle();
        return (CameraDevice) field(loader, "mCameraDevice");
    }

    private static MotionEvent touch(int action, float... xs) {
        // Builds one pointer per x value, with ids 0, 1, … and every pointer at y 500.
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 500;
        }
        return MotionEvent.obtain(0, 0, action, xs.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Two fingers spread from 200 px apart to 600 px apart. */
    private static void pinchOut(Camera2Loader loader) {
        loader.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 400));
        // Index 1 is shifted into the action bits to say the second pointer went down; the finger
        // gap is now 600 − 400 = 200 px.
        loader.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 400, 600));
        // Gap grows to 700 − 300 = 400 px, then to 800 − 200 = 600 px on the next move.
        loader.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 300, 700));
        loader.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 200, 800));
    }

    @Test
    public void opensBackThenFrontAndOrientationFollowsSensorAndDisplay() throws Exception {
        addCamera("0", LENS_FACING_BACK, 90);
        addCamera("1", LENS_FACING_FRONT, 270);
        Camera2Loader loader = new Camera2Loader(activity);
        assertTrue(loader.hasMultipleCamera());
        // A pinch before any session is configured has nothing to zoom.
        pinchOut(loader);
        // No zoom rectangle exists before onResume, so the pinch leaves it null.
        assertNull(field(loader, "mZoomRect"));

        loader.onResume(1080, 1920);
        assertEquals("0", opened(loader).getId());
        // Back lens with sensor 90 and the display at rotation 0 yields 90; at ROTATION_90 it
        // yields 0.
        assertEquals(90, loader.getCameraOrientation());
        shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        assertEquals(0, loader.getCameraOrientation());

        loader.switchCamera();
        assertEquals(LENS_FACING_FRONT, loader.getCameraFacing());
        assertEquals("1", opened(loader).getId());
        shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_270);
        // Front lens with sensor 270 and the display at ROTATION_270 yields 180.
        assertEquals(180, loader.getCameraOrientation());

        loader.switchCamera();
        assertEquals("0", opened(loader).getId());
        // The still-capture reader is taken before pause so the test can check afterwards that the
        // reader no longer hands out images.
        ImageReader still = (ImageReader) field(loader, "mTakePictureImageReader");
        loader.onPause();
        assertThrows(IllegalStateException.class, still::acquireNextImage);
        assertNull(field(loader, "mCameraDevice"));
    }

    @Test
    public void noCameraOfTheFacingGivesZeroAndOpensNothing() throws Exception {
        // Only a front camera exists, with id "5"; resume looks for the back lens first, finds
        // none, opens nothing and reports orientation 0.
        addCamera("5", LENS_FACING_FRONT, 270);
        Camera2Loader loader = new Camera2Loader(activity);
        loader.onResume(1080, 1920);
        assertNull(opened(loader));
        assertEquals(0, loader.getCameraOrientation());
    }

    private static Image.Plane plane(int rowStride, int pixelStride, int... bytes) {
        byte[] b = new byte[bytes.length];
        // Each int is narrowed to a byte, so values above 127 wrap.
        for (int i = 0; i < b.length; i++) b[i] = (byte) bytes[i];
        return new Image.Plane() {
            public int getRowStride() { return rowStride; }
            public int getPixelStride() { return pixelStride; }
            public ByteBuffer getBuffer() { return ByteBuffer.wrap(b); }
        };
    }

    private static Image image(int w, int h, Image.Plane... planes) {
        return new Image() {
            public int getFormat() { return android.graphics.ImageFormat.YUV_420_888; }
            public int getWidth() { return w; }
            public int getHeight() { return h; }
            public long getTimestamp() { return 0; }
            public int getTransform() { return 0; }
            public int getScalingMode() { return 0; }
            public Plane[] getPlanes() { return planes; }
            public void close() { }
        };
    }

    @Test
    public void nv21HonoursRowAndPixelStrides() {
        // 4x4, Y rows padded to 6 (last row short), U/V semi-planar with padded rows (last row short)
        Image.Plane y = plane(6, 1, 1, 2, 3, 4, 0, 0, 5, 6, 7, 8, 0, 0, 9, 10, 11, 12, 0, 0, 13, 14, 15, 16);
        // Expected output: the 16 Y bytes with the two padding columns dropped, then V and U
        // interleaved. With pixel stride 2 and row stride 6, chroma is read at offsets 0, 2, 6, 8,
        // giving 20, 21, 22, 23 for U and 30, 31, 32, 33 for V.
        byte[] out = ImageExt.generateNV21Data(image(4, 4, y,
                plane(6, 2, 20, 0, 21, 0, 0, 0, 22, 0, 23),
                plane(6, 2, 30, 0, 31, 0, 0, 0, 32, 0, 33)));
        byte[] want = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 30, 20, 31, 21, 32, 22, 33, 23};
        assertArrayEquals(want, out);
        // planar chroma (pixel stride 1) with padded rows
        out = ImageExt.generateNV21Data(image(4, 4, y,
                plane(3, 1, 20, 21, 0, 22, 23), plane(3, 1, 30, 31, 0, 32, 33)));
        assertArrayEquals(want, out);
    }

    private static TextView name(RecyclerView rv, int pos) {
        return rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.tv_name);
    }

    private static void assertHighlighted(RecyclerView rv, int pos, boolean on) {
        TextView tv = name(rv, pos);
        // Highlighted items have white text and a background; the others have 0xFF7C7B7B text and
        // no background.
        assertEquals(on ? 0xFFFFFFFF : 0xFF7C7B7B, tv.getCurrentTextColor());
        assertEquals(on, tv.getBackground() != null);
    }

    private static void layout(RecyclerView rv) {
        shadowOf(Looper.getMainLooper()).idle();
        // 1 << 30 is the EXACTLY measure mode, fixing the list at 1080 × 1920 so the holders for
        // positions 0 and 2 are laid out.
        rv.measure(1080 | (1 << 30), 1920 | (1 << 30));
        rv.layout(0, 0, 1080, 1920);
    }

    @Test
    public void adapterHighlightsFirstAndTapMovesHighlightAndReportsBean() {
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        FilterAdapter adapter = new FilterAdapter();
        List<HomeFilterBean> clicked = new ArrayList<>();
        adapter.setOnItemClickListener(clicked::add);
        rv.setAdapter(adapter);
        activity.setContentView(rv);
        layout(rv);
        assertEquals(CameraFilterManager.getFilterList().size(), adapter.getItemCount());
        // The adapter shows the manager's filter list in order, with "DCR" first and highlighted
        // by default.
        assertEquals("DCR", name(rv, 0).getText().toString());
        assertHighlighted(rv, 0, true);
        assertHighlighted(rv, 2, false);

        rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ll_item).performClick();
        layout(rv);
        assertEquals(1, clicked.size());
        assertSame(CameraFilterManager.getFilterList().get(2), clicked.get(0));
        assertHighlighted(rv, 0, false);
        assertHighlighted(rv, 2, true);

        // Tapping the already highlighted item reports nothing more and keeps its highlight.
        rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ll_item).performClick();
        layout(rv);
        assertEquals(1, clicked.size());
        assertHighlighted(rv, 2, true);
    }
}
