/*
 * Robolectric tests for the photo gallery grid, its delete mode and the full-screen viewer, all
 * run against files created in a temporary folder that setUp makes the album path. Each test
 * creates media files with chosen modification times. It opens PhotoActivity through open(), which
 * waits until the adapter count and the grid or empty view match the expected state, then drives
 * it with tap(), which reopens the click gate and drains the main looper. PhotoIntentData is the
 * static state that carries the list and clicked position into BigPicActivity, so setUp clears it
 * before every test.
 */
package com.lm.lastroll.se.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.lm.dvrecord.R;
import com.lm.lastroll.se.adapter.PhotoAdapter;
import com.lm.lastroll.se.entity.PhotoBean;
import com.lm.lastroll.se.utils.CommonUtils;
import com.lm.lastroll.se.utils.FileUtils;
import com.lm.lastroll.se.utils.PhotoIntentData;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Gallery grid, delete and viewer. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * Gives each test a fresh empty root that is deleted afterwards; it serves both as the album
     * that is scanned and as the place where test files are created.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private PhotoActivity act;
    private PhotoAdapter ad;

    @Before
    public void setUp() {
        // This is a static field, so it must be set before the activity is built for the gallery
        // to scan only this test's files.
        FileUtils.FILTER_ALBUM_PATH = tmp.getRoot().getPath();
        // The list and position are static and survive between tests; clearing them keeps an
        // earlier test's data out of the viewer.
        PhotoIntentData.clear();
        // Grants storage up front so the activity does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Takes the time in seconds and stores it in milliseconds; the grid orders items by this
     * value, so tests pick times to fix the order.
     */
    private File file(String name, long sec) throws Exception {
        File f = tmp.newFile(name);
        f.setLastModified(sec * 1000);
        return f;
    }

    /**
     * Polls up to 250 times with a 20 ms sleep (about 5 s), idling the main looper each round so
     * that results posted from background loading get delivered; the final assert fails the test
     * if the condition never held.
     */
    private static void await(BooleanSupplier c) throws Exception {
        for (int i = 0; i < 250 && !c.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(c.getAsBoolean());
    }

    /** Taps past CommonUtils' 700 ms gate (it reads the real clock in app code). */
    private static void tap(View v) {
        // The gate compares against this static timestamp, so zero makes every tap look far apart
        // from the last.
        ReflectionHelpers.setStaticField(CommonUtils.class, "mLastClickTime", 0L);
        // performClick returns true only when a click listener is attached, so this also checks
        // that the view is wired.
        assertTrue(v.performClick());
        shadowOf(getMainLooper()).idle();
    }

    private void open(int expected) throws Exception {
        act = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        ad = (PhotoAdapter) ((GridView) act.findViewById(R.id.gridView)).getAdapter();
        // With expected 0 the empty-state view nullVideo must be visible; otherwise the grid must
        // be.
        await(() -> ad.getCount() == expected && act.findViewById(expected > 0 ? R.id.gridView : R.id.nullVideo).getVisibility() == View.VISIBLE);
    }

    private View cell(int pos) {
        // A null convertView makes the adapter inflate and bind a fresh cell; binding has side
        // effects that the paging test relies on.
        return ad.getView(pos, null, act.findViewById(R.id.gridView)).findViewById(R.id.rl_item);
    }

    private List<String> paths() {
        List<String> l = new ArrayList<>();
        for (PhotoBean b : ad.getAllItem()) l.add(b.filePath);
        return l;
    }

    @Test
    public void gridListsMediaNewestFirstWithVideoDuration() throws Exception {
        // Times 1000, 3000 and 2000 s give the order v, c, a; note.txt is newest but is not media,
        // so the expected count stays 3.
        File a = file("a.jpg", 1000), v = file("v.mp4", 3000), c = file("c.png", 2000);
        file("note.txt", 4000);
        // A duration of 65000 ms is 65 s, which is why the cell shows 01:05.
        ShadowMediaMetadataRetriever.addMetadata(v.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        open(3);
        assertEquals(Arrays.asList(v.getPath(), c.getPath(), a.getPath()), paths());
        View cell = cell(0);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.ll_video).getVisibility());
        assertEquals("01:05", ((TextView) cell.findViewById(R.id.tv_time)).getText().toString());
        assertEquals(View.GONE, cell(1).findViewById(R.id.ll_video).getVisibility());
    }

    @Test
    public void moreThanAPageLoadsTheRestWhenLastCellIsBound() throws Exception {
        // p0 through p24 get times 1000 to 1024 s, so p24 comes first and p0 comes last.
        for (int i = 0; i < 25; i++) file("p" + i + ".jpg", 1000 + i);
        // The first load stops at a page of 20 even though 25 files exist.
        open(20);
        // Binding position 19, the last cell of the first page, is what loads the other 5.
        cell(19);
        await(() -> ad.getCount() == 25);
        assertTrue(paths().get(24).endsWith("p0.jpg"));
    }

    @Test
    public void emptyFolderShowsNullVideo() throws Exception {
        open(0);
        assertEquals(View.GONE, act.findViewById(R.id.gridView).getVisibility());
    }

    @Test
    public void deleteSelectedAfterConfirm() throws Exception {
        // more than a page: the grid refills from the count left after the removal
        List<File> all = new ArrayList<>();
        // 26 files added newest first (p25 down to p0), so list order equals grid order.
        for (int i = 25; i >= 0; i--) all.add(file("p" + i + ".jpg", 1000 + i));
        // Removing index 0 takes p25, and then index 1 of the shifted list takes p23; these sit at
        // grid positions 0 and 2, and all keeps the 24 files expected to remain.
        File a = all.remove(0), c = all.remove(1);
        open(20);
        // The title's right button switches the grid into edit mode.
        tap(act.findViewById(R.id.tv_title_right));
        assertEquals(View.VISIBLE, act.findViewById(R.id.ll_edit_layout).getVisibility());
        // Delete with nothing selected must toast and must not open the confirm dialog.
        tap(act.findViewById(R.id.rl_delete));
        assertEquals(act.getString(R.string.please_select_a_photo), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        tap(cell(0));
        tap(cell(2));
        tap(act.findViewById(R.id.rl_delete));
        assertEquals(act.getString(R.string.delete_photo_tip), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // 26 minus 2 deleted is 24; seeing 24 rather than a page of 20 shows the grid refills from
        // the remaining count.
        await(() -> ad.getCount() == 24);
        assertFalse(a.exists() || c.exists());
        List<String> left = new ArrayList<>();
        for (File f : all) left.add(f.getPath());
        assertEquals(left, paths());
    }

    @Test
    public void cellOpensViewerAtItemAndShareSendsThatFile() throws Exception {
        file("a.jpg", 1000);
        File b = file("b.mp4", 2000);
        file("c.jpg", 3000);
        open(3);
        // Times 3000, 2000 and 1000 s put b.mp4 at position 1.
        tap(cell(1));
        Intent it = shadowOf(act).getNextStartedActivity();
        assertEquals(BigPicActivity.class.getName(), it.getComponent().getClassName());
        assertEquals(1, PhotoIntentData.getClickPos());
        // The intent only names the activity; the list and position reach the viewer through
        // PhotoIntentData.
        BigPicActivity big = Robolectric.buildActivity(BigPicActivity.class, it).setup().get();
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) big.findViewById(R.id.viewPager)).getCurrentItem());
        tap(big.findViewById(R.id.rl_share));
        Intent ch = shadowOf(big).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, ch.getAction());
        Intent send = ch.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(b), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void viewerDeletesCurrentPageAndClosesAfterTheLast() throws Exception {
        File a = file("a.jpg", 1000), b = file("b.jpg", 2000);
        List<PhotoBean> list = new ArrayList<>();
        for (File f : new File[]{a, b}) {
            PhotoBean p = new PhotoBean();
            p.filePath = f.getPath();
            list.add(p);
        }
        // Position 1 opens the viewer on b, the second item.
        PhotoIntentData.setListData(list, 1);
        Activity big = Robolectric.buildActivity(BigPicActivity.class).setup().get();
        // b is deleted first as the current page, then a; only the deletion of the last item
        // finishes the activity.
        for (File f : new File[]{b, a}) {
            tap(big.findViewById(R.id.rl_delete));
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
            assertFalse(f.exists());
            assertEquals(f == a, big.isFinishing());
        }
    }
}
