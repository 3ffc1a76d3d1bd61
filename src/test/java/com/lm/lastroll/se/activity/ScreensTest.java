/*
 * Robolectric tests for the settings, about, web page and film catalogue screens, checking which
 * activity each tap starts and with what extras. Tests build screens with start() and press views
 * through click() or tap(); both idle the looper first, and tap() also returns and consumes the
 * next started intent. openGate() clears the CommonUtils click timestamp and re-enables
 * ButterKnife's static debouncing flag; it runs before each test and again between taps that must
 * be accepted.
 */
package com.lm.lastroll.se.activity;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.internal.DebouncingOnClickListener;
import com.lm.dvrecord.R;
import com.lm.lastroll.se.Show.DcrActivity;
import com.lm.lastroll.se.utils.CommonUtils;
import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

// System.currentTimeMillis() is real time here (the looper does not move it): the 700 ms tap gate is
// reset by reflection
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void openGate() throws Exception {
        set(CommonUtils.class, null, "mLastClickTime", 0L);
        set(DebouncingOnClickListener.class, null, "enabled", true);
    }

    /**
     * Sets a possibly private field by reflection; pass o as null for a static field.
     */
    static void set(Class<?> c, Object o, String name, Object v) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, v);
    }

    static <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    // ButterKnife's debouncing listener drops taps until its posted re-enable runs: idle first
    static void click(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
    }

    /**
     * Returns null when the tap started nothing; each started intent is returned only once.
     */
    static Intent tap(Activity a, int id) {
        click(a, id);
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Checks the intent targets WebViewActivity and carries the page string resource under
     * intent_web_html.
     */
    static void assertWeb(Activity a, Intent i, int page) {
        assertEquals(WebViewActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(a.getString(page), i.getStringExtra("intent_web_html"));
    }

    @Test
    public void setupEntriesOpenTheirTargetsBehindTheTapGate() throws Exception {
        SetupActivity a = start(SetupActivity.class, null);
        shadowOf(a.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE,
                ACCESS_COARSE_LOCATION, READ_PHONE_STATE, RECORD_AUDIO);
        Intent share = tap(a, R.id.ll_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("DV Record 1.0.0", send.getStringExtra(Intent.EXTRA_TEXT));
        openGate();
        assertEquals(AboutActivity.class.getName(), tap(a, R.id.ll_about).getComponent().getClassName());
        openGate();
        assertWeb(a, tap(a, R.id.ll_privacy), R.string.privacy_html);
        // a second tap within 700 ms starts nothing
        assertNull(tap(a, R.id.agreement));
        openGate();
        assertWeb(a, tap(a, R.id.agreement), R.string.user_agreement_html);
    }

    @Test
    public void aboutShowsVersionToastsChannelOnFiveQuickTitleTapsAndOpensAgreement() throws Exception {
        AboutActivity a = start(AboutActivity.class, null);
        assertEquals("v1.0.0_baidu", ((TextView) a.findViewById(R.id.tv_version)).getText().toString());
        // Taps 1 to 4 show nothing and tap 5 toasts; taps 6 to 9 add none; tap 10 restarts the
        // count uncounted, so taps 11 to 15 count 1 to 5 and tap 15 gives the second toast.
        for (int n = 1; n <= 15; n++) {
            // tap 10 comes 1 s after tap 9: it restarts the count and is not counted itself
            if (n == 10) set(AboutActivity.class, a, "mTitleNameLastClickTime", System.currentTimeMillis() - 1000);
            click(a, R.id.tv_title_name);
            assertEquals("tap " + n, n < 5 ? 0 : n < 15 ? 1 : 2, ShadowToast.shownToastCount());
        }
        // The latest toast shows the channel, the part of the version string after the underscore.
        assertEquals("baidu", ShadowToast.getTextOfLatestToast());
        assertWeb(a, tap(a, R.id.tv_user_agreement), R.string.user_agreement_html);
    }

    @Test
    public void webViewLoadsPageAndBackWalksHistoryThenCloses() {
        String page = "file:///android_asset/privacy.html";
        WebViewActivity a = start(WebViewActivity.class, new Intent().putExtra("intent_web_html", page));
        WebView web = a.findViewById(R.id.webView);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        // a link followed in the page (the shadow keeps history only when told)
        shadowOf(web).pushEntryToHistory(page);
        shadowOf(web).pushEntryToHistory("file:///android_asset/user_agreement.html");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertFalse(a.isFinishing());
        assertEquals(page, web.getOriginalUrl());
        // With no history left, this back closes the screen.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void everyFilmAreaAndButtonOpensDcrWithItsImage() {
        ReelClassifyActivity a = start(ReelClassifyActivity.class, null);
        // Each row holds a film's area id, its button id, and the image resource DcrActivity
        // should receive.
        int[][] films = {{R.id.dcrArea, R.id.goDCR, R.mipmap.ic_dcre}, {R.id.eightArea, R.id.go8mm, R.mipmap.ic_8mme},
                {R.id.vhsArea, R.id.goVHS, R.mipmap.ic_vhse}, {R.id.sixteenArea, R.id.go16mm, R.mipmap.ic_16mme},
                {R.id.kinoArea, R.id.goKINO, R.mipmap.ic_kinoe}, {R.id.eightRArea, R.id.go8R, R.mipmap.ic_8re},
                {R.id.classicArea, R.id.goClassic, R.mipmap.ic_classice}, {R.id.jvcArea, R.id.goJVC, R.mipmap.ic_jvce},
                {R.id.K388Area, R.id.goK388, R.mipmap.ic_k388e}, {R.id.b88Area, R.id.goB88, R.mipmap.ic_b88e},
                {R.id.f15eArea, R.id.goF15E, R.mipmap.ic_f15ee}, {R.id.r8Area, R.id.goR8, R.mipmap.ic_r8e}};
        for (int[] f : films) {
            for (int k = 0; k < 2; k++) {
                Intent i = tap(a, f[k]);
                // A second read of the next started activity is null, so one tap started exactly
                // one activity.
                assertNull(shadowOf(a).getNextStartedActivity()); // started once
                assertEquals(DcrActivity.class.getName(), i.getComponent().getClassName());
                assertEquals(f[2], i.getIntExtra("image_resource", 0));
            }
        }
        click(a, R.id.btn_b_main);
        assertTrue(a.isFinishing());
        // DcrActivity shows the image whose resource id arrives in image_resource.
        DcrActivity d = start(DcrActivity.class, new Intent().putExtra("image_resource", R.mipmap.ic_vhse));
        ImageView example = d.findViewById(R.id.example);
        assertEquals(R.mipmap.ic_vhse, shadowOf(example.getDrawable()).getCreatedFromResId());
    }
}
