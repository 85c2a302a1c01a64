/*
 * Drives the Downloader singleton against a loopback HTTP server that serves a 100 000-byte
 * payload at /app.apk and a 404 at /missing.apk. A Recorder listener keeps the start flag, the
 * last progress value, and the completion or the error. waitFor sleeps and idles the main looper
 * until the Recorder is done or 10 seconds pass, so listener calls posted to the main thread
 * arrive. After each download, checkDownloaded is asked whether a file exists for the URL, and its
 * answer also comes through the main looper.
 */
package ce.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

/** The upgrade APK download against a local HTTP server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloaderTest {

    private HttpServer server;
    /**
     * The (byte) cast makes the values cycle through all 256 byte values, for example index 300
     * holds 44, so a shifted or truncated file fails the byte-for-byte comparison.
     */
    private final byte[] apk = new byte[100_000];
    /**
     * Incremented on the server's handler thread and read by the test after waitFor; only the
     * /app.apk handler touches it.
     */
    private int hits;

    @Before
    public void start() throws Exception {
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        // Port 0 gives a free ephemeral port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", ex -> {
            hits++;
            ex.sendResponseHeaders(200, apk.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(apk);
            }
        });
        server.createContext("/missing.apk", ex -> {
            // A length of -1 sends no body, and close ends the exchange.
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    static class Recorder implements DownloadListener {
        boolean started;
        /**
         * Starts at -1 so that a missing progress call can be told apart from a real report.
         */
        float lastProgress = -1;
        DownloadTask completed;
        int errorCode;
        Throwable error;

        @Override public void onStart(DownloadTask task) { started = true; }
        @Override public void onProgress(DownloadTask task) { lastProgress = task.getProgress(); }
        @Override public void onComplete(DownloadTask task) { completed = task; }
        @Override public void onError(DownloadTask task, int code, Throwable e) { errorCode = code; error = e; }

        /**
         * Either outcome counts as done, so waitFor stops on success and on failure alike.
         */
        boolean done() { return completed != null || error != null; }
    }

    private static void waitFor(Recorder r) throws InterruptedException {
        // 10 s deadline; on timeout the loop just ends and the assertions after it report what is
        // missing.
        long until = System.currentTimeMillis() + 10000;
        while (!r.done() && System.currentTimeMillis() < until) {
            Thread.sleep(20);
            // Idling after the sleep runs whatever the download posted to the main thread in the
            // meantime, before done() is checked again.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void downloadsOnceAndIsFoundDownloadedAfterwards() throws Exception {
        String url = url("/app.apk");
        Downloader d = Downloader.getInstance();
        // The singleton and its files live across tests in one run, so any running download for
        // this URL is cancelled and an old file is deleted; otherwise the checks below could pass
        // without a fresh download.
        d.cancel(url);
        d.fileFor(url).delete();

        Recorder r = new Recorder();
        d.download(url, r);
        // download returns at once while the work goes on in the background, yet the URL is
        // already reported as downloading.
        assertTrue(d.isDownloading(url));
        waitFor(r);

        assertTrue(r.started);
        assertTrue("completed: " + r.error, r.completed != null);
        // Progress is a percentage, so the last report for a complete file is 100.
        assertEquals(100f, r.lastProgress, 0.001f);
        assertArrayEquals(apk, Files.readAllBytes(r.completed.getFile().toPath()));
        assertFalse(d.isDownloading(url));

        AtomicReference<Boolean> found = new AtomicReference<>();
        // The callback is a Kotlin function type returning Unit, so the Java lambda returns null.
        d.checkDownloaded(url, (ok, task) -> {
            found.set(ok);
            return null;
        });
        // The answer is posted to the main looper and is only set after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.TRUE, found.get());
        // Only one request: checkDownloaded must not fetch the file again.
        assertEquals(1, hits);
    }

    @Test
    public void httpErrorIsReportedWithItsCode() throws Exception {
        String url = url("/missing.apk");
        Recorder r = new Recorder();
        Downloader.getInstance().download(url, r);
        waitFor(r);
        // The HTTP status is passed to onError as the error code.
        assertEquals(404, r.errorCode);
        // A failed download leaves no file behind, so checkDownloaded below answers false.
        assertFalse(Downloader.getInstance().fileFor(url).exists());

        AtomicReference<Boolean> found = new AtomicReference<>();
        Downloader.getInstance().checkDownloaded(url, (ok, task) -> {
            found.set(ok);
            return null;
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.FALSE, found.get());
    }
}
