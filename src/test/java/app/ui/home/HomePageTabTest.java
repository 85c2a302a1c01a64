package app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.velrator.base.BaseApplication;
import com.velrator.liveparent.R;
import com.velrator.liveparent.mod_home.HomeActivity;
import com.velrator.liveparent.mod_news.model.NewsConversationType;
import com.velrator.liveparent.mod_profile.ui.city.SelectCityActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.agreement.StudentInfoManager;
import app.home.model.HomeData;
import app.home.vm.HomePageVM;
import app.news.Conversation;
import app.news.NewsEntity;
import app.news3.NewsManager;
import app.session.AppSession;
import ce.host.HostConfig;
import host.Phone;
import stubserver.StubServer;

/**
 * Tab 0 of the home screen (/mod_home/home_page) on a later start against the backend stand-in:
 * the top bar names the child's city over the content for the login state; a city picked in
 * SelectCityActivity is saved (on the server when signed in) and the home data reloads for it,
 * while the same city or no city changes nothing; the picker shows the city the phone is located in,
 * or that location is refused; the message button's badge follows the unread news.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageTabTest {

    /** Parent whose child s2001 lives in city 1 (北京); city 2 is 上海 (backend.properties). */
    private static final String PARENT = "13800000001";

    private StubServer backend;
    private Phone phone;

    @After
    public void tearDown() {
        // the app's screens close, as when its process ends (the event bus outlives a test)
        if (phone != null) {
            phone.closeAll();
        }
        HostConfig.setBackendHost(null);
        if (backend != null) {
            backend.stop();
        }
        AppSession.logout();
    }

    /** A later start (consent given before), signed in or not, up to the home screen's tab 0. */
    private HomePageFragment startHome(boolean signedIn) throws Exception {
        backend = StubServer.fromDefaultData().start(0);
        HostConfig.setBackendHost(backend.hostSetting());
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        Phone.laterStart();
        // a new process reads the child's stored info (city) again; the object outlives a test here
        java.lang.reflect.Method restore = StudentInfoManager.class.getDeclaredMethod("restoreState");
        restore.setAccessible(true);
        restore.invoke(StudentInfoManager.INSTANCE);
        if (signedIn) {
            AppSession.login(backend.userIdOf(PARENT), backend.openSession(PARENT), "", "", 1);
        }
        phone = new Phone();
        phone.launch();
        phone.runUntilShown(HomeActivity.class, 30000);
        HomeActivity home = null;
        for (Activity a : phone.activities()) {
            if (a instanceof HomeActivity) {
                home = (HomeActivity) a;
            }
        }
        assertNotNull("home screen reached: " + phone.activities(), home);
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomePageFragment) {
                return (HomePageFragment) f;
            }
        }
        throw new AssertionError("tab 0 shows no HomePageFragment: " + phone.activities() + " " + home.getSupportFragmentManager().getFragments() + " " + Phone.visibleTexts());
    }

    private static String cityLabel(HomePageFragment page) {
        return ((TextView) page.requireView().findViewById(R.id.tv_select_city)).getText().toString();
    }

    private static HomeData homeData(HomePageFragment page) {
        return new ViewModelProvider(page.requireActivity()).get(HomePageVM.class).getMData().getValue();
    }

    /** A tap on the list row showing this text (rows are not clickable views of their own). */
    private void tapListItem(View root, String text) {
        if (root instanceof ListView) {
            ListView list = (ListView) root;
            for (int i = 0; i < list.getCount(); i++) {
                if (text.equals(String.valueOf(list.getItemAtPosition(i)))) {
                    list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, i);
                    phone.settle();
                    return;
                }
            }
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                tapListItem(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    private static Intent picked(int cityId) {
        return new Intent().putExtra("city_id", cityId);
    }

    @Test
    public void tabZeroShowsTheCityOverTheSignedInContent() throws Exception {
        HomePageFragment page = startHome(true);

        assertEquals("北京", cityLabel(page));
        assertTrue(Phone.visibleTexts().contains("北京"));
        Fragment content = page.getChildFragmentManager().findFragmentByTag("course");
        assertTrue("signed in: the course content", content instanceof HomeCourseFragment);
        // city 1 has one banner (spring), and its container shows
        assertEquals(1, homeData(page).banners.length);
        assertEquals(View.VISIBLE, content.requireView().findViewById(R.id.banner).getVisibility());
    }

    @Test
    public void signedOutTabZeroAsksForACityOverTheSignedOutContent() throws Exception {
        HomePageFragment page = startHome(false);
        phone.top().get().finish(); // the login screen home opened over itself
        phone.runUntilQuiet(3000);

        assertEquals("选择城市", cityLabel(page));
        assertTrue(page.getChildFragmentManager().findFragmentByTag("unlogin") instanceof HomeUnloginFragment);
    }

    @Test
    public void pickingACityInThePickerSavesItAndReloadsTheHomePage() throws Exception {
        HomePageFragment page = startHome(true);
        assertEquals(1, homeData(page).banners.length);

        assertTrue(phone.tap("北京"));
        assertTrue(phone.top().get() instanceof SelectCityActivity);
        // the picker locates the phone (a fix in 北京)
        phone.runUntilQuiet(3000);
        assertTrue(Phone.visibleTexts().toString(), Phone.visibleTexts().contains("当前定位城市：北京"));
        tapListItem(phone.top().get().getWindow().getDecorView(), "上海");
        phone.runUntilQuiet(5000);

        assertTrue(phone.top().get() instanceof HomeActivity);
        assertEquals(2, StudentInfoManager.INSTANCE.getCityId());
        assertEquals("上海", cityLabel(page));
        // city 2 shows both banners (spring, summer)
        assertEquals(2, homeData(page).banners.length);
    }

    @Test
    public void withLocationRefusedThePickerSaysSo() throws Exception {
        startHome(true);
        phone.grantPermissions(false);

        assertTrue(phone.tap("北京"));
        phone.runUntilQuiet(3000);
        assertTrue(phone.top().get() instanceof SelectCityActivity);
        assertTrue(Phone.visibleTexts().toString(), Phone.visibleTexts().contains("未开启定位权限"));
    }

    @Test
    public void theSameCityOrNoCityChangesNothing() throws Exception {
        HomePageFragment page = startHome(true);
        HomeData before = homeData(page);
        assertNotNull(before);

        for (int cityId : new int[]{1, 0, -1}) {
            page.onActivityResult(1, Activity.RESULT_OK, picked(cityId));
            phone.runUntilQuiet(2000);
            assertEquals(1, StudentInfoManager.INSTANCE.getCityId());
            assertEquals("北京", cityLabel(page));
            assertSame("no reload for city " + cityId, before, homeData(page));
        }
        // a result of a cancelled picker changes nothing either
        page.onActivityResult(1, Activity.RESULT_CANCELED, picked(2));
        phone.runUntilQuiet(2000);
        assertEquals(1, StudentInfoManager.INSTANCE.getCityId());
    }

    @Test
    public void signedOutCityIsKeptOnThisPhoneAtOnce() throws Exception {
        HomePageFragment page = startHome(false);
        phone.top().get().finish();
        phone.runUntilQuiet(3000);

        page.onActivityResult(1, Activity.RESULT_OK, picked(2));
        phone.runUntilQuiet(3000);
        assertEquals(2, StudentInfoManager.INSTANCE.getCityId());
        assertEquals("上海", cityLabel(page));
    }

    @Test
    public void messageBadgeShowsWhileNewsAreUnread() throws Exception {
        HomePageFragment page = startHome(true);
        View badge = page.requireView().findViewById(R.id.stroke);
        assertEquals(View.GONE, badge.getVisibility());

        NewsManager.INSTANCE.getConversationManager().addNews(new NewsEntity("n1", AppSession.getUserId(),
                "server", "teacher-1", "{\"content\":\"c\"}", new NewsConversationType.SINGLE_CHAT(), 1,
                "bid-n1", true, 1000L, ""));
        phone.runUntilQuiet(3000);
        assertEquals(View.VISIBLE, badge.getVisibility());

        // read: nothing unread is left, and the badge goes
        Conversation teacher = NewsManager.INSTANCE.getConversationManager().getConversation("teacher-1");
        teacher.markRead(teacher.getAllNews().get("n1"));
        phone.runUntilQuiet(3000);
        assertEquals(View.GONE, badge.getVisibility());
    }
}
