package com.velrator.liveparent.mod_profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.List;

import app.logging.Analytics;
import app.session.AppSession;
import ce.host.HostConfig;
import host.Phone;
import stubserver.StubServer;

/**
 * The user centre, the home screen's fourth tab (route /mod_profile/user_center), of a signed-in
 * parent against the backend stand-in: the account, the unpaid orders and unread appraisals of the
 * user-centre brief info, and the rows that open their screens. The user centre's own classes are
 * reached through the app only, so this file compiles in any partial build.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

    private static final String PARENT = "13800000001";

    private StubServer server;
    private final Phone phone = new Phone();

    @After
    public void tearDown() {
        // the screens end as the process would end them, so the next test's home screen is the only one
        for (android.app.Activity a : phone.activities()) {
            a.finish();
        }
        phone.settle();
        HostConfig.setBackendHost(null);
        if (server != null) {
            server.stop();
        }
        AppSession.logout();
    }

    /** Signs the parent in against the stand-in's data plus extra lines, opens home and tab 3. */
    private List<String> openUserCenter(String... extraData) throws Exception {
        Path data = Files.createTempFile("backend", ".properties");
        Files.write(data, Files.readAllBytes(Paths.get(StubServer.DEFAULT_DATA)));
        Files.write(data, String.join("\n", extraData).concat("\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.APPEND);
        server = StubServer.fromFile(data).start(0);
        HostConfig.setBackendHost(server.hostSetting());
        // what a login keeps: the session and the account's login phone
        AppSession.login(server.userIdOf(PARENT), server.openSession(PARENT), "", "", 1);
        AppSession.setProfile(PARENT, null, PARENT, null, null);
        Analytics.clearPendingScheme();

        phone.open("/mod_home/main");
        assertTrue(phone.tap("我的"));
        phone.runUntilQuiet(5000);
        return Phone.visibleTexts();
    }

    /** The text shown right after {@code label}, or "" when the label is the last one. */
    private static String after(List<String> texts, String label) {
        int i = texts.indexOf(label);
        assertTrue(label + " shown: " + texts, i >= 0);
        return i + 1 < texts.size() ? texts.get(i + 1) : "";
    }

    @Test
    public void tabThreeShowsTheAccountAndTheBriefInfoCounts() throws Exception {
        List<String> texts = openUserCenter();

        assertTrue(texts.toString(), texts.contains(PARENT));
        // the child's orders o3001 (unpaid) and o3003 (to sign), and its ended lesson c101 to appraise
        assertEquals("2", after(texts, "我的订单"));
        assertEquals("1", after(texts, "我的评价"));
        for (String row : new String[]{"我的资产", "我的孩子", "优惠券", "邀请有礼", "积分商城", "关于我们", "设置"}) {
            assertTrue(row + " in " + texts, texts.contains(row));
        }
    }

    @Test
    public void noUnpaidOrdersShowsNoCount() throws Exception {
        List<String> texts = openUserCenter("order.o3001.status=2", "order.o3003.status=2");

        assertEquals("我的资产", after(texts, "我的订单"));
        assertEquals("1", after(texts, "我的评价"));
    }

    @Test
    public void myChildrenRowOpensItsRoute() throws Exception {
        openUserCenter();
        assertTrue(phone.tap("我的孩子"));
        // ARouter checks its interceptors on another thread before it starts the screen
        phone.runUntilQuiet(3000);

        Postcard postcard = ARouter.getInstance().build("/mod_profile/my_children");
        LogisticsCenter.completion(postcard);
        assertEquals(postcard.getDestination(), phone.top().get().getClass());
    }
}
