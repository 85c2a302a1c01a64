/*
 * Robolectric tests of a parent's order detail and invoice screens, run with a plain Application,
 * so setUp sets BaseApplication.sCtx and initialises ARouter by hand before starting the stub
 * server and logging in. The tests reach screens either through the order-list route and card taps
 * or by starting an activity from an Intent. They drive the UI with phone.tap, visible texts and
 * view fields, wait through await, and check what the backend stored through server.dataValue
 * keys. TipIndManager is cleared both before and after each test.
 */
package com.velrator.liveparent.mod_order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velrator.base.BaseApplication;
import com.velrator.liveparent.R;
import com.velrator.liveparent.logic.base.webview.LogicHtmlActivity;
import com.velrator.liveparent.mod_order.detail.OrderDetailActivity;
import com.velrator.liveparent.mod_order.invoice.InvoiceCreateActivity;
import com.velrator.liveparent.mod_order.invoice.InvoicePayTemplatePreviewActivity;
import com.velrator.liveparent.mod_order.protocol.OfflineProtocolActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.agreement.TipIndManager;
import app.order.list.OrderListFragment2;
import app.ui.dialog.DialogFrame;
import app.ui.dialog.InputDialogContent;
import ce.order.dialog.SendInvoiceEmailDialog;
import ce.progress.AppDialog;
import app.session.AppSession;
import ce.host.HostConfig;
import host.Phone;
import stubserver.StubServer;

/**
 * A class-hour order's detail and its invoice, from the order list of parent 13800000008 against the
 * backend stand-in (o3103: paid, no invoice yet; o3104: paid, invoice issued).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderDetailInvoiceTest {

    private static final String PARENT = "13800000008";

    private StubServer server;
    /**
     * A fresh Phone for each test, since JUnit creates a new instance of the class for every test
     * method.
     */
    private final Phone phone = new Phone();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Config names the plain Application, so the context that the app's code reads is assigned
        // here before ARouter.init uses it.
        BaseApplication.sCtx = app;
        ARouter.init(app);
        TipIndManager.INSTANCE.clear();
        server = StubServer.fromDefaultData().start(0);
        HostConfig.setBackendHost(server.hostSetting());
        AppSession.login(server.userIdOf(PARENT), server.openSession(PARENT), "", "", 1);
    }

    @After
    public void tearDown() {
        HostConfig.setBackendHost(null);
        server.stop();
        AppSession.logout();
        TipIndManager.INSTANCE.clear();
    }

    private void await(String what, BooleanSupplier done) throws InterruptedException {
        // Runs the phone until the condition holds or 10 000 ms have passed.
        phone.runUntil(done, 10_000);
    }

    private boolean shows(String text) {
        // Matches a whole visible text exactly, not a substring of one.
        return Phone.visibleTexts().contains(text);
    }

    /** 我的订单 -> 全部 -> the order's card: its detail opens with the order the backend holds. */
    private Activity openDetail(String title) throws Exception {
        Activity list = phone.open("/mod_order/list");
        // Lets the main looper run for 300 ms so that the list's fragments are attached before
        // they are searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        OrderListFragment2 all = null;
        for (Fragment f : ((FragmentActivity) list).getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderListFragment2) {
                all = (OrderListFragment2) f;
            }
        }
        RecyclerView rows = all.recyclerView;
        // The parent's default data holds four orders, so the wait ends only once all of them are
        // in the adapter.
        await("the orders", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 4);
        // Scrolls to the fourth card so that its title is laid out and can be tapped.
        rows.scrollToPosition(3);
        await(title, () -> shows(title));
        assertTrue(phone.tap(title));
        // the detail covers its page (nsv_scroll) until the order has come
        await("the detail", () -> phone.top().get() instanceof OrderDetailActivity
                && phone.top().get().findViewById(R.id.nsv_scroll).getVisibility() == View.GONE);
        return phone.top().get();
    }

    @Test
    public void classHourOrderOpensItsDetail() throws Exception {
        Activity detail = openDetail("三年级语文课时包");
        // o3103 is paid with no invoice yet, so the detail shows a finished status and an invoice
        // entry that can be applied for.
        assertEquals("已完成", ((TextView) detail.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("三年级语文课时包", ((TextView) detail.findViewById(R.id.view_title)).getText().toString());
        // the price, the order's information rows and its invoice, which can be applied for
        List<String> texts = Phone.visibleTexts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("¥1500.00", "o3103", "微信支付", "待开票")));
    }

    @Test
    public void invoiceIsAppliedForAndTheOrderShowsIt() throws Exception {
        Activity detail = openDetail("三年级语文课时包");
        // 待开票 -> the invoice form, filled with the order's amount and the personal title
        assertTrue(Phone.visibleTexts().toString(), phone.tap("待开票"));
        await("the invoice form", () -> phone.top().get() instanceof InvoiceCreateActivity && shows("¥1500.00"));
        InvoiceCreateActivity form = (InvoiceCreateActivity) phone.top().get();
        // The form opens with the personal title by default; the test then types a name and an
        // email address.
        assertEquals("个人", form.personalTitleView.getContent().toString());
        form.personalTitleView.setContent("赵小明");
        form.mailView.setContent("zhao@example.com");
        assertTrue(phone.tap("提交"));
        // Submitting returns to the same detail instance, which now shows the invoice as in
        // progress.
        await("the applied invoice", () -> phone.top().get() == detail && shows("开票中"));
        // The backend records status "1" for an invoice that has been applied for.
        assertEquals("1", server.dataValue("order.o3103.invoice.status"));
        assertEquals("赵小明", server.dataValue("order.o3103.invoice.title"));
        assertEquals("zhao@example.com", server.dataValue("order.o3103.invoice.mail"));
    }

    @Test
    public void invoiceFormWithAnEmptyTitleIsRefused() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvoiceCreateActivity.class)
                .putExtra("velrator_combined_order_id", "o3103").putExtra("order_create_type", 22);
        InvoiceCreateActivity form = (InvoiceCreateActivity) phone.start(intent);
        await("the invoice form", () -> shows("¥1500.00"));
        form.personalTitleView.setContent("  ");
        assertTrue(phone.tap("提交"));
        phone.runUntilQuiet(500);
        // the blank title is cleared and its hint turns red; nothing is sent, the form stays
        assertEquals("", form.personalTitleView.getContent().toString());
        assertEquals(form.personalTitleView.errorColor, form.personalTitleView.contentEdit.getCurrentHintTextColor());
        assertFalse(form.isFinishing());
        // An empty value means that the backend stored no invoice status for o3103.
        assertEquals("", server.dataValue("order.o3103.invoice.status"));
    }

    @Test
    public void emailDialogSendsTheInvoiceToTheAddressTyped() throws Exception {
        // o3104 already has an issued invoice, so its detail offers to view it and to send it by
        // email.
        openDetail("三年级数学课时包");
        assertTrue(Phone.visibleTexts().toString(), shows("查看发票"));
        assertTrue(phone.tap("发送到邮箱"));
        // The dialog is taken from the last one Robolectric saw shown, so it must be the one the
        // tap opened.
        SendInvoiceEmailDialog dialog = (SendInvoiceEmailDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // prefilled with the address the invoice went to; the parent types another one
        assertEquals("zhao@example.com", dialog.emailInput.getText().toString());
        dialog.emailInput.setText("li@example.com");
        dialog.sendButton.performClick();
        // The dialog closes once the send has finished, and only then is the address read from the
        // backend.
        await("the sent invoice", () -> !dialog.isShowing());
        assertEquals("li@example.com", server.dataValue("order.o3104.invoice.sentTo"));
    }

    @Test
    public void offlineProtocolPageLoadsItsOrderAndItsBridgeOpensTheInvoiceForm() throws Exception {
        // parent 13800000001's goods order o3002 (paid)
        AppSession.login(server.userIdOf("13800000001"), server.openSession("13800000001"), "", "", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfflineProtocolActivity.class)
                .putExtra("group_sub_order_id", "o3002");
        LogicHtmlActivity protocol = (LogicHtmlActivity) phone.start(intent);
        // Waits until the web fragment exists and its WebView has loaded a URL, which the
        // Robolectric shadow records.
        await("the protocol page", () -> protocol.getWebFragment() != null
                && shadowOf(protocol.getWebFragment().webView).getLastLoadedUrl() != null);
        String url = shadowOf(protocol.getWebFragment().webView).getLastLoadedUrl();
        assertTrue(url, url.contains("/service_notice/door_statement?velrator_order_id=o3002"));
        // a page asks for the order's invoice (bridge invoiceInfomation)
        assertTrue(protocol.getWebFragment().callHandler("invoiceInfomation",
                "{\"velratorOrderId\":\"o3002\",\"orderType\":1}", null));
        await("the invoice form", () -> phone.top().get() instanceof InvoiceCreateActivity && shows("¥300.00"));
        // The form takes its combinedOrderId from the velratorOrderId that the page passed to the
        // bridge.
        assertEquals("o3002", ((InvoiceCreateActivity) phone.top().get()).combinedOrderId);
    }

    @Test
    public void paymentTemplateIsMailedToTheAddressTyped() throws Exception {
        // the company invoice's 下载模版 link opens the template with the form's mail as the default address
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvoicePayTemplatePreviewActivity.class)
                .putExtra("background_img_url", "http://" + server.hostSetting() + "/stub/invoice/pay_template.png")
                .putExtra("title", "zhao@example.com");
        phone.start(intent);
        assertTrue(phone.tap("发送到邮箱"));
        AppDialog dialog = (AppDialog) ShadowDialog.getLatestDialog();
        // The dialog's content section is an InputDialogContent, which is prefilled from the
        // "title" extra.
        InputDialogContent address = (InputDialogContent) dialog.getPart(DialogFrame.Section.CONTENT);
        assertEquals("zhao@example.com", address.text().toString());
        address.input.setText("li@example.com");
        assertTrue(phone.tap("发送"));
        await("the mailed template", () -> "li@example.com".equals(server.dataValue("invoice.templateSentTo.p1008")));
        // Sending closes the dialog, which is checked once the backend holds the typed address.
        assertFalse(dialog.isShowing());
    }
}
