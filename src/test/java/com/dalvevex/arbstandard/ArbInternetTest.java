/*
 * Drives ArbInternet's static helpers inside a Robolectric activity and checks what they hand to
 * the system: started intents, dialogs, network state read from a shadow connectivity manager, and
 * requests received by a local HTTP server. next() consumes started intents oldest first, so each
 * expected screen must be read before the next check, and a null from next() shows that nothing
 * was started. Failures are checked through the newest line of ArbGlobal's log.
 */
package com.dalvevex.arbstandard;

import static android.content.Intent.ACTION_CHOOSER;
import static android.content.Intent.ACTION_SEND;
import static android.content.Intent.ACTION_SEND_MULTIPLE;
import static android.content.Intent.ACTION_VIEW;
import static android.content.Intent.EXTRA_EMAIL;
import static android.content.Intent.EXTRA_INTENT;
import static android.content.Intent.EXTRA_STREAM;
import static android.content.Intent.EXTRA_SUBJECT;
import static android.content.Intent.EXTRA_TEXT;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.function.BiFunction;

@RunWith(RobolectricTestRunner.class)
public class ArbInternetTest {
    /**
     * The store page link that shareText appends after a dashed line when its last argument is
     * true.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.dalvevex.dictionary";
    private Activity activity;
    /**
     * Filled by the server from serve(): slot 0 holds the request method and Content-Type header,
     * slot 1 the body; each request overwrites both.
     */
    private final String[] received = new String[2];

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume, so it can start activities
        // and show dialogs.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Removes and returns the oldest intent the activity started that has not been read yet; null
     * when none is left.
     */
    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The sharing helpers wrap their intent in a chooser; this unwraps EXTRA_INTENT and checks its
     * MIME type.
     */
    private Intent chosen(String type) {
        Intent chooser = next();
        assertEquals(ACTION_CHOOSER, chooser.getAction());
        Intent intent = chooser.getParcelableExtra(EXTRA_INTENT);
        assertEquals(type, intent.getType());
        return intent;
    }

    private void viewed(String uri) {
        Intent intent = next();
        assertEquals(ACTION_VIEW, intent.getAction());
        assertEquals(uri, intent.getDataString());
    }

    /**
     * getMes joins entries with newlines, so the text after the last newline is the newest entry.
     */
    private static String lastMes() {
        String log = ArbGlobal.getMes();
        return log.substring(log.lastIndexOf('\n') + 1);
    }

    @Test
    public void sharingStartsTheChooserWithTheRightTypeAndExtras() throws Exception {
        // Subject and body are joined by one newline. With only blanks and the store flag set,
        // nothing is started. An empty subject leaves the body first, followed by the dashed line
        // and the store link.
        ArbInternet.shareText(activity, "Subj", "Body");
        Intent intent = chosen("text/plain");
        assertEquals(ACTION_SEND, intent.getAction());
        assertEquals("Subj\nBody", intent.getStringExtra(EXTRA_TEXT));
        ArbInternet.shareText(activity, " ", " ", true);
        assertNull(next());
        ArbInternet.shareText(activity, "", "Body", true);
        assertEquals("Body\n----------------------\n" + STORE, chosen("text/plain").getStringExtra(EXTRA_TEXT));
        // shareHTML sends plain text: tags are stripped and the entity is decoded.
        ArbInternet.shareHTML(activity, "<b>Hi</b> &amp; bye");
        assertEquals("Hi & bye", chosen("text/plain").getStringExtra(EXTRA_TEXT));

        // Robolectric's MimeTypeMap starts empty, and this mapping lets the helpers resolve png.
        // The calls below pass both PNG and png and expect the same type, so the extension is
        // matched regardless of case.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
        File folder = activity.getCacheDir(), file = new File(folder, "a.png");
        assertTrue(file.createNewFile());
        // The expected stream is a plain file uri of the path, not a content uri.
        Uri uri = Uri.parse("file://" + file.getPath());
        ArbInternet.shareFile(activity, folder, "a.png", "PNG", "note", false);
        intent = chosen("image/png");
        assertEquals("note", intent.getStringExtra(EXTRA_TEXT));
        assertEquals(uri, intent.getParcelableExtra(EXTRA_STREAM));
        // A null folder makes the name a full path, and an empty text leaves EXTRA_TEXT out.
        ArbInternet.shareFile(activity, null, file.getPath(), "png", "", true);
        assertFalse(chosen("image/png").hasExtra(EXTRA_TEXT));
        ArbInternet.shareFile(activity, file, "PNG");
        assertEquals(uri, chosen("image/png").getParcelableExtra(EXTRA_STREAM));
        // With several names the intent starts directly as ACTION_SEND_MULTIPLE with no chooser,
        // and a name whose file is missing is left out of the stream list.
        ArbInternet.shareFile(activity, folder, new String[]{"a.png", "no.png"}, "png", "two", false);
        intent = next();
        assertEquals(ACTION_SEND_MULTIPLE, intent.getAction());
        assertEquals("image/png", intent.getType());
        assertEquals("two", intent.getStringExtra(EXTRA_TEXT));
        assertEquals(java.util.List.of(uri), intent.getParcelableArrayListExtra(EXTRA_STREAM));
        ArbInternet.shareFile(activity, folder, "no.png", "png", "x", false);
        ArbInternet.shareFile(activity, new File(folder, "no.png"), "png");
        assertNull(next());

        // Robolectric has no media store: its first insert is row 1, and this stream stands in for the file
        Uri image = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        shadowOf(activity.getContentResolver()).registerOutputStream(image, jpeg);
        // The bitmap is written as JPEG into the registered stream, and that media row's uri is
        // what gets shared.
        ArbInternet.shareImage(activity, Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        assertEquals(image, chosen("image/jpeg").getParcelableExtra(EXTRA_STREAM));
        assertTrue(jpeg.size() > 0);
    }

    @Test
    public void openingThingsStartsTheirScreens() throws Exception {
        // A url without a scheme gets http prepended, while one with https in any case is kept as
        // given.
        ArbInternet.openURL(activity, "example.com/x");
        viewed("http://example.com/x");
        ArbInternet.openURL(activity, "Https://example.com");
        viewed("Https://example.com");
        ArbInternet.openYoutube(activity, "abc123");
        viewed("https://www.youtube.com/watch?v=abc123");
        ArbInternet.buyApp(activity);
        viewed("market://details?id=com.dalvevex.dictionary.pro");
        ArbInternet.openWhatsApp(activity, "15551234");
        viewed("https://wa.me/15551234");
        ArbInternet.sendSMS(activity, "15551234");
        viewed("sms:15551234");
        ArbInternet.learnSpeech(activity);
        viewed("http://www.vendor-site.example/web/prog/learn_speech.php");

        // runApp resolves an installed package to its launch component, whose class name is
        // checked; an unknown package starts nothing instead of throwing.
        ArbInternet.runApp(activity, "com.dalvevex.dictionary");
        assertEquals("com.dalvevex.dictionary.Main", next().getComponent().getClassName());
        ArbInternet.runApp(activity, "com.not.installed");
        assertNull(next());

        // The dialog names the file. Its neutral button opens the player's market page, and its
        // negative button starts nothing.
        ArbInternet.openAppDialog(activity, "Song.mp3", "com.player");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Song.mp3 run you need to install the player?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // The button's click reaches its listener through a message on the main looper, so the
        // looper must be idled before next() sees the intent.
        ShadowLooper.idleMainLooper();
        viewed("market://details?id=com.player");
        ArbInternet.openAppDialog(activity, "Song.mp3", "com.player");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(next());

        // sendEmail goes through a chooser with the rfc822 type, the address as a one-element
        // array, and a fixed subject.
        ArbInternet.sendEmail(activity, "me@example.com");
        Intent intent = chosen("message/rfc822");
        assertEquals(ACTION_SEND, intent.getAction());
        assertArrayEquals(new String[]{"me@example.com"}, intent.getStringArrayExtra(EXTRA_EMAIL));
        assertEquals("Question", intent.getStringExtra(EXTRA_SUBJECT));

        File file = new File(activity.getCacheDir(), "a.pdf");
        assertTrue(file.createNewFile());
        // openFile views the existing file's file uri through a chooser; a missing path starts
        // nothing, even with the last flag set.
        ArbInternet.openFile(activity, activity.getCacheDir(), "a.pdf", "application/pdf", false);
        intent = chosen("application/pdf");
        assertEquals(ACTION_VIEW, intent.getAction());
        assertEquals(Uri.fromFile(file), intent.getData());
        ArbInternet.openFile(activity, null, file.getPath() + "x", "application/pdf", true);
        assertNull(next());

        // without a store app, the store's web page
        shadowOf(activity.getApplication()).checkActivities(true);
        // With checkActivities on, startActivity throws for any intent that nothing resolves, so
        // the market intent fails and only this registered web intent can open.
        Intent web = new Intent(ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.x"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        ArbInternet.openApp(activity, "com.x");
        viewed(web.getDataString());
    }

    /**
     * Builds a network record whose detailed state has the same name as the coarse state, with
     * subtype 0 and marked available.
     */
    private static NetworkInfo network(NetworkInfo.State state, int type) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.valueOf(state.name()), type, 0, true, state);
    }

    @Test
    public void theNetworkStateComesFromTheConnectivityState() throws Exception {
        ShadowConnectivityManager connectivity = shadowOf(activity.getSystemService(ConnectivityManager.class));
        // Only a CONNECTED record counts: wifi that is still connecting reads as false, and a null
        // record reads as false rather than failing.
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(NetworkInfo.State.CONNECTING, ConnectivityManager.TYPE_WIFI));
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(NetworkInfo.State.DISCONNECTED, ConnectivityManager.TYPE_MOBILE));
        ArbInternet.StateInternet state = ArbInternet.getStateInternet(activity);
        assertTrue(state.IsWifi);
        assertFalse(state.IsMobile);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(NetworkInfo.State.CONNECTED, ConnectivityManager.TYPE_MOBILE));
        state = ArbInternet.getStateInternet(activity);
        assertFalse(state.IsWifi);
        assertTrue(state.IsMobile);

        // isNetworkAvailable looks only at the active network and is true only when it is
        // connected.
        connectivity.setActiveNetworkInfo(network(NetworkInfo.State.CONNECTED, ConnectivityManager.TYPE_WIFI));
        assertTrue(ArbInternet.isNetworkAvailable(activity));
        connectivity.setActiveNetworkInfo(network(NetworkInfo.State.CONNECTING, ConnectivityManager.TYPE_WIFI));
        assertFalse(ArbInternet.isNetworkAvailable(activity));
        connectivity.setActiveNetworkInfo(null);
        assertFalse(ArbInternet.isNetworkAvailable(activity));

        int port;
        // Port 0 lets the system pick a free port. While the socket is open the check connects.
        // After it closes, the same port refuses, and the newest log entry is the error code
        // alone, with no exception text.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = server.getLocalPort();
            assertTrue(ArbInternet.checkOpenPort(activity, "127.0.0.1", port));
        }
        assertFalse(ArbInternet.checkOpenPort(activity, "127.0.0.1", port));
        assertEquals(ArbMessage.Error080, lastMes());
    }

    /** A server on this machine that records the method, content type and body it gets. */
    private HttpServer serve() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received[0] = exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type");
            received[1] = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The reply's lines carry surrounding spaces and both CRLF and LF endings, so the
            // checks can see that the fetch helpers trim each line and end every line with one
            // newline.
            byte[] answer = "  one  \r\nTwo\n".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        return server;
    }

    /**
     * Against a stopped server both fetch calls return an empty string. With isRecordError false
     * the log must stay the same; with it true the newest entry starts with the error code and a
     * colon.
     */
    private static void refused(String url, BiFunction<String, Boolean, String> fetch) {
        String before = ArbGlobal.getMes();
        assertEquals("", fetch.apply(url, false));
        assertEquals(before, ArbGlobal.getMes());
        assertEquals("", fetch.apply(url, true));
        assertTrue(lastMes().startsWith(ArbMessage.Error095 + ": "));
    }

    @Test
    public void fetchingReadsEachLineOfTheServer() throws Exception {
        HttpServer server = serve();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/q";
        // getURL always POSTs form-encoded data, even when the body is empty.
        assertEquals("one\nTwo\n", ArbInternet.getURL(url, "a=1&b=2", false));
        assertArrayEquals(new String[]{"POST application/x-www-form-urlencoded", "a=1&b=2"}, received);
        assertEquals("one\nTwo\n", ArbInternet.getURL(url, "", false));
        assertArrayEquals(new String[]{"POST application/x-www-form-urlencoded", ""}, received);
        // getURLs sends a GET with no Content-Type when the data is empty; when data is given, it
        // still reaches the server as the body.
        assertEquals("one\nTwo\n", ArbInternet.getURLs(url, "", false));
        assertArrayEquals(new String[]{"GET null", ""}, received);
        assertEquals("one\nTwo\n", ArbInternet.getURLs(url, "a=1", false));
        assertEquals("a=1", received[1]);
        server.stop(0);
        refused(url, (address, isRecordError) -> ArbInternet.getURL(address, "", isRecordError));
        refused(url, (address, isRecordError) -> ArbInternet.getURLs(address, "a=1", isRecordError));
    }
}
