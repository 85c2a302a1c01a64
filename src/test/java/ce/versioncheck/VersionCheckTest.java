/*
 * Runs VersionChecker against a JDK HttpServer on a loopback port that only handles paths ending
 * in /app/check_version; any other path gets 404 with no body. The handler decodes the request as
 * a VersionCheckRequest, keeps it for inspection, and answers with a VersionCheckResponse built
 * from two fields the test sets between checks: the offered version code and the base response's
 * error code. check collects the callback's single result string, so one test can step through new
 * version, no new version and error in turn.
 */
package ce.versioncheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.protobuf.nano.MessageNano;
import com.sun.net.httpserver.HttpServer;
import com.velrator.base.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import app.proto.BaseResponse;

/**
 * The upgrade check against a backend on this machine (the app.backend.host setting): a higher
 * version code with a download URL is a new version, anything else none, a failed answer an error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VersionCheckTest {

    private HttpServer server;
    /**
     * These fields are volatile because the server handler runs on HttpServer threads while the
     * test thread writes the codes and reads lastRequest.
     */
    private volatile int offeredCode;
    private volatile int errorCode;
    private volatile VersionCheckRequest lastRequest;
    private final List<String> results = new ArrayList<>();

    @Before
    public void start() throws Exception {
        BaseApplication.sCtx = RuntimeEnvironment.getApplication();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] in;
            try (InputStream is = ex.getRequestBody()) {
                in = is.readAllBytes();
            }
            if (!ex.getRequestURI().getPath().endsWith("/app/check_version")) {
                // A length of -1 means no response body is sent.
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            lastRequest = VersionCheckRequest.parseFrom(in);
            VersionCheckResponse rsp = new VersionCheckResponse();
            rsp.response = new BaseResponse();
            rsp.response.errorCode = errorCode;
            rsp.versionCode = offeredCode;
            rsp.versionName = "9.9.9";
            rsp.desc = "new things";
            rsp.downloadUrl = "http://127.0.0.1/app.apk";
            rsp.upgradeLevel = 2;
            byte[] out = MessageNano.toByteArray(rsp);
            // The HTTP status is 200 on every handled request; a failure shows only inside the
            // protobuf, through errorCode.
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        // getAddress reports the port the OS picked for port 0, and the checker reads the backend
        // host from this property.
        System.setProperty("app.backend.host", "127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stop() {
        System.clearProperty("app.backend.host");
        server.stop(0);
    }

    private String check() throws InterruptedException {
        results.clear();
        // The callback's result is awaited below by sleeping and idling the main looper until a
        // string arrives or ten seconds pass.
        VersionChecker.getInstance().check((result, level, name, desc, url) ->
                results.add(result + " " + level + " " + name + " " + url));
        long until = System.currentTimeMillis() + 10000;
        while (results.isEmpty() && System.currentTimeMillis() < until) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one result is expected per check, so a missing or a second callback fails here.
        assertEquals(1, results.size());
        return results.get(0);
    }

    @Test
    public void higherVersionIsOfferedAndOthersAreNot() throws Exception {
        int current = app.util.AppInfo.versionCode();
        offeredCode = current + 1;
        // The offered code is one above the current, so the result is RET_NEW_VER followed by
        // level 2, the name and the download URL, in the order the callback formats them.
        assertEquals("RET_NEW_VER 2 9.9.9 http://127.0.0.1/app.apk", check());
        assertEquals(current, lastRequest.versionCode);
        assertEquals("android", lastRequest.platform);

        // An equal code is not newer, so no new version is reported.
        offeredCode = current;
        assertTrue(check().startsWith("RET_NO_NEW_VER"));

        // A nonzero error code, here 500, gives RET_ERROR even though the offered code is higher.
        errorCode = 500;
        offeredCode = current + 1;
        assertTrue(check().startsWith("RET_ERROR"));
    }
}
