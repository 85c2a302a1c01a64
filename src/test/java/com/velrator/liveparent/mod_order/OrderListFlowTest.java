package com.velrator.liveparent.mod_order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velrator.base.BaseApplication;
import com.velrator.base.view.tab.TabLayout;
import com.velrator.liveparent.R;
import com.velrator.liveparent.mod_order.list.MyOrderListActivity;
import com.velrator.liveparent.mod_order.view.TagCountView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.order.list.OrderListFragment2;
import app.order.list.PayListFragment;
import app.refresh.RecyclerRefreshFragment;
import app.agreement.TipIndManager;
import app.session.AppSession;
import ce.tab.TabHost;
import ce.host.HostConfig;
import host.Phone;
import stubserver.StubServer;

/**
 * The order list (/mod_order/list) of a signed-in parent against the backend stand-in: the screen
 * opens by its route with its two tabs, the "all" tab lists every order of the child (class-hour
 * and goods orders) and the pending tab only those waiting for the parent (unpaid, to sign).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderListFlowTest {

    private static final String PARENT = "13800000001";

    private StubServer server;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplication.sCtx = app;
        ARouter.init(app);
        TipIndManager.INSTANCE.clear();
    }

    @After
    public void tearDown() {
        HostConfig.setBackendHost(null);
        if (server != null) {
            server.stop();
        }
        AppSession.logout();
        TipIndManager.INSTANCE.clear();
    }

    /** Starts the stand-in on its data file plus extra lines, and signs the parent in. */
    private void signIn(String... extraData) throws Exception {
        signInAs(PARENT, extraData);
    }

    private void signInAs(String parent, String... extraData) throws Exception {
        Path data = Files.createTempFile("backend", ".properties");
        Files.write(data, Files.readAllBytes(Paths.get(StubServer.DEFAULT_DATA)));
        Files.write(data, String.join("\n", extraData).concat("\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.APPEND);
        server = StubServer.fromFile(data).start(0);
        HostConfig.setBackendHost(server.hostSetting());
        AppSession.login(server.userIdOf(parent), server.openSession(parent), "", "", 1);
    }

    private static void await(Phone phone, BooleanSupplier done) throws InterruptedException {
        phone.runUntil(done, 10_000);
    }

    /** Lets the main looper's clock run on (delayed posts of the screen). */
    private static void settleFor(Phone phone, long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        phone.settle();
    }

    /** The first shown TextView with exactly this text. */
    private static TextView findText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends Fragment> T page(Activity activity, Class<T> type) {
        List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static int shown(RecyclerRefreshFragment page) {
        return page == null || page.recyclerView == null || page.recyclerView.getAdapter() == null
                ? -1 : page.recyclerView.getAdapter().getItemCount();
    }

    /** The page the pager shows and the selected tab's text. */
    private static Fragment currentPage(Activity activity) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    private static TabHost tabs(Activity activity) {
        return ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabHost();
    }

    @Test
    public void orderListShowsTabsAndTheOrdersOfTheChild() throws Exception {
        // a parent without waiting tips: the orders are done (o3003 as signed) and no lesson waits for an appraisal
        signIn("order.o3001.status=2", "order.o3003.status=2", "lesson.c101.canAppraise=false");
        Phone phone = new Phone();
        Activity activity = phone.open("/mod_order/list");
        assertTrue(activity instanceof MyOrderListActivity);
        assertEquals(Arrays.asList("待处理", "全部"), Arrays.asList(
                tabs(activity).getTab(0).getText().toString(), tabs(activity).getTab(1).getText().toString()));

        OrderListFragment2 all = page(activity, OrderListFragment2.class);
        PayListFragment pending = page(activity, PayListFragment.class);
        await(phone, () -> shown(all) == 3 && shown(pending) == 0);
        settleFor(phone, 300);

        // no tip waits for the parent: after its short delay the screen shows the "all" tab
        assertEquals("all", tabs(activity).getTab(tabs(activity).getCurrentTab()).getTag());
        assertTrue(currentPage(activity) instanceof OrderListFragment2);
        List<String> texts = Phone.visibleTexts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("待处理", "全部")));
        // a class-hour order and the goods order with their states and summaries
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(
                "五年级数学课时包", "10课时+赠2课时", "已完成", "五年级 英语", "陈老师")));
    }

    @Test
    public void waitingOrdersOpenThePendingTabWithItsBadge() throws Exception {
        // the data file's parent has 2 orders and 1 lesson to appraise waiting: the badge counts both
        signIn();
        TipIndManager.INSTANCE.reqOrderCount();
        Phone phone = new Phone();
        await(phone, () -> TipIndManager.INSTANCE.getTipCount() == 3);

        Activity activity = phone.open("/mod_order/list");
        PayListFragment pending = page(activity, PayListFragment.class);
        await(phone, () -> shown(pending) == 2);
        settleFor(phone, 300);

        assertEquals("not_pay", tabs(activity).getTab(tabs(activity).getCurrentTab()).getTag());
        assertTrue(currentPage(activity) instanceof PayListFragment);
        TagCountView pendingTab = (TagCountView) tabs(activity).getTab("not_pay").getView();
        assertEquals(View.VISIBLE, pendingTab.unreadBadge.getVisibility());
        assertEquals("3", pendingTab.unreadBadge.getText().toString());
        TagCountView allTab = (TagCountView) tabs(activity).getTab("all").getView();
        assertEquals(View.GONE, allTab.unreadBadge.getVisibility());
    }

    @Test
    public void pendingBadgeShowsTheCountThatArrivesWhileTheListIsOpen() throws Exception {
        // nothing counted before the list opens: the pending page's load asks for the count itself
        signIn();
        Phone phone = new Phone();
        Activity activity = phone.open("/mod_order/list");
        PayListFragment pending = page(activity, PayListFragment.class);
        await(phone, () -> shown(pending) == 2 && TipIndManager.INSTANCE.getTipCount() == 3);
        settleFor(phone, 300);

        TagCountView pendingTab = (TagCountView) tabs(activity).getTab("not_pay").getView();
        assertEquals(View.VISIBLE, pendingTab.unreadBadge.getVisibility());
        assertEquals("3", pendingTab.unreadBadge.getText().toString());
    }

    @Test
    public void preSaleOrdersShowTheirPaymentStage() throws Exception {
        signInAs("13800000008");
        Phone phone = new Phone();
        Activity activity = phone.open("/mod_order/list");
        PayListFragment pending = page(activity, PayListFragment.class);
        await(phone, () -> shown(pending) == 2);
        settleFor(phone, 300);
        View screen = activity.getWindow().getDecorView();
        List<String> texts = Phone.visibleTexts();

        // deposit stage: its deadline is within 24 h, so the countdown shows; the deposit can be paid
        assertTrue(texts.toString(), texts.contains("剩余支付时间 1小时30分钟"));
        TextView payDeposit = findText(screen, "支付预付款￥200");
        assertTrue(payDeposit.isEnabled());
        assertEquals(1f, payDeposit.getAlpha(), 0.001f);

        // balance stage before the balance opens: what was paid, when the balance opens, and the
        // balance button held back (half transparent)
        assertTrue(texts.toString(), texts.contains("预付款已支付￥200尾款待支付￥760"));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.endsWith(" 开始支付尾款")));
        TextView payBalance = findText(screen, "支付尾款￥760");
        assertFalse(payBalance.isEnabled());
        assertEquals(0.5f, payBalance.getAlpha(), 0.001f);
    }
}
