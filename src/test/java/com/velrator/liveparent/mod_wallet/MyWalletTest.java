package com.velrator.liveparent.mod_wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.List;


import com.velrator.base.BaseApplication;
import org.robolectric.RuntimeEnvironment;
import app.session.AppSession;
import ce.host.HostConfig;
import host.Phone;
import stubserver.StubServer;

/**
 * My wallet (route /mod_wallet/wallet), opened from 我的资产 in the user centre (home tab 3) of a
 * signed-in parent against the backend stand-in: the current student's (s2001) money and class
 * hours, and the balance transfer with its pre-check.
 */
@RunWith(RobolectricTestRunner.class)
public class MyWalletTest {

    private static final String PARENT = "13800000001";

    private StubServer server;
    private final Phone phone = new Phone();

    @After
    public void tearDown() {
        phone.closeAll();
        HostConfig.setBackendHost(null);
        if (server != null) {
            server.stop();
        }
        AppSession.logout();
    }

    /** Signs in with the stand-in's data plus extra lines, opens home, tab 3 and 我的资产. */
    private List<String> openWallet(String... extraData) throws Exception {
        Path data = Files.createTempFile("backend", ".properties");
        Files.write(data, Files.readAllBytes(Paths.get(StubServer.DEFAULT_DATA)));
        Files.write(data, String.join("\n", extraData).concat("\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.APPEND);
        server = StubServer.fromFile(data).start(0);
        HostConfig.setBackendHost(server.hostSetting());
        // a later start, signed in: the app fetches the parent's current student (s2001) as it starts
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        Phone.laterStart();
        AppSession.login(server.userIdOf(PARENT), server.openSession(PARENT), "", "", 1);
        phone.launch();
        // the start screen moves on to home after its own delays (longer on a busy machine)
        for (int i = 0; i < 30 && !Phone.visibleTexts().contains("我的"); i++) {
            phone.runUntilQuiet(1000);
        }
        assertTrue(phone.activities() + " " + Phone.visibleTexts(), phone.tap("我的"));
        phone.runUntilQuiet(5000);
        assertTrue(phone.tap("我的资产"));
        phone.runUntilQuiet(5000);
        assertEquals(destination("/mod_wallet/wallet"), phone.top().get().getClass());
        return Phone.visibleTexts();
    }

    private static Class<?> destination(String route) {
        Postcard postcard = ARouter.getInstance().build(route);
        LogisticsCenter.completion(postcard);
        return postcard.getDestination();
    }

    @Test
    public void myAssetsShowsTheStudentsBalanceAndClassHours() throws Exception {
        // wallet.s2001.*: balance 1280.5 (frozen 200, recharged 1080.5); 36.5 class hours, 4 frozen, 6 expiring
        List<String> texts = openWallet();

        assertTrue(texts.toString(), texts.contains("1280.50"));
        assertTrue(texts.toString(), texts.contains("1080.50"));
        assertTrue(texts.toString(), texts.contains("36.5"));
        assertTrue(texts.toString(), texts.contains("32.5"));
        assertTrue(texts.toString(), texts.contains("6课时即将过期"));
    }

    @Test
    public void aTransferInProgressIsCancelledBeforeTheTransferPageOpens() throws Exception {
        openWallet("wallet.s2001.transfer.id=77", "wallet.s2001.transfer.contractToken=tk77");

        assertTrue(phone.tap("余额转让"));
        assertTrue(Phone.visibleTexts().toString(),
                Phone.visibleTexts().contains("你当前有一笔余额正在转移中,结束当前后即可发起新的转移。"));
        assertTrue(phone.tap("取消转让"));
        phone.runUntilQuiet(5000);

        // the stand-in closed transfer 77, so the pre-check now lets the transfer page open
        Activity top = phone.top().get();
        assertEquals(destination("/html/main"), top.getClass());
        String url = top.getIntent().getStringExtra("html_url");
        assertTrue(url, url.contains("/money_transfer?student_id=s2001&phone_number=" + server.userIdOf(PARENT) + "&money=1280.5"));
    }

    @Test
    public void aRefusedTransferCheckShowsTheBackendsMessage() throws Exception {
        openWallet("wallet.s2001.transfer.refusal=账户存在异常，暂不能转让");

        assertEquals("账户存在异常，暂不能转让", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTransferTappedAfterARefusedCheckOpensTheTransferPage() throws Exception {
        openWallet("wallet.s2001.transfer.refusal=账户存在异常，暂不能转让");

        // the pre-check left no result: the transfer page opens, its own checks apply there
        assertTrue(phone.tap("余额转让"));
        phone.runUntilQuiet(3000);

        assertEquals(destination("/html/main"), phone.top().get().getClass());
    }
}
