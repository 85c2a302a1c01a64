/*
 * Drives the LoginManager singleton against a StubServer. sendCode asks for a verification code
 * and reads it back from the server's SMS inbox. login is then called with a LoginRequest whose
 * listener appends each answer to answers, while the options listener collects the options loaded
 * after a successful login. setUp signs out and reconfigures the singleton, because its listeners
 * and settings outlive each test. Tests that need an existing session open it on the server and
 * put its token into AppSession directly.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.api.ApiPath;
import app.captcha.VerifyCodeRequest;
import app.net.request.ProtoCallback;
import app.net.request.ProtobufRequest;
import app.proto.ParentOptionsResponse;
import app.proto.AccountRemoveResponse;
import app.session.AppSession;
import ce.endpoints.ApiUrl;
import ce.host.HostConfig;

import com.google.protobuf.nano.MessageNano;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/**
 * LoginManager against the backend stand-in: a code login keeps the session and loads the
 * parent's options; a wrong code or an unregistered phone is answered with the server's code and
 * keeps no session; the kept token renews the session; relogin drops it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginManagerTest {

    private StubServer server;
    /**
     * Each answer in arrival order, as result:message from onLoginOrRegResponse or failed:code
     * from onLoginFailed.
     */
    private final List<String> answers = new ArrayList<>();
    /**
     * Options responses handed to the options listener; filled only after a login that succeeds.
     */
    private final List<MessageNano> options = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StubServer.fromDefaultData().start(0);
        HostConfig.setBackendHost(server.hostSetting());
        AppSession.logout();
        LoginManager lm = LoginManager.getInstance();
        // The singleton would otherwise keep the listener an earlier test set, so it is cleared
        // before each run.
        lm.setLoginListener(null);
        // Options are fetched from this URL and parsed as ParentOptionsResponse, the type
        // rightCodeKeepsTheSessionAndLoadsTheOptions casts to.
        lm.setOptionUrl(ApiUrl.OPTION_URL.getUrlConfig());
        lm.setOptionClass(ParentOptionsResponse.class);
        lm.setOptionsListener(options::add);
    }

    @After
    public void tearDown() {
        // Removed because the listener adds to this test instance's list and the singleton
        // outlives it.
        LoginManager.getInstance().setOptionsListener(null);
        HostConfig.setBackendHost(null);
        server.stop();
    }

    /**
     * Polls done every 5 ms and runs queued main-looper work on each pass so callbacks posted
     * there get through. Fails with an AssertionError after 10 s.
     */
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

    /** Asks the stand-in to send a code to phone and reads it from its SMS inbox. */
    private String sendCode(String phone) throws Exception {
        VerifyCodeRequest body = new VerifyCodeRequest();
        body.type = 1;
        body.phone = phone;
        // A one-element array so the anonymous callback can set it. The response itself is
        // ignored: only its arrival matters, because the code must exist before the inbox is read.
        boolean[] done = {false};
        ProtobufRequest req = new ProtobufRequest(ApiPath.CAPTCHA.path());
        req.setBody(body);
        req.setCallback(new ProtoCallback(AccountRemoveResponse.class) {
            @Override
            public void onDealResult(Object result) {
                done[0] = true;
            }
        });
        req.send();
        await(() -> done[0]);
        // Reads the code the server recorded for phone from its SMS inbox endpoint; trim drops any
        // line ending.
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + server.hostSetting()
                + "/stub/sms?phone=" + phone).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        }
    }

    private LoginManager.LoginListener recorder() {
        return new LoginManager.LoginListener() {
            @Override
            public void onLoginOrRegResponse(int result, String message) {
                answers.add(result + ":" + message);
            }

            @Override
            public void onLoginFailed(int code, String message) {
                answers.add("failed:" + code);
            }
        };
    }

    @Test
    public void rightCodeKeepsTheSessionAndLoadsTheOptions() throws Exception {
        String code = sendCode("13800000001");
        LoginManager.getInstance().login(new LoginManager.LoginRequest()
                .setPhone("13800000001").setVerifyCode(code).setListener(recorder()));
        // Waits for both the login answer and the options, which come from a later request.
        await(() -> !answers.isEmpty() && !options.isEmpty());

        assertEquals("0:", answers.get(0));
        assertTrue(AppSession.isLoggedIn());
        assertEquals(server.userIdOf("13800000001"), AppSession.getUserId());
        assertEquals(3, ((ParentOptionsResponse) options.get(0)).optionStatus);
    }

    @Test
    public void wrongCodeGivesTheServersErrorAndNoSession() throws Exception {
        String code = sendCode("13800000001");
        // Picks a code that cannot match: if the sent code is 000000 it uses 111111, otherwise
        // 000000.
        String wrong = code.equals("000000") ? "111111" : "000000";
        LoginManager.getInstance().login(new LoginManager.LoginRequest()
                .setPhone("13800000001").setVerifyCode(wrong).setListener(recorder()));
        await(() -> !answers.isEmpty());

        // The refusal must come through onLoginOrRegResponse with a non-zero result, not through
        // onLoginFailed.
        assertFalse(answers.get(0).startsWith("0:"));
        assertFalse(answers.get(0).startsWith("failed"));
        assertFalse(AppSession.isLoggedIn());
    }

    @Test
    public void unregisteredPhoneIsAskedToRegister() throws Exception {
        String code = sendCode("13800000007");
        LoginManager.getInstance().login(new LoginManager.LoginRequest()
                .setPhone("13800000007").setVerifyCode(code).setListener(recorder()));
        await(() -> !answers.isEmpty());

        // The phone has no account in the default data, so the result must equal
        // CODE_NOT_REGISTERED.
        assertTrue(answers.get(0), answers.get(0).startsWith(LoginManager.CODE_NOT_REGISTERED + ":"));
        assertFalse(AppSession.isLoggedIn());
    }

    @Test
    public void keptTokenRenewsTheSessionAndReloginDropsIt() throws Exception {
        // Opens a session on the server and keeps its token in AppSession, as a previous login
        // would have.
        String token = server.openSession("13800000004");
        AppSession.login(server.userIdOf("13800000004"), token, "sid", "rt", 2);
        boolean[] loggedIn = {false};
        boolean[] loggedOut = {false};
        LoginManager.getInstance().setLoginListener(new LoginManager.LoginListener() {
            @Override
            public void onLogin(boolean success) {
                loggedIn[0] = success;
            }

            @Override
            public void onLogout(boolean rebind) {
                loggedOut[0] = true;
            }
        });
        // A request with no phone or code renews the session from the kept token; result 0 and
        // onLogin(true) confirm it.
        LoginManager.getInstance().login(new LoginManager.LoginRequest().setListener(recorder()));
        await(() -> !answers.isEmpty());
        assertEquals("0:", answers.get(0));
        assertTrue(loggedIn[0]);
        assertNotNull(AppSession.getToken());

        // relogin(true) drops the session. Idling the main looper lets anything it posted run
        // before onLogout and the signed-out state are checked.
        LoginManager.getInstance().relogin(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loggedOut[0]);
        assertFalse(AppSession.isLoggedIn());
    }

    @Test
    public void noKeptTokenSkipsTheLogin() {
        boolean[] skipped = {false};
        LoginManager.getInstance().login(new LoginManager.LoginRequest().setListener(
                new LoginManager.LoginListener() {
                    @Override
                    public void onLoginSkipped(int code, String message) {
                        skipped[0] = true;
                    }
                }));
        // Checked without await: with no token kept after setUp's logout, onLoginSkipped is called
        // before login returns.
        assertTrue(skipped[0]);
    }
}
