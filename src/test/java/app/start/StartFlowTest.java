package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import app.login.LoginManager;
import app.session.AppSession;
import ce.host.HostConfig;
import host.Phone;

import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/**
 * The start screen from the launcher icon, on a fresh install: the privacy consent
 * chain, then permissions, base data and the first-run guide; and the guide's own end.
 * The privacy dialogs' texts are obfuscated resource names whose values are their names:
 * "acl" agrees, "acq"/"acr" decline, "acs" closes the app.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartFlowTest {
    private static final String START = "com.velrator.liveparent.start.StartActivity";
    private static final String GUIDE = "com.velrator.liveparent.mod_login.login.GuideActivity";
    private static final String HOME = "com.velrator.liveparent.mod_home.HomeActivity";

    private static StubServer backend;

    private static final String LOGIN = "com.velrator.liveparent.mod_login.LoginActivity";
    private Phone phone;

    /** The backend stand-in on a free port of this machine, set as the app's host before the app starts. */
    @BeforeClass
    public static void startBackend() throws Exception {
        backend = StubServer.fromDefaultData().start(0);
        System.setProperty("app.backend.host", backend.hostSetting());
    }

    @AfterClass
    public static void stopBackend() {
        if (backend != null) {
            backend.stop();
        }
        System.clearProperty("app.backend.host");
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The person granted the start's permissions when the system asked.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // A new process: the start screen's per-process guide flag starts cleared.
        ReflectionHelpers.setStaticField(Class.forName(START), "guideShown", false);
        ShadowProcess.clearKilledProcesses();
        phone = new Phone();
    }

    /** Runs the main looper until {@code className} is on top (requests answer on other threads). */
    private String awaitTop(String className) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            phone.settle();
            String top = topName();
            if (className.equals(top)) {
                return top;
            }
            Thread.sleep(50);
        }
        return topName();
    }

    private String topName() {
        return phone.top() == null ? null : phone.top().get().getClass().getName();
    }

    @Test
    public void a_firstRunReachesGuideAfterPrivacyIsAgreed_thenGuideDoneGoesHome() throws Exception {
        Activity start = phone.launch();
        assertEquals(START, start.getClass().getName());
        // The consent dialog is up and nothing else goes on before it is answered.
        assertTrue(Phone.visibleTexts().contains("acn"));
        assertEquals(START, topName());

        assertTrue(phone.tap("acl"));
        assertEquals(GUIDE, awaitTop(GUIDE));
        assertTrue(PrivacyAgreed.read());

        // The guide ends with RESULT_OK; the start screen then opens the main page and closes, and
        // the main page, logged out, opens the login over itself.
        Activity guide = phone.top().get();
        assertTrue(phone.tap("立即体验"));
        assertTrue(guide.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
        assertEquals(LOGIN, awaitTop(LOGIN));
        List<Activity> stack = phone.activities();
        assertEquals(HOME, stack.get(stack.size() - 2).getClass().getName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void b_refusingPrivacyKeepsTheAppFromGoingOn() throws Exception {
        Activity start = phone.launch();
        assertTrue(phone.tap("acq"));   // decline: the "enter the app?" dialog
        assertTrue(Phone.visibleTexts().contains("aco"));
        assertTrue(phone.tap("acr"));   // decline again: the reject dialog
        assertTrue(Phone.visibleTexts().contains("acp"));
        assertTrue(phone.tap("acs"));   // close the app
        phone.settle();
        Thread.sleep(300);
        phone.settle();

        assertFalse(PrivacyAgreed.read());
        // The app closed itself: its screens are finished and its process was killed.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertTrue(start.isFinishing());
        assertFalse(GUIDE.equals(topName()));
        assertFalse(HOME.equals(topName()));
        assertEquals(null, shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void c_declinedOnceThenAgreedGoesOn() throws Exception {
        phone.launch();
        assertTrue(phone.tap("acq"));
        assertTrue(phone.tap("acr"));
        assertTrue(phone.tap("acm"));   // back to the consent dialog
        assertTrue(Phone.visibleTexts().contains("acn"));
        assertTrue(phone.tap("acl"));
        assertEquals(GUIDE, awaitTop(GUIDE));
    }

    @Test
    public void d_guideOpenedByRouteEndsWithResultOk() throws Exception {
        Activity guide = phone.open("/mod_login/activity/guide");
        assertNotNull(guide);
        assertEquals(GUIDE, guide.getClass().getName());
        assertTrue(phone.tap("立即体验"));
        assertTrue(guide.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
    }

    @Test
    public void e_pendingAutoRepairSkipsTheStartAndClearsIt() throws Exception {
        android.content.SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("auto_repair", android.content.Context.MODE_PRIVATE);
        prefs.edit().putBoolean("repair_pending", true).commit();

        phone.launch();
        // The start screen closed at once: no consent dialog, nothing started, the repair state reset.
        assertEquals(null, topName());
        assertFalse(Phone.visibleTexts().contains("acn"));
        assertFalse(prefs.getBoolean("repair_pending", false));
    }

    @Test
    public void f_noNetworkAsksToRetry_thenRetryGoesOn() throws Exception {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);

        phone.launch();
        assertTrue(phone.tap("acl"));
        // Without a network the start stops at the retry prompt.
        assertTrue(Phone.visibleTexts().contains("网络不可用，请检查网络设置后重试"));
        assertEquals(START, topName());

        shadowOf(cm).setActiveNetworkInfo(online);
        assertTrue(phone.tap("重试"));
        assertEquals(GUIDE, awaitTop(GUIDE));
    }

    @Test
    public void g_newVersionGuideEndsOnlyFromItsLastPage() throws Exception {
        // An upgrade, not a fresh install: this version runs for the first time.
        Class<?> base = Class.forName("com.velrator.base.BaseApplication");
        ReflectionHelpers.setStaticField(base, "sAppFirstRun", false);
        ReflectionHelpers.setStaticField(base, "sCurrentVersionFirstRun", true);

        Activity guide = phone.open("/mod_login/activity/guide");
        assertEquals(GUIDE, guide.getClass().getName());
        int pagerId = guide.getResources().getIdentifier("vp_guide", "id", guide.getPackageName());
        androidx.viewpager.widget.ViewPager pager = guide.findViewById(pagerId);
        assertNotNull(pager);
        int last = pager.getAdapter().getCount() - 1;
        assertTrue(last > 0);

        // A tap on the first page does nothing; a tap on the last page ends the guide with RESULT_OK.
        pageView(pager, 0).performClick();
        phone.settle();
        assertFalse(guide.isFinishing());
        pager.setCurrentItem(last, false);
        phone.settle();
        pageView(pager, last).performClick();
        phone.settle();
        assertTrue(guide.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
    }

    @Test
    public void h_signedInStartGoesHomeWhenTheStudentListGetsNoAnswer() throws Exception {
        // a later start, signed in; the backend can no longer be reached once the auto login is through
        StubServer own = StubServer.fromDefaultData().start(0);
        HostConfig.setBackendHost(own.hostSetting());
        try {
            Phone.laterStart();
            AppSession.login(own.userIdOf("13800000001"), own.openSession("13800000001"), "", "", 1);
            LoginManager.LoginListener appListener = ReflectionHelpers.getField(LoginManager.getInstance(), "loginListener");
            LoginManager.getInstance().setLoginListener(new LoginManager.LoginListener() {
                @Override
                public void onLogin(boolean success) {
                    appListener.onLogin(success);
                    if (success) {
                        own.stop();
                    }
                }

                @Override
                public void onLogout(boolean rebind) {
                    appListener.onLogout(rebind);
                }
            });

            Activity start = phone.launch();
            assertEquals(HOME, awaitTop(HOME));
            assertTrue(start.isFinishing());
        } finally {
            HostConfig.setBackendHost(null);
            own.stop();
        }
    }

    private static android.view.View pageView(androidx.viewpager.widget.ViewPager pager, int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            android.view.View child = pager.getChildAt(i);
            Object lp = child.getLayoutParams();
            if ((Integer) ReflectionHelpers.getField(lp, "position") == position) {
                return child;
            }
        }
        throw new AssertionError("no page view at " + position);
    }

    /** The consent flag as the app stores it. */
    private static final class PrivacyAgreed {
        static boolean read() throws Exception {
            Class<?> store = Class.forName("app.storage.PreferenceStore");
            return (Boolean) store.getMethod("getBoolean", String.class, boolean.class)
                    .invoke(null, "sp_key_agreed_privacy", false);
        }
    }
}
