/*
 * Robolectric tests that run the app's server calls against a local stub HTTP server: the
 * home-screen heartbeat, the pro-status query on a connectivity change, the startup report, the
 * online parameters, and the return from a long background. setUp writes an online-params file,
 * starts the stub on port 0 (any free port) and points the SERVER_URL meta-data at that port
 * before any screen starts. Answers arrive on io threads, so the tests poll with await, which
 * sleeps and drains the main looper until a condition holds.
 */
package com.lm.lastroll.se;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.StubServer.*;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import com.lm.dvrecord.R;
import com.lm.lastroll.se.activity.*;
import com.lm.lastroll.se.utils.*;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import stubserver.StubServer;

/** The app's server calls against the stub server on a free loopback port (the app's SERVER_URL meta-data points at it). */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private File params;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Cleared so that AppInitManager.init does its setup again in this test.
        AppInitManager.mIsInit = false;
        HomeActivity.FILTER_NUM = "1";
        // The album path points to an empty folder that exists, so photo listing has a real, empty
        // directory to read.
        FileUtils.FILTER_ALBUM_PATH = tmp.newFolder().getPath();
        // Consent is marked as given, so init and the welcome screen do not stop at the privacy
        // dialog.
        SPUtils.put("is_show_privacy_policy", false);
        // ANDROID_ID d1 is the device id the stub counts requests by, as getCount(path, "d1")
        // shows.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "d1");
        params = tmp.newFile();
        // The first params list baidu, the app's channel, so isCheckingChannel becomes true once
        // they are loaded.
        Files.writeString(params.toPath(), "{\"checking_channels\":[\"vivo\",\"baidu\"]}");
        server = new StubServer(0, params.getPath());
        server.start();
        point(server.getPort());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void point(int port) {
        // This changes the package info's meta-data, which is what ManifestMetaData.getString
        // reads for SERVER_URL.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("SERVER_URL", "http://127.0.0.1:" + port + "/");
    }

    /** Runs main-thread work until done holds (answers come on io threads), at most ~5 s. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of 10 ms bound the wait to about 5 s. On timeout the loop ends quietly, and
        // the assert that follows reports the failure.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Idling runs work the io callbacks posted to the main thread, such as toasts sent
            // through MyApp.post.
            shadowOf(getMainLooper()).idle();
        }
    }

    private void connectivityChange() {
        // Sends the connectivity action as a broadcast; the idle after it delivers the broadcast
        // to registered receivers.
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(getMainLooper()).idle();
    }

    private String toastAfterQuery() throws InterruptedException {
        Robolectric.buildActivity(HomeActivity.class).setup();
        connectivityChange();
        // Waits for the first toast, because the query's answer arrives on another thread.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void connectivityChangeStoresProFromServerAndHomeSendsHeartbeat() throws Exception {
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Starting the home screen sends exactly one heartbeat for device d1.
        await(() -> server.getCount(PATH_HEART, "d1") == 1);
        assertEquals(1, server.getCount(PATH_HEART, "d1"));
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network makes this broadcast skip the query. The later check for exactly
        // one query body proves that no query was sent.
        shadowOf(cm).setActiveNetworkInfo(null);
        connectivityChange(); // no network (-1): no query
        shadowOf(cm).setActiveNetworkInfo(network);
        connectivityChange();
        // A default of true means the wait ends only once false has really been stored from the
        // server's answer.
        await(() -> !SPUtils.getBoolean("is_pro", true));
        assertFalse(SPUtils.getBoolean("is_pro", true));
        assertEquals(1, server.getBodies(PATH_QUERY_PRO).size());
        // setPaid makes the stub answer as paid, so the next change stores is_pro as true.
        server.setPaid(true);
        connectivityChange();
        await(() -> SPUtils.getBoolean("is_pro", false));
        assertTrue(SPUtils.getBoolean("is_pro", false));
    }

    @Test
    public void nonZeroBusCodeToastsBusMsgAndStoresNothing() throws Exception {
        // A second server on a free port answers every path with busCode 1, busMsg nope and vip
        // true.
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", x -> {
            byte[] b = "{\"busCode\":\"1\",\"busMsg\":\"nope\",\"vip\":true}".getBytes();
            x.sendResponseHeaders(200, b.length);
            x.getResponseBody().write(b);
            x.close();
        });
        other.start();
        point(other.getAddress().getPort());
        try {
            assertEquals("nope", toastAfterQuery());
            // With a null default, SPUtils.get reads through getString and gives null only when
            // the key is absent, so the vip value was not stored.
            assertNull(SPUtils.get("is_pro", null));
        } finally {
            other.stop(0);
        }
    }

    @Test
    public void stoppedServerToastsNetworkUnavailable() throws Exception {
        // With the stub stopped the connection fails, and the app shows the network-unavailable
        // toast.
        server.stop();
        assertEquals(app.getString(R.string.network_unavailable), toastAfterQuery());
    }

    @Test
    public void welcomeSendsStartupReportWithChannelAndVersion() throws Exception {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Starting the welcome screen sends one startup report for d1.
        await(() -> server.getCount(PATH_STARTUP_REPORT, "d1") == 1);
        assertEquals(1, server.getCount(PATH_STARTUP_REPORT, "d1"));
        String body = server.getBodies(PATH_STARTUP_REPORT).get(0);
        // The body is checked as JSON text for channel baidu and the app's version name, and it is
        // printed as the message if the check fails.
        assertTrue(body, body.contains("\"channel\":\"baidu\"")
                && body.contains("\"versionName\":\"" + CommonUtils.getVersionName() + "\""));
    }

    /** Serves json as the online params, loads them and waits until they are stored. */
    private boolean checkingAfterLoad(String json, Runnable load) throws Exception {
        // The stub was given this file's path, so rewriting the file changes what it serves on the
        // next request.
        Files.writeString(params.toPath(), json);
        load.run();
        // The wait needs the stored text to equal the served JSON exactly.
        await(() -> json.equals(SPUtils.getString("online_param", "")));
        assertEquals(json, SPUtils.getString("online_param", ""));
        return OnlineParamManager.isCheckingChannel();
    }

    @Test
    public void isCheckingChannelFollowsOnlineParams() throws Exception {
        assertFalse(OnlineParamManager.isCheckingChannel()); // nothing stored
        assertTrue(checkingAfterLoad("{\"checking_channels\":[\"vivo\",\"baidu\"]}", AppInitManager::init));
        assertFalse(checkingAfterLoad("{\"checking_channels\":[\"vivo\"]}", OnlineParamManager::loadOnlineParam));
        // "{}" has no checking_channels, so getAsJsonArray gives null and isCheckingChannel
        // returns false.
        assertFalse(checkingAfterLoad("{}", OnlineParamManager::loadOnlineParam));
    }

    @Test
    public void returnFromBackgroundAfter60sSendsHeartbeatAndLoadsParams() throws Exception {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        await(() -> server.getCount(PATH_HEART, "d1") == 1);
        home.pause().stop();
        // Reads the Application's private callback list to reach ActivityLifecycleCallbacksImp and
        // sets its mBackTime 61 s back, past 60 s, without really waiting.
        for (Object cb : (List<?>) ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks")) {
            if (cb instanceof ActivityLifecycleCallbacksImp) {
                ReflectionHelpers.setField(cb, "mBackTime", System.currentTimeMillis() - 61_000);
            }
        }
        AppInitManager.mIsInit = true;
        home.start();
        // The params first served list baidu, so isCheckingChannel turning true shows that the
        // return loaded them.
        await(OnlineParamManager::isCheckingChannel);
        assertTrue(OnlineParamManager.isCheckingChannel());
        // The count of two is the heartbeat from the first start plus one from the return to the
        // foreground.
        await(() -> server.getCount(PATH_HEART, "d1") == 2);
        assertEquals(2, server.getCount(PATH_HEART, "d1"));
    }
}
