package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.error.ErrorInfo;
import app.net.request.ProtoCallback;
import app.net.request.ProtoRequest;
import app.net.request.ProtobufRequest;
import app.net.request.TextRequest;
import app.proto.AdvertisementResponse;
import app.proto.OnlineSimpleStudentInfoResponse;
import app.proto.ParentOptionsResponse;
import app.session.AppSession;
import ce.endpoints.ApiUrl;
import ce.host.HostConfig;

import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/**
 * The app's request classes (ProtobufRequest, ProtoCallback, ProtoRequest) against the backend
 * stand-in: a success answer, an errorCode answer, and a failed connection, each delivered on the
 * main thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProtobufRequestFlowTest {

    private StubServer server;

    /** What a ProtoCallback was told. */
    static class Outcome extends ProtoCallback {
        Object result;
        ErrorInfo error;
        boolean fromResponse;
        int errorCode;
        int codeHookCalls;
        Thread thread;
        boolean done;

        Outcome(Class<?> clazz) {
            super(clazz);
        }

        @Override
        public void onDealResult(Object result) {
            this.result = result;
            thread = Thread.currentThread();
            done = true;
        }

        @Override
        public boolean onDealError(int errorCode, Object result) {
            codeHookCalls++;
            return false;
        }

        @Override
        public void onDealError(ErrorInfo error, boolean fromResponse, int errorCode, Object result) {
            super.onDealError(error, fromResponse, errorCode, result);
            this.error = error;
            this.fromResponse = fromResponse;
            this.errorCode = errorCode;
            this.result = result;
            thread = Thread.currentThread();
            done = true;
        }
    }

    @Before
    public void startServer() throws Exception {
        server = StubServer.fromDefaultData().start(0);
        HostConfig.setBackendHost(server.hostSetting());
        AppSession.logout();
        app.time.TimeUtil.reset();
    }

    @After
    public void stopServer() {
        HostConfig.setBackendHost(null);
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    private void signIn(String phone) {
        AppSession.login(server.userIdOf(phone), server.openSession(phone), "sid", "rt", 2);
    }

    @Test
    public void signedInRequestGetsTheParentsOptionsOnTheMainThread() throws Exception {
        signIn("13800000001");
        Outcome outcome = new Outcome(ParentOptionsResponse.class);
        ProtobufRequest req = new ProtobufRequest(ApiUrl.OPTION_URL.getUrlConfig());
        req.setCallback(outcome);
        req.send();
        await(() -> outcome.done);

        assertNull(outcome.error);
        ParentOptionsResponse rsp = (ParentOptionsResponse) outcome.result;
        assertEquals(0, rsp.response.errorCode);
        assertEquals(3, rsp.optionStatus);
        assertEquals(Looper.getMainLooper().getThread(), outcome.thread);
        // Every answer carries the server's clock: the app's clock is in step now.
        assertTrue(app.time.TimeUtil.isSynced());
    }

    @Test
    public void protoRequestGetsTheCurrentStudentsBaseInfo() throws Exception {
        signIn("13800000001");
        AtomicReference<OnlineSimpleStudentInfoResponse> got = new AtomicReference<>();
        ProtobufRequest req = new ProtobufRequest(ApiUrl.GET_BASE_INFO.getUrlConfig());
        req.setCallback(new ProtoRequest<OnlineSimpleStudentInfoResponse>() {
            @Override
            public void onAfterResponse(OnlineSimpleStudentInfoResponse rsp) {
                got.set(rsp);
            }
        });
        req.send();
        await(() -> got.get() != null);

        OnlineSimpleStudentInfoResponse rsp = got.get();
        assertEquals("s2001", rsp.studentInfo.velratorUserId);
        assertEquals(5, rsp.grade.gradeId);
        assertEquals("138****0001", rsp.parentMarkPhone);
    }

    @Test
    public void answerForAFinishedScreenSkipsTheUiStep() throws Exception {
        signIn("13800000001");
        android.app.Activity screen = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        java.util.List<String> steps = new java.util.ArrayList<>();
        ProtobufRequest req = new ProtobufRequest(ApiUrl.GET_BASE_INFO.getUrlConfig());
        req.setCallback(new ProtoRequest<OnlineSimpleStudentInfoResponse>(screen) {
            @Override
            public void onBeforeResponse(OnlineSimpleStudentInfoResponse rsp) {
                steps.add("before");
            }

            @Override
            public void onAfterResponse(OnlineSimpleStudentInfoResponse rsp) {
                steps.add("after");
            }
        });
        req.send();
        screen.finish();
        await(() -> !steps.isEmpty());

        assertEquals(java.util.Collections.singletonList("before"), steps);
    }

    @Test
    public void errorCodeAnswerGoesThroughBothErrorHooks() throws Exception {
        // No session: the backend answers errorCode 1001 instead of the options.
        Outcome outcome = new Outcome(ParentOptionsResponse.class);
        ProtobufRequest req = new ProtobufRequest(ApiUrl.OPTION_URL.getUrlConfig());
        req.setCallback(outcome);
        req.send();
        await(() -> outcome.done);

        assertEquals(1, outcome.codeHookCalls);
        assertTrue(outcome.fromResponse);
        assertEquals(1001, outcome.errorCode);
        assertEquals(ErrorInfo.TYPE_SERVER, outcome.error.type);
        assertFalse(outcome.error.message.isEmpty());
        assertEquals(1001, ((ParentOptionsResponse) outcome.result).response.errorCode);
    }

    @Test
    public void handledErrorCodeSkipsTheGeneralErrorPath() throws Exception {
        AtomicReference<Integer> handled = new AtomicReference<>();
        Outcome outcome = new Outcome(ParentOptionsResponse.class) {
            @Override
            public boolean onDealError(int errorCode, Object result) {
                handled.set(errorCode);
                return true;
            }
        };
        ProtobufRequest req = new ProtobufRequest(ApiUrl.OPTION_URL.getUrlConfig());
        req.setCallback(outcome);
        req.send();
        await(() -> handled.get() != null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Integer.valueOf(1001), handled.get());
        assertFalse(outcome.done);
    }

    @Test
    public void failedConnectionReportsANetworkError() throws Exception {
        int closedPort;
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        HostConfig.setBackendHost("127.0.0.1:" + closedPort);
        Outcome outcome = new Outcome(AdvertisementResponse.class);
        ProtobufRequest req = new ProtobufRequest(ApiUrl.STARTUP_ADVERTISEMENT_URL.getUrlConfig());
        req.setRetryCount(1);
        req.setCallback(outcome);
        req.send();
        await(() -> outcome.done);

        assertNotNull(outcome.error);
        assertEquals(ErrorInfo.TYPE_NETWORK, outcome.error.type);
        assertFalse(outcome.fromResponse);
        assertNull(outcome.result);
        assertEquals(0, outcome.codeHookCalls);
    }

    @Test
    public void httpErrorStatusIsNoAnswer() throws Exception {
        Outcome outcome = new Outcome(AdvertisementResponse.class);
        ProtobufRequest req = new ProtobufRequest(new app.endpoints.UrlConfig("/pb/v9/no_such_interface"));
        req.setCallback(outcome);
        req.send();
        await(() -> outcome.done);

        assertEquals(ErrorInfo.TYPE_HTTP, outcome.error.type);
        assertEquals(404, outcome.errorCode);
        assertFalse(outcome.fromResponse);
        assertEquals(0, outcome.codeHookCalls);
    }

    @Test
    public void advertisementDependsOnTheCityTheRequestNames() throws Exception {
        Outcome known = new Outcome(AdvertisementResponse.class);
        ProtobufRequest req = new ProtobufRequest(ApiUrl.STARTUP_ADVERTISEMENT_URL.getUrlConfig());
        req.addParam("city_id", "1");
        req.setCallback(known);
        req.send();
        Outcome other = new Outcome(AdvertisementResponse.class);
        ProtobufRequest req2 = new ProtobufRequest(ApiUrl.STARTUP_ADVERTISEMENT_URL.getUrlConfig());
        req2.addParam("city_id", "99");
        req2.setCallback(other);
        req2.send();
        await(() -> known.done && other.done);

        AdvertisementResponse ad = (AdvertisementResponse) known.result;
        assertEquals(2, ad.resolutions.length);
        assertTrue(ad.resolutions[0].url.startsWith("http://" + server.hostSetting() + "/"));
        assertTrue(ad.expireTime > System.currentTimeMillis());
        assertEquals(0, ((AdvertisementResponse) other.result).resolutions.length);
    }

    @Test
    public void textRequestGetsTheTextAnswer() throws Exception {
        AtomicReference<String> text = new AtomicReference<>();
        TextRequest req = new TextRequest(ce.host.HostConfig.backendBase() + "/httpdns/resolve");
        req.setMethod(app.net.request.BodyRequest.METHOD_GET);
        req.addParam("host", "api.example,h5.example");
        req.setCallback(new app.net.request.BodyRequest.Listener<String>() {
            @Override
            public void onError(app.net.request.BodyRequest<String> request, ErrorInfo error) {
                text.set("error " + error);
            }

            @Override
            public void onResponse(app.net.request.BodyRequest<String> request, String response) {
                text.set(response);
            }
        });
        req.send();
        await(() -> text.get() != null);

        assertEquals("api.example 127.0.0.1\nh5.example 127.0.0.1\n", text.get());
    }

    @Test
    public void cancelledRequestReportsNothing() throws Exception {
        signIn("13800000001");
        Outcome cancelled = new Outcome(ParentOptionsResponse.class);
        ProtobufRequest req = new ProtobufRequest(ApiUrl.OPTION_URL.getUrlConfig());
        req.setTag("screen-1");
        req.setCallback(cancelled);
        req.send();
        app.http.RequestManager.getInstance().cancel("screen-1");
        Outcome control = new Outcome(ParentOptionsResponse.class);
        ProtobufRequest req2 = new ProtobufRequest(ApiUrl.OPTION_URL.getUrlConfig());
        req2.setCallback(control);
        req2.send();
        await(() -> control.done);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(cancelled.done);
    }
}
