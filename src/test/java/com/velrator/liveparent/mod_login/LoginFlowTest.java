/*
 * Runs the login activity end to end under Robolectric. Phone taps visible texts, and a local
 * StubServer answers the app's requests and gives out the sent SMS codes and captcha answers over
 * HTTP. setUp points HostConfig at the server and clears the session, the code countdown and the
 * saved student info, then makes a new Phone. When the running application is not a
 * BaseApplication, setUp also sets up ARouter and the login module's option handling itself. Tests
 * go through openLogin, loginWithCode or loginFromHome. These type into fields found by resource
 * name and read the code back through inbox. Tests then wait with waitUntil, which moves the main
 * looper on in 50 ms steps and lets Phone settle until a condition holds. tearDown finishes up to
 * ten top activities and resets the backend host.
 */
package com.velrator.liveparent.mod_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import app.login.LoginManager;
import app.proto.ParentOptionsResponse;
import app.session.AppSession;
import app.tick.TickService;
import ce.endpoints.ApiUrl;
import ce.host.HostConfig;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import host.Phone;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The login screen (/mod_login/main) against the backend stand-in, as a person uses it: phone,
 * "获取验证码" (the code arrives in the stand-in's SMS inbox), code, "登录"; then what the login
 * leads to: back to the caller with 16, the server's error for a wrong code, registration of a new
 * parent with each child-binding outcome, the student protocol's agree and disagree, and logout
 * back to home. Screens are reached through routes, resource names and visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    /**
     * Result code the login activity gives its caller after a successful login; compared with the
     * result code the shadow records.
     */
    private static final int RESULT_LOGGED_IN = 16;

    private Application application;
    private StubServer server;
    private Phone phone;

    @Before
    public void setUp() throws Exception {
        application = RuntimeEnvironment.getApplication();
        Class<?> base = Class.forName("com.velrator.base.BaseApplication");
        if (!base.isInstance(application)) {
            // a partial build may run without the manifest's application: do its login part
            base.getField("sCtx").set(null, application);
            ARouter.init(application);
            // navigation() on this route returns an object instead of starting a screen. Its
            // init(Context) is then called by reflection.
            Object loginApp = ARouter.getInstance().build("/mod_login/application").navigation();
            loginApp.getClass().getMethod("init", android.content.Context.class).invoke(loginApp, application);
            LoginManager lm = LoginManager.getInstance();
            // The option URL, the response class and the listener set below tell LoginManager
            // where to fetch a parent's options, how to parse them and where to hand them to be
            // saved.
            lm.setOptionUrl(ApiUrl.OPTION_URL.getUrlConfig());
            lm.setOptionClass(ParentOptionsResponse.class);
            Object infoManager = Class.forName("app.agreement.StudentInfoManager").getField("INSTANCE").get(null);
            // Reflection failures become AssertionError, so a failed saveOptions lookup fails the
            // test instead of being lost inside the callback.
            lm.setOptionsListener(nano -> {
                try {
                    infoManager.getClass().getMethod("saveOptions", ParentOptionsResponse.class)
                            .invoke(infoManager, nano);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            });
        }
        server = StubServer.fromDefaultData().start(0);
        // The same host string that stubTool uses, so the app and the test reach one server.
        HostConfig.setBackendHost(server.hostSetting());
        // a fresh install: no session, no code countdown, no options of an earlier parent
        AppSession.current().reset();
        // Removing the countdown kept under VerificationLoginFragment lets the send button start
        // enabled, even when an earlier test started a countdown.
        TickService.getInstance().remove("VerificationLoginFragment");
        Object infoManager = Class.forName("app.agreement.StudentInfoManager").getField("INSTANCE").get(null);
        infoManager.getClass().getMethod("resetInfo").invoke(infoManager);
        phone = new Phone();
    }

    @After
    public void tearDown() {
        // Finishes the top activity and lets Phone settle, up to ten times, so the screens of this
        // test are gone before the next one. The bound ends the loop even if the stack never
        // empties.
        for (int i = 0; i < 10 && phone.top() != null; i++) {
            phone.top().get().finish();
            phone.settle();
        }
        // Reset before the server stops, so no request is aimed at a closed port afterwards.
        HostConfig.setBackendHost(null);
        server.stop();
    }

    // ---- the jobs --------------------------------------------------------------------------

    @Test
    public void rightCodeLogsInAndAnswersTheCallerWith16() throws Exception {
        Activity login = loginWithCode("13800000001");
        // The login activity finishes by itself after a correct code; its result code is read from
        // the shadow once it is finishing.
        waitUntil(login::isFinishing);

        assertEquals(RESULT_LOGGED_IN, shadowOf(login).getResultCode());
        assertTrue(AppSession.isLoggedIn());
        // userIdOf gives the id the server holds for this phone number, which the session must now
        // carry.
        assertEquals(server.userIdOf("13800000001"), AppSession.getUserId());
    }

    @Test
    public void codeCanBeSentAgainOnlyAfterSixtySeconds() throws Exception {
        Activity login = openLogin();
        requestCode(login, "13800000001");
        TextView send = login.findViewById(id("fragment_register_tv_get_verify_code"));
        // Right after the request, the latest toast is the notice that the code was sent.
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());

        // idleFor moves Robolectric's clock on. After 30 s the button is still disabled and reads
        // 30秒后重新获取, which puts the countdown at 60 s from the request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(send.isEnabled());
        assertEquals("30秒后重新获取", send.getText().toString());
        // 31 more seconds, 61 in all, pass the 60 s mark: the button is enabled again and shows
        // its first text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(send.isEnabled());
        assertEquals("获取验证码", send.getText().toString());
    }

    @Test
    public void phoneThatNeedsAnImageCaptchaGetsTheCodeAfterSolvingIt() throws Exception {
        Activity login = openLogin();
        // For this number the first tap shows the image-code field, and no code is sent until the
        // captcha is answered.
        type(login, "fragment_register_edit_phone_number", "13800000009");
        assertTrue(phone.tap("获取验证码"));
        View captcha = login.findViewById(id("fragment_register_layout_image_code"));
        waitUntil(captcha::isShown);

        type(login, "fragment_register_edit_image_code", captchaAnswer("13800000009"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // reading and typing take a moment
        assertTrue(phone.tap("获取验证码"));
        TextView send = login.findViewById(id("fragment_register_tv_get_verify_code"));
        waitUntil(() -> send.getText().toString().endsWith("秒后重新获取"));
        // After the second tap the inbox holds a code of six characters.
        assertEquals(6, inbox("13800000009").length());
    }

    @Test
    public void agreementLinkOpensThePrivacyPolicyPage() throws Exception {
        Activity login = openLogin();
        waitUntil(() -> login.findViewById(id("fragment_register_tv_agreement")) != null);
        TextView agreement = login.findViewById(id("fragment_register_tv_agreement"));
        Spanned text = (Spanned) agreement.getText();
        // The span is looked up at the first character of the link text, so only a span covering
        // that text is found.
        int at = text.toString().indexOf("隐私权协议");
        ClickableSpan[] links = text.getSpans(at, at + 1, ClickableSpan.class);
        assertEquals(1, links.length);

        links[0].onClick(agreement);
        waitUntil(() -> loadedUrl(login) != null);
        // The loaded URL is also the assertion's message, so a failure shows what was loaded.
        assertTrue(loadedUrl(login), loadedUrl(login).endsWith("/app/promotionpage.html#/main_page/zx_privacyPolicy"));
    }

    @Test
    public void wrongCodeShowsTheServersErrorAndStays() throws Exception {
        Activity login = openLogin();
        String code = requestCode(login, "13800000001");
        // Picks a code other than the real one: 000000, or 111111 when the real code happens to be
        // 000000.
        type(login, "fragment_register_edit_verify_code", code.equals("000000") ? "111111" : "000000");
        assertTrue(phone.tap("登录"));
        // Waits for a toast other than the code-sent notice, which is the answer to the login
        // request.
        waitUntil(() -> ShadowToast.getLatestToast() != null && !"验证码已发送".equals(ShadowToast.getTextOfLatestToast()));

        // The toast shows the server's message text as it is.
        assertEquals("wrong verification code", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(AppSession.isLoggedIn());
    }

    @Test
    public void newParentWithABoundChildRegistersAndReturns16() throws Exception {
        Activity login = loginWithCode("13800000005");
        waitUntil(login::isFinishing);

        assertEquals(RESULT_LOGGED_IN, shadowOf(login).getResultCode());
        assertTrue(AppSession.isLoggedIn());
        // A newly registered parent's user id starts with p in the server's data.
        assertTrue(AppSession.getUserId().startsWith("p"));
    }

    @Test
    public void newParentWhoseChildUsesTheSamePhoneGetsTheBindPage() throws Exception {
        Activity login = loginWithCode("13800000006");
        waitUntil(() -> loadedUrl(login) != null);

        // The number in this URL is masked to its first three and last four digits, 138****0006
        // for 13800000006. The complete-info URL further down carries the full number.
        assertTrue(loadedUrl(login), loadedUrl(login).endsWith("/parent/associate?phone=138****0006#/has_student"));
        assertFalse(login.isFinishing());
        // The session already exists while the bind page is shown, and the login activity stays
        // open.
        assertTrue(AppSession.isLoggedIn());
    }

    @Test
    public void bindPageFinishedWithoutABoundChildIsToldBindingFailed() throws Exception {
        Activity login = loginWithCode("13800000006");
        waitUntil(() -> loadedUrl(login) != null);
        WebView web = findWebView(login.getWindow().getDecorView());

        // the page calls its bridge handler as it does when the parent leaves the binding steps
        Object bridge = shadowOf(web).getJavascriptInterface("NativeBridge");
        assertNotNull("the page has the native bridge", bridge);
        // Calls the bridge's call method by reflection with the finish event's name, an empty JSON
        // object and an empty third argument.
        bridge.getClass().getMethod("call", String.class, String.class, String.class)
                .invoke(bridge, "parent_bind_student_finish", "{}", "");
        // The native side answers the page by evaluating JavaScript. The last script evaluated
        // must carry the event name and a fail status.
        waitUntil(() -> shadowOf(web).getLastEvaluatedJavascript() != null);

        String event = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(event, event.contains("\"status\":\"fail\""));
        assertTrue(event, event.contains("parent_bind_student_finish"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void newParentWithoutAChildGetsTheCompleteInfoPageThenHome() throws Exception {
        Activity login = loginFromHome("13900000077");
        waitUntil(() -> loadedUrl(login) != null);

        // Here the number in the URL is not masked, unlike on the has_student page.
        assertTrue(loadedUrl(login), loadedUrl(login).endsWith("/parent/associate?phone=13900000077#/student_info_new"));
        // the new account's data (base info with no child, options) arrives behind the page
        phone.runUntilQuiet(3000);
        assertTrue(isTop("LoginActivity"));
        // Back from this page leaves the login and brings home to the top.
        login.onBackPressed();
        waitUntil(() -> isTop("HomeActivity"));
        phone.runUntilQuiet(3000);
        // visibleTexts is the assertion's message, so a failure shows what the screen held.
        assertTrue(Phone.visibleTexts().toString(), isTop("HomeActivity") && Phone.visibleTexts().contains("我的"));
    }

    @Test
    public void parentWithoutAChildGetsTheBindPageThenHomeAndItsWallet() throws Exception {
        Activity login = loginFromHome("13800000002");
        waitUntil(() -> loadedUrl(login) != null);

        // a student account uses the parent's phone: the page to bind it
        assertTrue(loadedUrl(login), loadedUrl(login).endsWith("/parent/associate?phone=138****0002#/has_student"));
        phone.runUntilQuiet(3000);
        assertTrue(isTop("LoginActivity"));
        login.onBackPressed();
        waitUntil(() -> isTop("HomeActivity"));
        phone.runUntilQuiet(3000);

        // 我的 -> 我的资产 -> 余额转让: nothing in progress, the transfer page opens
        assertTrue(phone.tap("我的"));
        phone.runUntilQuiet(3000);
        assertTrue(Phone.visibleTexts().toString(), phone.tap("我的资产"));
        waitUntil(() -> isTop("MyWalletActivityV3"));
        phone.runUntilQuiet(3000);
        Activity wallet = phone.top().get();
        assertTrue(phone.tap("余额转让"));
        waitUntil(() -> phone.top().get() != wallet && loadedUrl(phone.top().get()) != null);
        // The transfer URL for this parent carries an empty student_id.
        assertTrue(loadedUrl(phone.top().get()), loadedUrl(phone.top().get()).contains("/money_transfer?student_id=&"));
    }

    @Test
    public void protocolAgreedFinishesTheLoginWith16() throws Exception {
        Activity login = loginWithCode("13800000008");
        waitUntil(() -> isTop("StudentProtocolActivity"));
        Activity protocol = phone.top().get();
        assertTrue(loadedUrl(protocol), loadedUrl(protocol).contains("/app/promotionpage.html#/new_main_page"));

        assertTrue(phone.tap("同意"));
        waitUntil(login::isFinishing);
        // Agreeing ends the protocol activity with RESULT_OK, and the login then answers its own
        // caller with 16.
        assertEquals(Activity.RESULT_OK, shadowOf(protocol).getResultCode());
        assertEquals(RESULT_LOGGED_IN, shadowOf(login).getResultCode());
    }

    @Test
    public void protocolRefusedClosesTheLoginWithoutResult() throws Exception {
        Activity login = loginWithCode("13800000008");
        waitUntil(() -> isTop("StudentProtocolActivity"));
        Activity protocol = phone.top().get();

        assertTrue(phone.tap("不同意"));
        waitUntil(login::isFinishing);
        // Refusing gives RESULT_CANCELED on both activities, so the caller sees no login.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(protocol).getResultCode());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
    }

    @Test
    public void logoutReopensHomeWithTheLoginShown() throws Exception {
        // The session token is opened on the server for this phone, so relogin acts on a logged-in
        // state the server knows.
        AppSession.login(server.userIdOf("13800000001"), server.openSession("13800000001"), "sid", "rt", 2);

        // relogin(true) must end the session and start home with the login shown, as the
        // assertions below check.
        LoginManager.getInstance().relogin(true);
        // the route passes ARouter's interceptors on its own thread before home is started
        long end = System.currentTimeMillis() + 10_000;
        while (shadowOf(application).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }

        // Home must carry is_show_login and FLAG_ACTIVITY_CLEAR_TOP, and the session must be gone
        // by then.
        Intent home = shadowOf(application).getNextStartedActivity();
        assertNotNull("home is opened", home);
        assertEquals(routeClass("/mod_home/main").getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("is_show_login", false));
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertFalse(AppSession.isLoggedIn());
        // let the route's interceptor thread finish here, so no late start reaches the next test
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            while (shadowOf(application).getNextStartedActivity() != null) {
                // drained
            }
            Thread.sleep(25);
        }
    }

    @Test
    public void testLauncherRunsTheStartFlowThenOpensTheLogin() throws Exception {
        // the person allows what the start asks for (storage, phone state)
        shadowOf(application).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE);
        // /mod_login/TST is opened as a launcher; the test passes once the login activity is on
        // top and shows the send-code text.
        phone.open("/mod_login/TST");
        waitUntil(() -> isTop("LoginActivity"));

        assertTrue(Phone.visibleTexts().contains("获取验证码"));
    }

    // ---- what a person does ------------------------------------------------------------------

    /** Opens the login screen (the app may put other screens up at its first start: the login is the top one). */
    private Activity openLogin() throws InterruptedException {
        phone.open("/mod_login/main");
        // The phone field is also required, because the login activity can be on top before its
        // form is built.
        waitUntil(() -> isTop("LoginActivity")
                && phone.top().get().findViewById(id("fragment_register_edit_phone_number")) != null);
        return phone.top().get();
    }

    /** Opens home logged out; 我的 asks for the login (5018), where the parent logs in with the SMS code. */
    private Activity loginFromHome(String phoneNumber) throws Exception {
        phone.open("/mod_home/main");
        // Tapping 我的 while logged out makes home start the login.
        assertTrue(phone.tap("我的"));
        waitUntil(() -> isTop("LoginActivity")
                && phone.top().get().findViewById(id("fragment_register_edit_phone_number")) != null);
        Activity login = phone.top().get();
        // requestCode runs before the code is typed: it fills in the phone field and returns the
        // code that was sent.
        type(login, "fragment_register_edit_verify_code", requestCode(login, phoneNumber));
        assertTrue(phone.tap("登录"));
        return login;
    }

    /** Opens the login, asks for a code and logs in with the code the SMS inbox got. */
    private Activity loginWithCode(String phoneNumber) throws Exception {
        Activity login = openLogin();
        String code = requestCode(login, phoneNumber);
        type(login, "fragment_register_edit_verify_code", code);
        assertTrue(phone.tap("登录"));
        return login;
    }

    /** Types the phone, taps "获取验证码", waits for the countdown and reads the SMS inbox. */
    private String requestCode(Activity login, String phoneNumber) throws Exception {
        type(login, "fragment_register_edit_phone_number", phoneNumber);
        assertTrue(phone.tap("获取验证码"));
        TextView send = login.findViewById(id("fragment_register_tv_get_verify_code"));
        // The countdown text shows only after the request was made, so the inbox already holds the
        // code when it is read.
        waitUntil(() -> send.getText().toString().endsWith("秒后重新获取"));
        assertFalse(send.isEnabled());
        return inbox(phoneNumber);
    }

    private void type(Activity activity, String idName, String text) throws InterruptedException {
        // Waits for the field, since a fragment can add it after the activity is already on top.
        waitUntil(() -> activity.findViewById(id(idName)) != null);
        EditText edit = activity.findViewById(id(idName));
        assertNotNull(idName, edit);
        edit.setText(text);
        // Idles so that work posted by the text change runs before the next tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last SMS code the stand-in sent to the phone. */
    private String inbox(String phoneNumber) throws Exception {
        return stubTool("/stub/sms?phone=" + phoneNumber);
    }

    /** What the captcha picture shown for the phone says. */
    private String captchaAnswer(String phoneNumber) throws Exception {
        return stubTool("/stub/captcha?phone=" + phoneNumber);
    }

    private String stubTool(String pathAndQuery) throws Exception {
        // A plain HTTP request to the server's own /stub endpoints, on the same host that the app
        // uses.
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + server.hostSetting() + pathAndQuery)
                .openConnection();
        try (InputStream in = c.getInputStream()) {
            // Trimmed, so a trailing line break does not become part of the code typed into the
            // field.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        }
    }

    // ---- helpers -------------------------------------------------------------------------------

    private int id(String name) {
        return application.getResources().getIdentifier(name, "id", application.getPackageName());
    }

    private boolean isTop(String simpleName) {
        // Compares simple class names, so the test needs no compile-time reference to the activity
        // classes.
        return phone.top() != null && phone.top().get().getClass().getSimpleName().equals(simpleName);
    }

    /** The URL the first WebView of the activity loaded, or null. */
    private static String loadedUrl(Activity activity) {
        WebView web = findWebView(activity.getWindow().getDecorView());
        return web == null ? null : shadowOf(web).getLastLoadedUrl();
    }

    private static WebView findWebView(View view) {
        // Only a WebView that is shown counts, so a hidden one in the tree is skipped.
        if (view instanceof WebView && view.isShown()) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = findWebView(g.getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    private static Class<?> routeClass(String path) {
        Postcard postcard = ARouter.getInstance().build(path);
        LogisticsCenter.completion(postcard);
        return postcard.getDestination();
    }

    /** Runs the app (main looper, clock, activities it starts or finishes) until done holds. */
    private void waitUntil(BooleanSupplier done) throws InterruptedException {
        // A 15 s wall-clock deadline, because server replies arrive on other threads while the
        // looper clock moves only through idleFor.
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached within 15 s; screen shows " + Phone.visibleTexts());
            }
            // Each round moves the looper clock on by 50 ms, so timers such as the code countdown
            // keep running while the test waits.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // settle lets Phone handle the activities started or finished during this round.
            phone.settle();
            Thread.sleep(5);
        }
    }
}
