/*
 * Checks ImageLoader against a loopback HTTP server that serves the image bytes at /ad.png and a
 * 404 at /missing.png. Each test calls ImageLoader.load with either a find callback or a load
 * callback, and both kinds append one string to a shared events list. await pumps the main looper
 * until that list reaches the expected size, so results posted back to the main thread are seen in
 * call order. The hit counter on /ad.png shows how many real downloads took place.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Base64;

import com.sun.net.httpserver.HttpServer;
import com.velrator.base.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.robolectric.Shadows.shadowOf;

/** An image is not found before it is loaded; loading downloads it once over HTTP and caches it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderCacheTest {

    /** A 1x1 PNG. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    private HttpServer server;
    /**
     * AtomicInteger because the handler runs on the HttpServer dispatcher thread, not the test
     * thread; only the /ad.png handler increments it.
     */
    private final AtomicInteger hits = new AtomicInteger();
    /**
     * Tests compare the whole list's toString, so both the order and the exact wording of every
     * entry matter.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // @Config runs a plain Application, so the static context on BaseApplication is filled in
        // by hand before any load.
        BaseApplication.sCtx = RuntimeEnvironment.getApplication();
        final byte[] png = Base64.decode(PNG, Base64.DEFAULT);
        // Port 0 lets the OS pick a free port; URLs are built from server.getAddress().getPort()
        // rather than a fixed number.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad.png", exchange -> {
            hits.incrementAndGet();
            // The exact byte count is sent as the content length, so the client reads the complete
            // image.
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png);
            }
        });
        server.createContext("/missing.png", exchange -> {
            // A length of -1 sends no body; close ends the exchange because no body stream is
            // opened.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void await(int count) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about 5 seconds, idling the main looper each round so
        // callbacks posted there run; on timeout it simply returns and the following assertion
        // shows what was recorded.
        for (int i = 0; i < 250 && events.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private ImageLoader.FindCallback find() {
        return new ImageLoader.FindCallback() {
            @Override
            public void onError() {
                events.add("error");
            }

            @Override
            public void onResult(boolean found) {
                events.add("found=" + found);
            }
        };
    }

    /**
     * Records the decoded size, so a wrong or partial image shows up as something other than 1x1.
     */
    private ImageLoader.ImageLoadCallback load() {
        return new ImageLoader.ImageLoadCallback() {
            @Override
            public void onFailed() {
                events.add("failed");
            }

            @Override
            public void onDone(Bitmap bitmap) {
                events.add("done " + bitmap.getWidth() + "x" + bitmap.getHeight());
            }
        };
    }

    @Test
    public void loadDownloadsOnceThenTheImageIsFound() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ad.png";

        // Before any load, find must report found=false; the load then downloads and decodes the
        // image, the second find reports true, and the second load must come from the cache.
        ImageLoader.load(url, find());
        await(1);
        ImageLoader.load(url, load());
        await(2);
        ImageLoader.load(url, find());
        await(3);
        ImageLoader.load(url, load());
        await(4);

        assertEquals("[found=false, done 1x1, found=true, done 1x1]", events.toString());
        // One hit for two loads proves that the second load did not go back to the server.
        assertEquals(1, hits.get());
    }

    @Test
    public void failedDownloadAndBlankUrl() throws Exception {
        // A 404 must end in onFailed, never in onDone.
        ImageLoader.load("http://127.0.0.1:" + server.getAddress().getPort() + "/missing.png", load());
        await(1);
        // An empty URL on the find path ends in onError, not in a found=false result.
        ImageLoader.load("", find());
        await(2);
        assertEquals("[failed, error]", events.toString());
        assertTrue(true);
    }
}
