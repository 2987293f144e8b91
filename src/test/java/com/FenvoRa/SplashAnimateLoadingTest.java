/*
 * Robolectric tests of the SplashAnimateLoading activity. A local HTTP server serves a settings
 * page and Data.addr points at it. Each load launches the activity and waits for a new log entry
 * under the tag "result". The tests then check the next screen, the loading circle, how json pairs
 * reach SettingsClasse, and the update dialog.
 */
package com.FenvoRa;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.util.function.BooleanSupplier;
import managedata.resultact.NBabe01_Splash;
import managedata.resultact.control.Control;
import managedata.resultact.utils.Data;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SplashAnimateLoadingTest {
    private HttpServer server;
    private String page;

    @Before
    public void servePage() throws Exception {
        // This default page is read relative to the working directory. The handler reads the field
        // on each request, so load can change the answer.
        page = Files.readString(Path.of("stubs/settings.txt"));
        // Port 0 lets the system pick a free port, which is then read back into Data.addr.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(page.getBytes());
            exchange.close();
        });
        server.start();
        Data.addr = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // A fresh Control keeps settings from an earlier test out of this one.
        Data.control = new Control();
    }

    @After
    public void stopPage() {
        server.stop(0);
    }

    private static SplashAnimateLoading launch() {
        return Robolectric.buildActivity(SplashAnimateLoading.class).setup().get();
    }

    private SplashAnimateLoading load(String page) throws Exception {
        this.page = page;
        // Counting entries first makes the wait end only on an answer logged for this launch.
        int answers = ShadowLog.getLogsForTag("result").size();
        SplashAnimateLoading splash = launch();
        idleUntil(() -> ShadowLog.getLogsForTag("result").size() > answers);
        return splash;
    }

    private static void idleUntil(BooleanSupplier done) throws Exception {
        for (int i = 0; !done.getAsBoolean(); i++) {
            // Fails after 500 polls of 20 ms each, about ten seconds. Idling the main looper lets
            // posted callbacks, such as the HTTP result, run.
            assertTrue(i < 500);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private static int percent(SplashAnimateLoading splash) {
        // Reads the stub view's private field by reflection, so renaming that field breaks these
        // tests.
        return ReflectionHelpers.getField(splash.findViewById(R.id.circle_loading_view), "percent");
    }

    private static void assertOpensNextScreen(SplashAnimateLoading splash) {
        // Moves the main looper clock on nine seconds, so tasks posted with delays up to then run.
        ShadowLooper.idleMainLooper(9, SECONDS);
        assertEquals(NBabe01_Splash.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launchShowsCircleAndOpensNextScreenAfterStubPageOrNoPage() throws Exception {
        SplashAnimateLoading splash = load(page);
        assertEquals(splash.getComponentName(),
                splash.getPackageManager().getLaunchIntentForPackage("com.FenvoRa").getComponent());
        assertEquals("Loading please wait..", ShadowToast.getTextOfLatestToast());
        assertOpensNextScreen(splash);
        // With the server gone no page arrives, yet a new launch must still open the next screen.
        // An activity destroyed right after setup must start nothing.
        server.stop(0);
        SplashAnimateLoading closed = Robolectric.buildActivity(SplashAnimateLoading.class).setup().destroy().get();
        assertOpensNextScreen(launch());
        assertNull(shadowOf(closed).getNextStartedActivity());
    }

    @Test
    public void circleFillsOnUiThreadAndResets() throws Exception {
        SplashAnimateLoading splash = launch();
        // The main looper is not idled during the sleep, so percent staying 0 shows that progress
        // is applied only on the UI thread.
        Thread.sleep(2000);
        assertEquals(0, percent(splash));
        idleUntil(() -> percent(splash) == 100);
        splash.resetLoading();
        assertEquals(0, percent(splash));
    }

    @Test
    public void lastPairReachesSettingsClasseAndPageWithoutPairKeepsIt() throws Exception {
        // The page has two json#...#json pairs. The expected 7, true and w.json show that the
        // values of the second, last pair are kept.
        load("json#{'babe_interval_ads':'1'}#json, json#{'babe_interval_ads':'7','babe_dbwallp':'TRUE',"
                + "'babe_linkdbwalp':'w.json'}#x#json");
        assertEquals(7, SettingsClasse.interstitialFrequence);
        assertTrue(SettingsClasse.isOnlineDB);
        assertEquals("w.json", SettingsClasse.wallpaperDataBase);
        Control loaded = Data.control;
        load("no pair");
        // A page with no pair must leave the very same Control object in place.
        assertSame(loaded, Data.control);
    }

    @Test
    public void crossPromoteAsksForUpdate() throws Exception {
        SplashAnimateLoading splash = load("json#{'babe_cross_promote':'TRUE','babe_link_cross_promote':'a.b'}#json");
        ShadowLooper.idleMainLooper(9, SECONDS);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Reminder for this app is obsolete, please update app.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The dialog stays open after back is pressed, so it is not cancelable; only the positive
        // button closes it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent market = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The babe_link_cross_promote value a.b becomes the package id.
        assertEquals("market://details?id=a.b", market.getDataString());
        assertFalse(dialog.isShowing());
    }
}
