/*
 * Runs the payment flow end to end under Robolectric. Each test signs a parent into a fresh
 * StubServer, built from the default data file plus any appended property lines, and opens a
 * screen through ARouter. It then taps visible texts on the Phone host and waits with runUntil
 * until the screens or the server's data reach the expected state. There are two entry points:
 * payOrderAs calls the check-can-pay provider directly over the order list, and payFromDetail taps
 * 去支付 on the order detail. Assertions read both what the screens show and the server's stored
 * values, so each outcome is checked on both sides.
 */
package com.velrator.liveparent.mod_pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velrator.base.BaseApplication;
import com.velrator.liveparent.mod_order.protocol.OfflineProtocolActivity;
import com.velrator.liveparent.mod_pay.ext.ICheckCanPay;
import com.velrator.liveparent.mod_pay.model.InstallmentPayParam;
import com.velrator.liveparent.mod_pay.ui.PayActivity;
import com.velrator.liveparent.mod_pay.ui.installment.InstallmentPayActivity;
import com.velrator.liveparent.mod_pay.ui.installment.InstallmentPayFragment;
import com.velrator.liveparent.mod_pay.ui.public_transfer.PublicTransferActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import app.agreement.TipIndManager;
import app.session.AppSession;
import ce.host.HostConfig;
import host.Phone;
import stubserver.StubServer;

/**
 * Paying an order from the order list or from its detail's 去支付 (check-can-pay, then the pay
 * screen /mod_pay/activity, request 5005) against the backend stand-in, as parent 13800000001 whose
 * child's class-hour order o3001 (1280) waits for payment and whose wallet holds 1280.5.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayFlowTest {

    /**
     * Account key passed to server.userIdOf and openSession; the default data ties it to order
     * o3001 and wallet s2001, which the assertions below read back.
     */
    private static final String PARENT = "13800000001";

    /**
     * Stays null until signIn runs, which is why tearDown checks it before stopping.
     */
    private StubServer server;
    /**
     * Created anew by signIn, so await, payScreenOpen and every tap need signIn (directly or
     * through payOrderAs or payFromDetail) to have run first.
     */
    private Phone phone;

    @Before
    public void setUp() {
        // Static fields keep their values between tests in the same JVM, so the global context,
        // the router and the tip counter are reset before each test.
        Application app = RuntimeEnvironment.getApplication();
        BaseApplication.sCtx = app;
        ARouter.init(app);
        TipIndManager.INSTANCE.clear();
    }

    @After
    public void tearDown() {
        // The backend host is cleared before the server stops, so nothing that runs after a test
        // points at this server's port.
        HostConfig.setBackendHost(null);
        if (server != null) {
            server.stop();
        }
        AppSession.logout();
    }

    /** Signs the parent in, opens the order list and asks to pay o3001 as the list's 去支付 does. */
    private Activity payOrder(String... extraData) throws Exception {
        // Default case: the fixed parent paying order o3001, with optional extra data lines.
        return payOrderAs(PARENT, "o3001", extraData);
    }

    private Activity payOrderAs(String parent, String orderId, String... extraData) throws Exception {
        // Must come first: it starts the server, logs in and creates the phone that the next line
        // uses.
        signIn(parent, extraData);
        // The provider is looked up by route, cast to ICheckCanPay and given the list activity as
        // its host; whatever it opens appears asynchronously, so callers await afterwards.
        Activity list = phone.open("/mod_order/list");
        ((ICheckCanPay) ARouter.getInstance().build("/mod_pay/check_can_pay").navigation())
                .checkCanPay(list, orderId, 22, true);
        // Returns the list, not the pay screen, since the pay screen may never open (refusal,
        // protocol first).
        return list;
    }

    /** The stand-in with the default data and extraData, the parent signed in, a phone. */
    private void signIn(String parent, String... extraData) throws Exception {
        // The temp file gets the default data first and the extra lines after it, which is how a
        // test changes a key the defaults also set; with no extra lines only a blank line is
        // appended.
        Path data = Files.createTempFile("backend", ".properties");
        Files.write(data, Files.readAllBytes(Paths.get(StubServer.DEFAULT_DATA)));
        Files.write(data, String.join("\n", extraData).concat("\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.APPEND);
        // start(0) and hostSetting() together point the app at this server instance.
        server = StubServer.fromFile(data).start(0);
        HostConfig.setBackendHost(server.hostSetting());
        // The user id and session token both come from the server for the same parent, so requests
        // from the app are accepted as that parent.
        AppSession.login(server.userIdOf(parent), server.openSession(parent), "", "", 1);
        // A new Phone per sign-in, so no screens carry over from an earlier call.
        phone = new Phone();
    }

    /** o3001's detail and its 去支付, whose own check-can-pay (OrderActionHelper) decides what opens. */
    private void payFromDetail(String... extraData) throws Exception {
        signIn(PARENT, extraData);
        // The detail screen reads the order id from this extra.
        Bundle extras = new Bundle();
        extras.putString("velrator_order_id", "o3001");
        phone.open("/mod_order/detail", extras);
        // The detail loads from the server, so the button is awaited before the tap; assertTrue
        // fails the test if the tap did not happen.
        await(() -> Phone.visibleTexts().contains("去支付"));
        assertTrue(phone.tap("去支付"));
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        // Twenty-second limit per wait, shared by every step of these flows.
        phone.runUntil(done, 20_000);
    }

    private boolean payScreenOpen() {
        // A PayActivity that is finishing counts as closed, so await(() -> !payScreenOpen()) ends
        // as soon as finish() is called.
        return phone.activities().stream().anyMatch(a -> a instanceof PayActivity && !a.isFinishing());
    }

    @Test
    public void walletBalancePaysTheOrderAndTheListComesBack() throws Exception {
        payOrder();
        await(() -> Phone.visibleTexts().contains("余额支付"));
        // The order amount shown with two decimals: 1280 becomes ¥1280.00.
        assertTrue(Phone.visibleTexts().toString(), Phone.visibleTexts().contains("¥1280.00"));
        assertTrue(Phone.visibleTexts().contains("可用余额1280.5元"));

        assertTrue(phone.tap("余额支付"));
        // The wallet holds 1280.5, enough for 1280, so choosing it leaves 1280 − 1280 = ¥0.00 to
        // pay.
        await(() -> Phone.visibleTexts().contains("还需支付：¥0.00"));
        assertTrue(phone.tap("确认支付"));

        await(() -> !payScreenOpen());
        // back on the list, which refreshes: the order no longer waits for payment
        await(() -> !Phone.visibleTexts().contains("去支付"));
        // Paid state read straight from the server: status 2, and the wallet 1280.5 − 1280 = 0.5.
        assertEquals("2", server.dataValue("order.o3001.status", ""));
        assertEquals("0.5", server.dataValue("wallet.s2001.balance", ""));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // the pending badge: o3003 still to sign, plus the lesson to appraise (3 before the payment)
        await(() -> TipIndManager.INSTANCE.getTipCount() == 2);
    }

    @Test
    public void aPreSaleOrdersDepositIsPaidAndTheOrderWaitsForItsBalance() throws Exception {
        // o3101 of parent 13800000008: stage 1, deposit 200 of 960
        payOrderAs("13800000008", "o3101", "wallet.s2008.balance=300");
        await(() -> Phone.visibleTexts().contains("余额支付"));
        // Only the deposit stage is charged: ¥200.00 shows and the full 960 does not.
        assertTrue(Phone.visibleTexts().toString(), Phone.visibleTexts().contains("¥200.00"));
        assertFalse(Phone.visibleTexts().contains("¥960.00"));

        assertTrue(phone.tap("余额支付"));
        await(() -> Phone.visibleTexts().contains("还需支付：¥0.00"));
        assertTrue(phone.tap("确认支付"));

        // back on the list: the order now asks for its balance
        await(() -> !payScreenOpen() && Phone.visibleTexts().contains("支付尾款￥700"));
        // The stage moves to 2 while status stays 1, so the order as a whole is still unpaid; the
        // wallet goes 300 − 200 = 100.0.
        assertEquals("2", server.dataValue("order.o3101.payment.stage", ""));
        assertEquals("1", server.dataValue("order.o3101.status", ""));
        assertEquals("100.0", server.dataValue("wallet.s2008.balance", ""));
    }

    @Test
    public void aThirdPartyChannelLeavesTheOrderUnpaid() throws Exception {
        payOrder();
        await(() -> Phone.visibleTexts().contains("支付宝支付"));
        // Alipay is chosen for the whole amount; the stand-in's cashier comes back cancelled
        assertTrue(Phone.visibleTexts().contains("还需支付：¥1280.00"));
        assertTrue(phone.tap("确认支付"));

        await(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        // A cancelled cashier leaves the pay screen open, and the status and wallet are unchanged
        // on the server.
        assertTrue(payScreenOpen());
        assertEquals("1", server.dataValue("order.o3001.status", ""));
        assertEquals("1280.5", server.dataValue("wallet.s2001.balance", ""));
    }

    @Test
    public void checkCanPayRefusalShowsItsDialog() throws Exception {
        // The extra data line makes the server refuse o3001 with this reason.
        payOrder("order.o3001.payRefusal=课程名额已满");
        await(() -> Phone.visibleTexts().contains("该订单暂时无法支付"));
        assertTrue(Phone.visibleTexts().contains("提示"));
        // The refusal stops the flow before the pay screen.
        assertFalse(payScreenOpen());
    }

    @Test
    public void checksThatAskForNoDialogNorProtocolGoOnToThePayScreen() throws Exception {
        // the check answers 1004 with an item that names no limit and no offline protocol
        payFromDetail("order.o3001.payChecks=checked");
        await(this::payScreenOpen);
    }

    @Test
    public void aCheckAskingForTheOfflineProtocolOpensItFirst() throws Exception {
        // The needOfflineProtocol flag in the check result sends the parent to the protocol
        // screen, and the pay screen does not open.
        payFromDetail("order.o3001.payChecks=checked,needOfflineProtocol");
        await(() -> phone.activities().stream().anyMatch(a -> a instanceof OfflineProtocolActivity));
        assertFalse(payScreenOpen());
    }

    @Test
    public void aPublicTransferWithoutProofPicturesIsNotSubmitted() throws Exception {
        payOrder();
        // Each tap is preceded by a wait, because each step opens its rows or screen
        // asynchronously.
        await(() -> Phone.visibleTexts().contains("查看更多支付方式"));
        assertTrue(phone.tap("查看更多支付方式"));
        await(() -> Phone.visibleTexts().contains("对公转账"));
        assertTrue(phone.tap("对公转账"));
        await(() -> Phone.visibleTexts().contains("去填写"));
        assertTrue(phone.tap("去填写"));
        await(() -> phone.activities().stream().anyMatch(a -> a instanceof PublicTransferActivity));
        // the company account of the stand-in, the number in groups of four
        assertTrue(Phone.visibleTexts().toString(), Phone.visibleTexts().containsAll(
                Arrays.asList("招商银行北京分行", "1109 1234 5678 901")));

        // Submitting with no proof picture shows the upload prompt and keeps the transfer screen
        // open.
        assertTrue(phone.tap("提交"));
        assertTrue(Phone.visibleTexts().contains("请上传转账凭证"));
        assertTrue(phone.activities().stream().anyMatch(a -> a instanceof PublicTransferActivity && !a.isFinishing()));
    }

    /** The installment row of o3001 (the stand-in's UnionPay installment plans), chosen, with its plans shown. */
    private void chooseInstallments() throws Exception {
        payOrder();
        await(() -> Phone.visibleTexts().contains("银联分期"));
        assertTrue(phone.tap("银联分期"));
        // the amount due over 3 stages, and over 6 with a 3% fee
        await(() -> Phone.visibleTexts().contains("¥426.67 x 3期"));
        assertTrue(Phone.visibleTexts().contains("¥219.74 x 6期"));
    }

    @Test
    public void anInstallmentPlanOpensTheInstallmentPageAndTheOrderStaysUnpaid() throws Exception {
        chooseInstallments();
        assertTrue(phone.tap("¥426.67 x 3期"));
        assertTrue(phone.tap("确认支付"));
        await(() -> phone.activities().stream().anyMatch(a -> a instanceof InstallmentPayActivity));
        // The test takes the last entry of phone.activities() as the installment page it just
        // awaited.
        InstallmentPayActivity page = (InstallmentPayActivity) phone.activities().get(phone.activities().size() - 1);
        InstallmentPayFragment fragment = (InstallmentPayFragment) page.getWebFragment();
        InstallmentPayParam param = fragment.payParam;
        assertEquals("o3001", param.getVelrator_order_id());
        // The parameter carries the whole order amount, not the per-stage amount, together with
        // the chosen plan's id and its label.
        assertEquals(24, param.getPay_type());
        assertEquals(7001L, param.getInstallment_config_id());
        assertEquals("¥1280.00", param.getRealPayAmount());
        assertEquals("¥426.67 x 3期", param.getStageInfo());
        WebView web = fragment.webView;
        // The installment page loads its card-verification path on the configured backend host.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("/pay_order/verify_credit_card"));

        // the Chinaums page asks for the parameter, then answers that nothing was paid
        Object bridge = shadowOf(web).getJavascriptInterface("NativeBridge");
        // Reached by reflection because the bridge is only known as an Object; call takes a method
        // name, a JSON argument and a third string, left empty here.
        java.lang.reflect.Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class);
        call.invoke(bridge, "ChinaumsInstallment_Params", "{}", "");
        // The page answers the parameter request by evaluating JavaScript that names the request
        // and carries config id 7001.
        await(() -> shadowOf(web).getLastEvaluatedJavascript() != null);
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("ChinaumsInstallment_Params"));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("7001"));
        // A result of 0 is treated as nothing paid: the installment page finishes with a toast.
        call.invoke(bridge, "ChinaumsInstallment", "{\"result\":0}", "");

        await(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()) && page.isFinishing());
        // The pay screen stays open underneath and the order remains at status 1.
        assertTrue(payScreenOpen());
        assertEquals("1", server.dataValue("order.o3001.status", ""));
    }

    @Test
    public void theInstallmentTipsLinkShowsItsExplanation() throws Exception {
        chooseInstallments();
        // The tips link opens a dialog, and its 我知道了 button shows that the dialog is up.
        assertTrue(phone.tap("分期说明"));
        await(() -> Phone.visibleTexts().contains("我知道了"));
        assertTrue(Phone.visibleTexts().stream().anyMatch(t -> t.startsWith("银联分期用银联信用卡付款")));
    }
}
