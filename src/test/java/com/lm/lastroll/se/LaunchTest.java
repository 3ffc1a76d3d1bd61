/*
 * Robolectric tests for the welcome screen's privacy-consent flow, for AppInitManager's setup
 * (which waits for consent and runs once) and for the CommonUtils clipboard and version helpers.
 * Each test starts from cleared statics, so one test's results cannot carry into the next. Timing
 * checks move the paused main looper's fake clock to exactly 1 ms before the 1000 ms delay and
 * then onto it.
 */
package com.lm.lastroll.se;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;

import com.lm.dvrecord.R;
import com.lm.lastroll.se.activity.HomeActivity;
import com.lm.lastroll.se.activity.WelcomeActivity;
import com.lm.lastroll.se.utils.AppInitManager;
import com.lm.lastroll.se.utils.CommonUtils;
import com.lm.lastroll.se.utils.FileUtils;
import com.lm.lastroll.se.utils.SPUtils;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Launch, privacy consent and AppInitManager, and the clipboard and version helpers. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void reset() {
        // These statics would otherwise keep values set by an earlier test in the same run.
        AppInitManager.mIsInit = false;
        FileUtils.FILTER_ALBUM_PATH = null;
        MyApp.mIsShock = false;
        UMConfigure.init(null, "", null, 0, ""); // stand-in's recorded channel back to null
    }

    private static WelcomeActivity start() {
        return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    /**
     * HomeActivity is started exactly 1000 ms after t0 (uptime when the delay was posted), and Welcome
     * finishes. Relative to t0: setup()'s visible() already moves the fake clock (15 ms).
     */
    private static void assertHomeAfter1s(WelcomeActivity a, long t0) {
        // Example: with t0 = 100 and the clock at 115 after setup, idling 984 ms lands at 1099,
        // one millisecond before the deadline of 1100.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(t0 + 999 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(a).peekNextStartedActivity());
        // The last millisecond reaches t0 + 1000, which shows the start fires exactly at the delay
        // and not earlier.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void firstLaunchAgreeStoresFlagInitsAndOpensHome() {
        WelcomeActivity a = start();
        // With no consent flag stored, the welcome screen shows the privacy dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertFalse(AppInitManager.mIsInit); // nothing initialised before consent

        // t0 is taken just before the click, because the agree click is what posts the delayed
        // start.
        long t0 = SystemClock.uptimeMillis();
        d.findViewById(R.id.tv_agree).performClick();
        assertFalse(d.isShowing());
        // Agreeing stores false. The default of true makes the check fail if the key was never
        // written.
        assertFalse(SPUtils.getBoolean("is_show_privacy_policy", true));
        assertTrue(AppInitManager.mIsInit);
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .getPath() + "/DV Record", FileUtils.FILTER_ALBUM_PATH);
        // The channel handed to the analytics init is the app's channel, baidu in this build.
        assertEquals("baidu", UMConfigure.getChannel());
        assertHomeAfter1s(a, t0);
    }

    @Test
    public void firstLaunchDisagreeFinishesWithoutConsent() {
        WelcomeActivity a = start();
        // Disagree finishes the welcome screen and closes the dialog without storing consent.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_disagree).performClick();
        assertTrue(a.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A read of true with a default of true shows the flag was never written.
        assertTrue(SPUtils.getBoolean("is_show_privacy_policy", true));
        assertFalse(AppInitManager.mIsInit);
        // Two seconds is longer than the 1000 ms delay, so any late start of HomeActivity would
        // show up here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void laterLaunchSkipsDialogCountsAndOpensHome() {
        SPUtils.put("is_show_privacy_policy", false);
        // Without the dialog the delay is posted during setup(), so t0 is taken before start().
        long t0 = SystemClock.uptimeMillis();
        WelcomeActivity a = start();
        assertNull(ShadowDialog.getLatestDialog());
        // The first launch after consent stores 1 under new_content_dialog_num.
        assertEquals(1, SPUtils.getInt("new_content_dialog_num"));
        assertHomeAfter1s(a, t0);
        start(); // a count already set is kept, not incremented again
        assertEquals(1, SPUtils.getInt("new_content_dialog_num"));
    }

    @Test
    public void initWaitsForConsentThenRunsOnlyOnce() {
        // With shock_switch stored as true, the test can see whether init copies it into
        // MyApp.mIsShock.
        SPUtils.put("shock_switch", true);
        AppInitManager.init(); // flag unset: returns at once
        assertFalse(AppInitManager.mIsInit);
        assertNull(FileUtils.FILTER_ALBUM_PATH);
        assertFalse(MyApp.mIsShock);
        assertNull(UMConfigure.getChannel());

        // Once consent is stored, init runs its setup and sets mIsInit.
        SPUtils.put("is_show_privacy_policy", false);
        AppInitManager.init();
        assertTrue(AppInitManager.mIsInit);
        assertTrue(MyApp.mIsShock);
        assertNotNull(FileUtils.FILTER_ALBUM_PATH);

        // The inputs change after the first run. mIsShock staying true and the path staying null
        // prove the second call skipped the work.
        SPUtils.put("shock_switch", false);
        FileUtils.FILTER_ALBUM_PATH = null;
        AppInitManager.init(); // second call does not redo the work
        assertTrue(MyApp.mIsShock);
        assertNull(FileUtils.FILTER_ALBUM_PATH);
    }

    @Test
    public void helpersClipboardRoundTripAndVersion() {
        // copyToClipboard reports true on success. After clearing, the content reads back as ""
        // rather than null.
        assertTrue(CommonUtils.copyToClipboard("film 7"));
        assertEquals("film 7", CommonUtils.getClipboardContent());
        CommonUtils.clearClipboard();
        assertEquals("", CommonUtils.getClipboardContent());
        assertEquals("1.0.0", CommonUtils.getVersionName());
        assertEquals(1000, CommonUtils.getVersionCode());
    }
}
