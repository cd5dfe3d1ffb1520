/*
 * Runs ClassMe against a local HTTP server under Robolectric and checks what it stores, lists and
 * shows. The server answers from the static answers map by request path, and the JVM's HTTP proxy
 * settings route ClassMe's plain-http calls to it. Each test fills the map, calls a ClassMe method
 * and idles the main looper until the result is visible. It then inspects preferences,
 * ClassMe.iriblist or the dialogs Robolectric recorded. Shared static state (answers, answered,
 * iriblist) is reset before each test.
 */
package ir.pelmetra.onlinetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import ir.pelmetra.onlinetv.models.IRIB;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ClassMeTest {
    static final String PACKAGE_PATH = "/app_panel/api/get_package_name/";
    static final String POSTS_PATH = "/app_panel/api/get_recent_posts/";
    static final String IRIB_PATH = "/api/jsonws/channelcategory/get-child";
    static final String REFUSED = "{\"message\":\"Oops, API Key is Incorrect!\"}";
    /**
     * Keyed by request path alone, without host or query; a path with no entry gets {} and status
     * 404.
     */
    static final Map<String, String> answers = new HashMap<>();
    /**
     * Counts finished responses and is bumped only after the body is written and closed, so
     * waiting on it means the client can read the whole answer.
     */
    static final AtomicInteger answered = new AtomicInteger();
    static HttpServer server;

    ClassMe classMe;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the OS pick a free port; the second 0 asks for the default backlog.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A proxied request carries the full URL, and getPath keeps just the path, so the same
            // keys match whatever host ClassMe names.
            String body = answers.get(exchange.getRequestURI().getPath());
            byte[] bytes = (body == null ? "{}" : body).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
            answered.incrementAndGet();
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void setUp() {
        answers.clear();
        answered.set(0);
        // iriblist is static, so without this, entries would carry over from an earlier test.
        ClassMe.iriblist.clear();
        // A fresh, set-up activity each time; "test_prefs" is the folder name that the assertions
        // read back with ReadPref_folder.
        classMe = new ClassMe(Robolectric.buildActivity(Activity.class).setup().get(), "test_prefs");
    }

    /**
     * Polls up to 250 times, 20 ms apart (about 5 s), running queued main-looper work each round
     * so that results posted back to the UI thread take effect. It does not fail on timeout and
     * leaves that to the assertions that follow. It idles once more at the end for work posted
     * after the last check.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the answers and a little longer, for a job whose answer should show nothing. */
    static void idleAfterAnswers(int count) throws InterruptedException {
        idleUntil(() -> answered.get() >= count);
        // After the expected answers, keeps idling for 500 ms so that a dialog which should not
        // appear has had time to, and the later count assertion means something.
        long end = System.currentTimeMillis() + 500;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    static int shownDialogs() {
        return ShadowDialog.getShownDialogs().size();
    }

    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The security dialog is told apart by its fixed title and by refusing to be cancelled.
     */
    static void assertSecurityError(AlertDialog dialog) {
        assertEquals("خطا", shadowOf(dialog).getTitle().toString());
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void validateShowsTheErrorUnlessThePanelNamesThisPackage() throws Exception {
        // Three rounds share one counter: a refusal message and then a different package name must
        // each add a dialog, and the matching name must add none.
        answers.put(PACKAGE_PATH, REFUSED);
        classMe.validate();
        idleUntil(() -> shownDialogs() == 1);
        assertSecurityError(latestDialog());

        answers.put(PACKAGE_PATH, "{\"package_name\":\"com.other.app\"}");
        classMe.validate();
        idleUntil(() -> shownDialogs() == 2);
        assertSecurityError(latestDialog());

        answers.put(PACKAGE_PATH, "{\"package_name\":\"ir.pelmetra.onlinetv\"}");
        classMe.validate();
        // answered is not reset between rounds, so 3 means the third round's response has arrived.
        idleAfterAnswers(3);
        assertEquals(2, shownDialogs());
    }

    @Test
    public void getConfigStoresThePostsForTheUpdateCheck() throws Exception {
        // One post carries every field the update check reads, each with a distinct value so that
        // a swapped key would show.
        answers.put(POSTS_PATH, "{\"posts\":[{\"fcm_Status\":\"1\",\"Pushe_Status\":\"0\",\"ForceUpdate\":\"1\","
                + "\"package_name\":\"ir.pelmetra.onlinetv\",\"GooglePlay_Update_Ver\":\"2.5\",\"Bazaar_Update_Ver\":\"2.6\","
                + "\"Myket_Update_Ver\":\"2.7\",\"IranApps_Update_Ver\":\"2.8\",\"GooglePlay_Update_Link\":\"http://g\","
                + "\"Bazaar_Update_Link\":\"http://b\",\"Myket_Update_Link\":\"http://m\",\"IranApps_Update_Link\":\"http://i\"}]}");
        classMe.GetConfig();
        // Waits for Pushe_Status, which is taken as the sign that the stored values are in.
        idleUntil(() -> !classMe.ReadPref_folder("test_prefs", "Pushe_Status", "").isEmpty());
        // Status flags are expected as the hashCode of "true" or "false": "1" gives
        // "true".hashCode(), which is 3569038, and "0" gives "false".hashCode(), which is
        // 97196323.
        String[][] stored = {{"ForceUpdate", "1"}, {"package_name", "ir.pelmetra.onlinetv"},
                {"GooglePlay_Update_Ver", "2.5"}, {"Bazaar_Update_Ver", "2.6"}, {"Myket_Update_Ver", "2.7"},
                {"IranApps_Update_Ver", "2.8"}, {"GooglePlay_Update_Link", "http://g"}, {"Bazaar_Update_Link", "http://b"},
                {"Myket_Update_Link", "http://m"}, {"IranApps_Update_Link", "http://i"},
                {"fcm_Status", String.valueOf("true".hashCode())}, {"Pushe_Status", String.valueOf("false".hashCode())}};
        for (String[] pair : stored) {
            assertEquals(pair[0], pair[1], classMe.ReadPref_folder("test_prefs", pair[0], ""));
        }

        // A refusal on the posts path must give the same security dialog; it is the first dialog
        // in this test, hence 1.
        answers.put(POSTS_PATH, REFUSED);
        classMe.GetConfig();
        idleUntil(() -> shownDialogs() == 1);
        assertSecurityError(latestDialog());
    }

    @Test
    public void chekUpdateOffersANewerGooglePlayVersionUntilDismissed() {
        // No idling here: the test expects the check to read preferences and show its dialog
        // straight away.
        classMe.SetPref_folder("test_prefs", "GooglePlay_Update_Ver", "2.5.0");
        classMe.ChekUPdate();
        assertEquals(1, shownDialogs());
        AlertDialog dialog = latestDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("2.5.0"));
        assertTrue(shadowOf(dialog).isCancelable());
        // The neutral button stands for dismissal. After it, the dismissed version is expected
        // under UpdateGooglePlay, and a repeat check for 2.5.0 must stay silent.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2.5.0", classMe.ReadPref_folder("test_prefs", "UpdateGooglePlay", ""));
        classMe.ChekUPdate();
        assertEquals(1, shownDialogs());

        // A higher version with ForceUpdate "1" must show again despite the stored dismissal, and
        // this time the dialog cannot be cancelled.
        classMe.SetPref_folder("test_prefs", "GooglePlay_Update_Ver", "3.0");
        classMe.SetPref_folder("test_prefs", "ForceUpdate", "1");
        classMe.ChekUPdate();
        assertEquals(2, shownDialogs());
        assertFalse(shadowOf(latestDialog()).isCancelable());
    }

    @Test
    public void chekUpdateShowsNothingForAnOlderVersionOrAnotherMarket() {
        // None of these lower versions may prompt, whatever their part counts.
        for (String version : new String[] {"2.4.0", "2.4", "2.3.10", "1.9"}) {
            classMe.SetPref_folder("test_prefs", "GooglePlay_Update_Ver", version);
            classMe.ChekUPdate();
        }
        // Only the Google Play key is expected to matter: even 9.0 under the other markets' keys
        // must show nothing.
        classMe.SetPref_folder("test_prefs", "Bazaar_Update_Ver", "9.0");
        classMe.SetPref_folder("test_prefs", "Myket_Update_Ver", "9.0");
        classMe.SetPref_folder("test_prefs", "IranApps_Update_Ver", "9.0");
        classMe.ChekUPdate();
        assertEquals(0, shownDialogs());
    }

    @Test
    public void getIribFillsTheListFromCategoriesZeroToTwoOnce() throws Exception {
        // Three categories of one channel each, tagged a, b and c through the category helper.
        answers.put(IRIB_PATH, "{\"categories\":[" + category("a") + "," + category("b") + "," + category("c") + "]}");
        classMe.getIRIB();
        idleUntil(() -> ClassMe.iriblist.size() == 3);
        List<IRIB> list = ClassMe.iriblist;
        assertEquals(3, list.size());
        // The expected order is categories 0, 2 and then 1, so list entry two comes from c;
        // category_name holds the index as text.
        String[][] expected = {{"0", "a"}, {"2", "c"}, {"1", "b"}};
        for (int i = 0; i < 3; i++) {
            IRIB irib = list.get(i);
            String name = expected[i][1];
            assertEquals(expected[i][0], irib.getCategory_name());
            assertEquals("id-" + name, irib.getChannel_id());
            assertEquals("name-" + name, irib.getChannel_name());
            assertEquals("image-" + name, irib.getChannel_image());
            assertEquals("url-" + name, irib.getChannel_url());
            assertEquals("about-" + name, irib.getChannel_description());
        }

        // A second call must leave the list at three, neither duplicating nor clearing it;
        // idleAfterAnswers(2) also covers the case where it makes a second request.
        classMe.getIRIB();
        idleAfterAnswers(2);
        assertEquals(3, ClassMe.iriblist.size());
    }

    /**
     * Builds one category whose only channel has every field prefixed by the name. For example,
     * "a" gives channelId "id-a" and vfile "url-a", and the test expects the latter as
     * channel_url.
     */
    static String category(String name) {
        return "{\"channels\":[{\"channelId\":\"id-" + name + "\",\"channelName\":\"name-" + name + "\",\"image\":\"image-"
                + name + "\",\"vfile\":\"url-" + name + "\",\"description\":\"about-" + name + "\"}]}";
    }

    @Test
    public void md5GivesTheHexDigest() {
        // The well-known MD5 of "abc", as 32 lowercase hex digits.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", ClassMe.md5("abc"));
    }

    @Test
    public void mainActivitySetsTheJobsGoing() throws Exception {
        // With both panel paths refused and channels available, starting the activity must give
        // exactly two dialogs, both the security error, and a full channel list.
        answers.put(PACKAGE_PATH, REFUSED);
        answers.put(POSTS_PATH, REFUSED);
        answers.put(IRIB_PATH, "{\"categories\":[" + category("a") + "," + category("b") + "," + category("c") + "]}");
        Robolectric.buildActivity(MainActivity.class).setup();
        idleUntil(() -> shownDialogs() == 2 && ClassMe.iriblist.size() == 3);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertSecurityError((AlertDialog) dialog);
        }
        assertEquals(3, ClassMe.iriblist.size());
    }
}
