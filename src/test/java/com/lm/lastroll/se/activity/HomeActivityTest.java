/*
 * Robolectric tests for the camera home screen, run on a CameraView backed by two shadow cameras.
 * setUp resets the static film number, init flag and filter list, points the album at a temporary
 * directory, and registers a back and a front camera, each with a low-quality camcorder profile,
 * before granting camera, audio and storage permissions. start() can save a film and the
 * permission-asked flag to SPUtils before building the activity, then waitOpen() polls until the
 * camera reports it is open. Tests drive the screen through tap(), which clears the click and
 * ratio time gates and idles the looper, and they check icons, labels, saved preferences and the
 * preview's lookup filter.
 */
package com.lm.lastroll.se.activity;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.lm.dvrecord.R;
import com.lm.lastroll.se.utils.*;
import com.otaliastudios.cameraview.CameraLogger;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.io.File;
import java.time.Duration;
import java.util.*;

import static org.robolectric.util.ReflectionHelpers.*;

/**
 * HomeActivity with a back and a front camera. System.currentTimeMillis is real time here
 * (idleFor does not move it), so tap() resets the click and ratio gates by reflection.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The album directory is not created in setUp; the recording test checks that starting a
     * recording creates it.
     */
    private File album;
    private HomeActivity a;

    @Before
    public void setUp() {
        // This is a static flag shared by every test in the process; it is set back to false
        // before each test.
        AppInitManager.mIsInit = false;
        // Static, so it is reset to "1" before each test; VHS saved as the film must then turn it
        // into "3".
        HomeActivity.FILTER_NUM = "1";
        // The list is static, and lockedFilmNeedsPro edits one of its entries, so it is refreshed
        // both before and after each test.
        CameraFilterManager.refreshFilterList();
        album = new File(tmp.getRoot(), "album");
        FileUtils.FILTER_ALBUM_PATH = album.getPath();
        // Cameras 0 and 1 are registered with facing 0 (back) and 1 (front); the switch test
        // toggles between them.
        ShadowCamera.clearCameraInfo();
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id; // 0 BACK, 1 FRONT
            ShadowCamera.addCameraInfo(id, info);
            // Video recording needs a camcorder profile for the chosen camera, so each id gets a
            // QUALITY_LOW one.
            ShadowCamcorderProfile.addProfile(id, CamcorderProfile.QUALITY_LOW,
                    ShadowCamcorderProfile.createProfile(0, 0, 2, 2, 500000, 30, 640, 480, 3, 96000, 44100, 1));
        }
        shadowOf(app).grantPermissions(CAMERA, RECORD_AUDIO, WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        CameraFilterManager.refreshFilterList();
    }

    /**
     * A null reel keeps the default film; asked=true stores the flag that marks the permission
     * prompt as already shown.
     */
    private void start(String reel, boolean asked) throws Exception {
        if (reel != null) SPUtils.put("use_reel_model", reel);
        if (asked) SPUtils.put("is_show_permission", false);
        a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitOpen();
    }

    private void waitOpen() throws Exception {
        // Up to 250 rounds of 20 ms, idling the looper each time, since the camera opens
        // asynchronously.
        for (int i = 0; i < 250 && !a.mCameraView.isOpened(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(a.mCameraView.isOpened());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs main-looper tasks that fall due within ms on the looper's own clock; this is how tests
     * step through timers and delays.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void tap(int id) {
        setStaticField(CommonUtils.class, "mLastClickTime", 0L);
        // The activity ignores ratio taps that come too soon after the last one, using its own
        // timestamp; zeroing it lets each ratio tap through.
        setField(a, "mLastChangeRatioTime", 0L);
        a.findViewById(id).performClick();
        idle();
    }

    /**
     * Icons are compared by the resource id the drawable was created from.
     */
    private static int icon(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    private String text(View v) {
        return ((android.widget.TextView) v).getText().toString();
    }

    /** Film i (0-based) is shown, is FILTER_NUM and is saved. */
    private void assertFilm(int i) {
        // Film i is numbered i + 1 in FILTER_NUM, and its reelModel is what gets stored under
        // use_reel_model.
        String model = CameraFilterManager.getFilterList().get(i).reelModel;
        assertEquals("EFFECT:\t" + CameraFilterManager.getFilterList().get(i).reelModelDesc, text(a.mReelTV));
        assertEquals(String.valueOf(i + 1), HomeActivity.FILTER_NUM);
        assertEquals(model, SPUtils.getString("use_reel_model", ""));
    }

    /** The preview's MultiFilter holds the activity's LookupFilter with a live 512x512 table. */
    private void assertLookupApplied() {
        // These are private fields read by reflection, so the names must match the activity and
        // the filter classes.
        Object lookup = getField(a, "mLookupFilter");
        assertTrue(((List<?>) getField(a.mCameraView.getFilter(), "filters")).contains(lookup));
        Bitmap table = getField(lookup, "mLookupBitmap");
        assertFalse(table.isRecycled());
        assertEquals(512, table.getWidth());
        assertEquals(512, table.getHeight());
    }

    @Test
    public void savedFilmIsOnLookupFilterAndLabelled() throws Exception {
        start("VHS", false);
        assertEquals("EFFECT:\tVHS", text(a.mReelTV));
        assertEquals("3", HomeActivity.FILTER_NUM);
        assertLookupApplied();
    }

    @Test
    public void firstShutterTapAsksPermissionsThenRecords() throws Exception {
        // Only storage is denied, so the first tap must request that single permission.
        shadowOf(app).denyPermissions(WRITE_EXTERNAL_STORAGE);
        start(null, false);
        tap(R.id.iv_camera);
        ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, req.requestedPermissions);
        // The flag is written false when the request is made, which sends later taps down the
        // settings-dialog path.
        assertFalse(SPUtils.getBoolean("is_show_permission", true));
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // Result code 0 is PackageManager.PERMISSION_GRANTED; recording does not start at once,
        // but within 500 ms of looper time the stop icon shows.
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[]{0});
        assertEquals(R.mipmap.ic_b, icon(a.mCameraIV));
        idleFor(500);
        assertEquals(R.mipmap.ic_stop, icon(a.mCameraIV));
    }

    @Test
    public void laterTapWithoutStoragePermissionShowsSettingsDialog() throws Exception {
        shadowOf(app).denyPermissions(WRITE_EXTERNAL_STORAGE);
        // With the prompt already shown, a denied permission opens a dialog instead of a request
        // and recording does not start.
        start(null, true);
        tap(R.id.iv_camera);
        assertNull(shadowOf(a).getLastRequestedPermission());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(R.mipmap.ic_b, icon(a.mCameraIV));
    }

    @Test
    public void tapStartsVideoSnapshotIntoAlbumWithTimerAndStopIcon() throws Exception {
        // Synchronized because the camera engine logs from its own threads.
        List<String> log = Collections.synchronizedList(new ArrayList<>());
        CameraLogger.Logger logger = (level, tag, message, t) -> log.add(message);
        // INFO is needed for the snapshot message to reach the logger; the finally block puts the
        // level back to ERROR and removes the logger so other tests are not affected.
        CameraLogger.setLogLevel(CameraLogger.LEVEL_INFO);
        CameraLogger.registerLogger(logger);
        try {
            start(null, true);
            tap(R.id.iv_camera);
            assertTrue(log.stream().anyMatch(m -> m.startsWith("TAKE VIDEO SNAPSHOT")));
        } finally {
            CameraLogger.unregisterLogger(logger);
            CameraLogger.setLogLevel(CameraLogger.LEVEL_ERROR);
        }
        assertTrue(album.isDirectory());
        assertEquals(R.mipmap.ic_stop, icon(a.mCameraIV));
        assertEquals("00:00", text(a.mVideoTime));
        // The timer label moves on by one second for each second of looper time.
        idleFor(1000);
        assertEquals("00:01", text(a.mVideoTime));
        // While recording, every other control is disabled; only the shutter stays enabled so that
        // it can stop the recording.
        for (int id : new int[]{R.id.iv_delay, R.id.iv_ratio, R.id.iv_switch_camera, R.id.iv_setting, R.id.iv_img}) {
            assertFalse(a.findViewById(id).isEnabled());
        }
        assertTrue(a.mCameraIV.isEnabled());
    }

    @Test
    public void countdownCyclesAndThreeSecondsCountsDownThenRecords() throws Exception {
        start(null, true);
        // One tap on the delay button selects 3 s; further taps go to 10 s, then off, then back to
        // 3 s.
        tap(R.id.iv_delay);
        assertEquals("count down\n3", text(a.mDelayTV));
        tap(R.id.iv_camera);
        assertFalse(a.findViewById(R.id.iv_ratio).isEnabled());
        // a tap on iv_delay mid-countdown cancels it and enables the buttons its ticks disabled
        tap(R.id.iv_delay);
        assertEquals("count down\n10", text(a.mDelayTV));
        for (int id : new int[]{R.id.iv_ratio, R.id.iv_switch_camera, R.id.iv_setting}) {
            assertTrue(a.findViewById(id).isEnabled());
        }
        tap(R.id.iv_delay);
        assertEquals(View.GONE, a.mDelayTV.getVisibility());
        tap(R.id.iv_delay);
        tap(R.id.iv_camera);
        // Each second of looper time counts the label down 3, 2, 1 while the shutter icon stays
        // idle; after 3 s the label reads 0 and hides, and recording has begun.
        for (String tick : new String[]{"3", "2", "1"}) {
            assertEquals(tick, text(a.mDelayTV));
            assertEquals(R.mipmap.ic_b, icon(a.mCameraIV));
            idleFor(1000);
        }
        assertEquals("0", text(a.mDelayTV));
        assertEquals(View.GONE, a.mDelayTV.getVisibility());
        assertEquals(R.mipmap.ic_stop, icon(a.mCameraIV));
    }

    @Test
    public void ratioTapsCycleHintAndPreviewProportions() throws Exception {
        start(null, true);
        // Each hint is written short side to long side, and the preview's height over width is the
        // inverse, so 9:16 gives 16/9; 0.02 allows for integer pixel sizes.
        String[] hints = {"1:1", "3:5", "9:16", "2:3"};
        float[] ratios = {1f, 5 / 3f, 16 / 9f, 3 / 2f};
        for (int i = 0; i < 4; i++) {
            tap(R.id.iv_ratio);
            assertEquals(hints[i], text(a.mDelayTV));
            assertEquals(View.VISIBLE, a.mDelayTV.getVisibility());
            // The preview is hidden while the ratio changes and shows again within 900 ms, after
            // which the camera reopens.
            assertEquals(View.INVISIBLE, a.mCameraView.getVisibility());
            float w = a.mCameraView.getLayoutParams().width, h = a.mCameraView.getLayoutParams().height;
            assertTrue(w > 0);
            assertEquals(ratios[i], h / w, 0.02f);
            idleFor(900);
            assertEquals(View.VISIBLE, a.mCameraView.getVisibility());
            waitOpen();
        }
        // a tap within 2 s of the last accepted one is ignored; the hint hides after 2 s
        a.findViewById(R.id.iv_ratio).performClick();
        idle();
        assertEquals("2:3", text(a.mDelayTV));
        idleFor(1100);
        assertEquals(View.GONE, a.mDelayTV.getVisibility());
    }

    @Test
    public void flashTogglesTorchAndOffWithIcon() throws Exception {
        start(null, true);
        // give the camera a torch (Robolectric's lists auto, on, off), else the engine reverts it
        ((Set<Flash>) getField(a.mCameraView.getCameraOptions(), "supportedFlash")).add(Flash.TORCH);
        tap(R.id.iv_flash);
        assertEquals(Flash.TORCH, a.mCameraView.getFlash());
        assertEquals(R.mipmap.ic_flash, icon(a.mFlashIV));
        tap(R.id.iv_flash);
        assertEquals(Flash.OFF, a.mCameraView.getFlash());
        assertEquals(R.mipmap.ic_openflash, icon(a.mFlashIV));
    }

    @Test
    public void switchGoesFrontThenBackAndReappliesFilm() throws Exception {
        // VHS must survive both camera reopens, first to the front camera and then to the back.
        start("VHS", true);
        for (Facing facing : new Facing[]{Facing.FRONT, Facing.BACK}) {
            tap(R.id.iv_switch_camera);
            waitOpen();
            assertEquals(facing, a.mCameraView.getFacing());
            assertEquals("EFFECT:\tVHS", text(a.mReelTV));
            assertLookupApplied();
        }
    }

    @Test
    public void arrowsWrapAndSaveTheFilmTheyApply() throws Exception {
        // Index 11 is the last of the 12 films, so next wraps to film 0 and previous wraps back to
        // 11.
        start(CameraFilterManager.getFilterList().get(11).reelModel, true);
        assertEquals("12", HomeActivity.FILTER_NUM);
        tap(R.id.btn_nextcamera);
        assertFilm(0);
        tap(R.id.btn_previouscamera);
        assertFilm(11);
        assertLookupApplied();
        // a camera switch reloads the saved film: it must not snap back
        tap(R.id.iv_switch_camera);
        assertFilm(11);
    }

    /**
     * Returns the popup's list after checking that it shows and holds all 12 films.
     */
    private RecyclerView openPopup() {
        tap(R.id.iv_reel);
        PopupWindow pw = shadowOf(app).getLatestPopupWindow();
        assertTrue(pw.isShowing());
        RecyclerView rv = pw.getContentView().findViewById(R.id.rv_home_filter);
        assertEquals(12, rv.getAdapter().getItemCount());
        return rv;
    }

    private View item(RecyclerView rv, int pos, int id) {
        // Scrolling and then idling lays out the row; before that,
        // findViewHolderForAdapterPosition can return null.
        rv.scrollToPosition(pos);
        idle();
        return rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(id);
    }

    @Test
    public void popupListsTwelveAndTapSavesAndAppliesFilm() throws Exception {
        start(null, true);
        RecyclerView rv = openPopup();
        item(rv, 2, R.id.ll_item).performClick();
        assertFilm(2);
        assertLookupApplied();
        // Only the selected film's row gets a rim background.
        assertNotNull(item(rv, 2, R.id.filter_rim).getBackground());
        assertNull(item(rv, 0, R.id.filter_rim).getBackground());
    }

    @Test
    public void lockedFilmNeedsPro() throws Exception {
        // DCR is film 0; marking film 4 with unlockType 2 makes a tap on it leave film 0 in place
        // until is_pro is true.
        start("DCR", true);
        CameraFilterManager.getFilterList().get(4).unlockType = 2;
        RecyclerView rv = openPopup();
        item(rv, 4, R.id.ll_item).performClick();
        assertFilm(0);
        SPUtils.put("is_pro", true);
        item(rv, 4, R.id.ll_item).performClick();
        assertFilm(4);
    }

    @Test
    public void backTwiceQuicklyExitsAndVolumeKeysGoToSystem() throws Exception {
        start(null, true);
        KeyEvent vol = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        // Returning false hands the volume key to the system, and the shutter icon shows that no
        // recording started.
        assertFalse(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, vol));
        idle();
        assertEquals(R.mipmap.ic_b, icon(a.mCameraIV));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back is consumed and only shows the exit hint.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(a.getString(R.string.home_exit_app_tips), ShadowToast.getTextOfLatestToast());
        // a second back 2 s later only toasts again
        setField(a, "mLastOnKeyDownTime", System.currentTimeMillis() - 2000);
        ShadowToast.reset();
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertNotNull(ShadowToast.getLatestToast());
        assertFalse(a.isFinishing());
        // A back pressed right after the previous one finishes the activity.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(a.isFinishing());
    }
}
