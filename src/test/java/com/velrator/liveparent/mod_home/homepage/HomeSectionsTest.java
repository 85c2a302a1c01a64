/*
 * Checks the home page's sections as built from the home data of a local StubServer.
 * HomeCourseFragment is tested as a whole through HomePageVM.loadHomeData with a city id.
 * BannerView is tested with a HomeBannerPresenter, the full home screen through Phone, and the
 * selection, services and advertisement fragments through data passed straight to updateData.
 * setUp starts the server and sets the app.backend.host system property to it, then builds a bare
 * FragmentActivity that holds each fragment through show. tearDown clears the property, stops the
 * server and writes back the saved city id. await covers asynchronous loads by idling the main
 * looper until a condition holds or ten seconds pass. startedActivity checks taps by returning the
 * next started intent, whose html_url extra is then compared.
 */
package com.velrator.liveparent.mod_home.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.velrator.liveparent.R;
import com.velrator.liveparent.mod_home.homepage.component.HomePageAdvertisementFragment;
import com.velrator.liveparent.mod_home.homepage.component.HomePageSelectionFragment;
import com.velrator.liveparent.mod_home.homepage.component.HomePageServicesFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.function.BooleanSupplier;

import app.home.model.HomeData;
import app.home.vm.HomePageVM;
import app.agreement.StudentInfoManager;
import ce.endpoints.WebUrl;
import host.Phone;
import app.banner.BannerView;
import app.home.banner.HomeBannerPresenter;
import app.model.HomeBanner;
import app.ui.home.HomeCourseFragment;
import stubserver.StubServer;

/**
 * The home page's sections (H4 banner, H6 selection, advertisement, services) on the home data the
 * backend stand-in serves: the logged-in content fragment with its section fragments, and the
 * sections on their own for what the content fragment does not show.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSectionsTest {

    /**
     * Serves the default data; it is started for each test in setUp and stopped in tearDown.
     */
    private StubServer backend;
    private FragmentActivity activity;
    /**
     * City id found before the test. Tests change it through StudentInfoManager.INSTANCE, and
     * tearDown writes this value back.
     */
    private int cityBefore;

    @Before
    public void setUp() throws Exception {
        cityBefore = StudentInfoManager.INSTANCE.getCityId();
        backend = StubServer.fromDefaultData().start(0);
        // Set before any screen is built in the test, so the host setting is in place for the
        // first load.
        System.setProperty("app.backend.host", backend.hostSetting());
        // A plain FragmentActivity is enough to hold one fragment at a time in
        // android.R.id.content; setup brings it to the resumed state.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // the city lives in a process-wide object: leave it as the next test expects a fresh app
        ReflectionHelpers.setStaticField(StudentInfoManager.class, "cityId", cityBefore);
        System.clearProperty("app.backend.host");
        backend.stop();
    }

    @Test
    public void homeContentShowsTheCitysBannersAndAdvertisementAndABannerTapOpensItsPage() throws Exception {
        HomeCourseFragment content = new HomeCourseFragment();
        show(content);
        // Taken from the activity's ViewModelProvider, so any code that asks the same provider for
        // HomePageVM gets this instance. loadHomeData(2) loads the data for city 2.
        HomePageVM vm = new ViewModelProvider(activity).get(HomePageVM.class);
        vm.loadHomeData(2);
        // Waits until the LiveData holds the home data. await idles once more after that, so views
        // bound to the data are updated before the asserts.
        await(() -> vm.getMData().getValue() != null);
        View root = content.requireView();

        // city 2 has both banners (spring: cities 1,2; summer: city 2)
        ViewGroup pager = root.findViewById(R.id.vp_banner);
        assertEquals(View.VISIBLE, root.findViewById(R.id.banner).getVisibility());
        // Two banners give two pager children and the counter text 1/2, the first of two pages.
        assertEquals(2, pager.getChildCount());
        assertEquals("1/2", ((TextView) root.findViewById(R.id.tv_banners)).getText().toString());
        // the advertisement frame's one item is laid out in its grid
        ViewGroup grid = root.findViewById(R.id.layout_grid_advertisement);
        assertEquals(1, grid.getChildCount());
        assertEquals(View.VISIBLE, root.findViewById(R.id.advertisement).getVisibility());

        // A tap on the first page must start the web screen with that banner's pagePath as its
        // html_url.
        pager.getChildAt(0).performClick();
        idle();
        Intent web = startedActivity();
        assertNotNull("a banner tap opens the web screen", web);
        // Compared with the loaded data rather than with a fixed path, so the check follows
        // whatever banner order the server returns.
        assertEquals(vm.getMData().getValue().banners[0].pagePath, web.getStringExtra("html_url"));
    }

    @Test
    public void bannerViewShowsTheBackendsBannersOfTheCityAndOpensTheTappedOne() throws Exception {
        // Set before the presenter is asked for banners, so it loads the banners of city 1.
        StudentInfoManager.INSTANCE.setCityId(1);
        BannerView banner = new BannerView(activity);
        activity.setContentView(banner);
        banner.setBannerChangedListener(new HomeBannerPresenter(activity));
        // Calls the listener set on the line above; that call starts the load that the await below
        // waits for.
        banner.dispatchBannerChanged();
        ViewGroup pager = banner.findViewById(R.id.banner_viewpager);
        await(() -> pager.getChildCount() > 0);

        // city 1 has the spring banner only: one page, no page icons
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, pager.getChildCount());
        // With a single banner the page indicator is GONE rather than merely invisible.
        assertEquals(View.GONE, banner.findViewById(R.id.banner_indicator).getVisibility());
        pager.getChildAt(0).performClick();
        Intent web = startedActivity();
        assertNotNull("a banner tap opens the web screen", web);
        // Only the end of the URL is checked, since the host part comes from the server setting.
        assertTrue(web.getStringExtra("html_url").endsWith("/page/spring"));
    }

    @Test
    public void videoSectionShowsTheFirstVideoWithItsSoundButtonOnceItCanPlay() throws Exception {
        HomeCourseFragment content = new HomeCourseFragment();
        show(content);
        HomePageVM vm = new ViewModelProvider(activity).get(HomePageVM.class);
        vm.loadHomeData(2);
        View root = content.requireView();
        View sound = root.findViewById(R.id.iv_music);
        // the sound button shows once the backend told where the video (media vid-301) plays
        await(() -> sound.getVisibility() == View.VISIBLE);
        assertEquals("课堂介绍", ((TextView) root.findViewById(R.id.tv_video_desc)).getText().toString());

        // cl_content is the area tapped to open the video's page; only the end of the started URL
        // is compared.
        root.findViewById(R.id.cl_content).performClick();
        Intent web = startedActivity();
        assertNotNull("a tap on the video opens its page", web);
        assertTrue(web.getStringExtra("html_url").endsWith("/page/intro"));
    }

    @Test
    public void loggedOutHomeTabShowsTheBannersAndItsEvaluationEntryOpensTheEvaluationPage() throws Exception {
        // Set before Phone opens the route, so the home screen loads the data for city 2.
        StudentInfoManager.INSTANCE.setCityId(2);
        Phone phone = new Phone();
        Activity home = phone.open("/mod_home/main");
        // runUntilQuiet lets the real home activity finish its start and its loads, for at most
        // 5000 ms.
        phone.runUntilQuiet(5000);
        assertEquals("1/2", ((TextView) home.findViewById(R.id.tv_banners)).getText().toString());

        home.findViewById(R.id.iv_content).performClick();
        phone.runUntilQuiet(2000);
        List<Activity> stack = phone.activities();
        // The newest activity is the last one in Phone's list; it is taken to be the web screen.
        Activity web = stack.get(stack.size() - 1);
        // The URL must equal the one WebUrl.H5_EVALUATION builds, not only end with a page path.
        assertEquals(WebUrl.H5_EVALUATION.url().url(), web.getIntent().getStringExtra("html_url"));
    }

    @Test
    public void cityWithoutBannersHidesTheBanner() throws Exception {
        HomeCourseFragment content = new HomeCourseFragment();
        show(content);
        HomePageVM vm = new ViewModelProvider(activity).get(HomePageVM.class);
        // City 7 has no banners in the default data, as the assertion on banners.length confirms.
        vm.loadHomeData(7);
        await(() -> vm.getMData().getValue() != null);
        HomeData data = vm.getMData().getValue();
        assertEquals(0, data.banners.length);
        // isShown is false when the card or any of its parents is not visible, so the check holds
        // however the fragment hides the banner.
        assertFalse(content.requireView().findViewById(R.id.card_banner).isShown());
    }

    @Test
    public void selectionShowsItsTeachersAndHidesWithoutThem() throws Exception {
        HomePageSelectionFragment selection = new HomePageSelectionFragment();
        show(selection);
        // Fed directly with HomeBanner arrays and no server. banner() gives every item with a
        // title a picture URL.
        selection.updateData(new HomeBanner[]{banner("数学思维", "/page/math"), banner("阅读写作", "/page/reading")});
        idle();
        View section = selection.requireView().findViewById(R.id.content);
        RecyclerView list = selection.requireView().findViewById(R.id.rl_content);
        assertEquals(View.VISIBLE, section.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());

        // an item without a picture is no teacher to show
        selection.updateData(new HomeBanner[]{banner("", "/page/none")});
        idle();
        // A list whose only item has an empty imageUrl hides the whole section, not just the list.
        assertEquals(View.GONE, section.getVisibility());
    }

    @Test
    public void servicesShowOnePictureEachAndOpenTheTappedOne() throws Exception {
        HomePageServicesFragment services = new HomePageServicesFragment();
        show(services);
        // The middle item has an empty title, so banner() gives it no picture. The row then holds
        // two pictures, and its second child stands for /page/c, not /page/b.
        services.updateData(new HomeBanner[]{banner("家长服务", "/page/a"), banner("", "/page/b"), banner("退费", "/page/c")});
        idle();
        View root = services.requireView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.content).getVisibility());
        // tv_title shows the title of the first item.
        assertEquals("家长服务", ((TextView) root.findViewById(R.id.tv_title)).getText().toString());
        LinearLayout row = root.findViewById(R.id.iv_banner);
        assertEquals(2, row.getChildCount());
        row.getChildAt(1).performClick();
        idle();
        Intent web = startedActivity();
        assertEquals("/page/c", web.getStringExtra("html_url"));

        // An empty array hides the section again.
        services.updateData(new HomeBanner[0]);
        idle();
        assertEquals(View.GONE, root.findViewById(R.id.content).getVisibility());
    }

    @Test
    public void advertisementHidesWhenTheHomeDataHasNone() throws Exception {
        HomePageAdvertisementFragment ad = new HomePageAdvertisementFragment();
        show(ad);
        // The cast selects the updateData overload that takes an Advertisement; null means the
        // home data has no advertisement.
        ad.updateData((app.model.Advertisement) null);
        idle();
        assertEquals(View.GONE, ad.requireView().findViewById(R.id.content).getVisibility());
    }

    // ---- helpers ----

    /** The next activity started; ARouter starts it from the main looper after its interceptors ran. */
    private static Intent startedActivity() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            idle();
            // Read from the application's shadow, which records the activities started through the
            // application context.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static HomeBanner banner(String title, String page) {
        HomeBanner b = new HomeBanner();
        b.title = title;
        // An empty title gives an empty imageUrl. Otherwise the URL is made distinct per page from
        // the page's hashCode, on the loopback address.
        b.imageUrl = title.isEmpty() ? "" : "http://127.0.0.1/static/" + page.hashCode() + ".png";
        b.pagePath = page;
        return b;
    }

    private void show(Fragment fragment) {
        // commitNow adds the fragment synchronously, so requireView works as soon as show returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // A wall-clock deadline of ten seconds, because server answers arrive on other threads
        // while this loop idles the main looper.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer within 10 s");
            }
            idle();
            // The short sleep gives background threads time to post their results to the main
            // looper.
            Thread.sleep(5);
        }
        // A final idle runs whatever the last posted result set off after the condition became
        // true.
        idle();
    }
}
