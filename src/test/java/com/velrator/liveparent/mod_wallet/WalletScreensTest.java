/*
 * Drives the wallet screens through the Phone host under Robolectric: each test starts a
 * StubServer from its default data, points the app's backend host at it, signs the parent in and
 * taps through 我的 and 我的资产 to one wallet entry. Views are found by walking the window roots from
 * the topmost window down, matching shown TextViews by text or EditTexts by hint, and list items
 * are clicked through their AdapterView so its item listener runs. SMS codes are read back from
 * the server's /stub/sms path over plain HTTP. Every test needs open() first, since the server and
 * session it sets up are what tearDown undoes.
 */
package com.velrator.liveparent.mod_wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.velrator.liveparent.mod_wallet.account.WalletAccountManagerActivity;
import com.velrator.liveparent.mod_wallet.account.alipay.PhoneVerificationCodeActivity;
import com.velrator.liveparent.mod_wallet.ui.wallet.MyWalletActivityV3;
import com.velrator.liveparent.mod_wallet.ui.wallet.WithDrawActivity;
import com.velrator.liveparent.mod_wallet.ui.withdraw.MyWalletWithdrawActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.Predicate;

import app.session.AppSession;
import app.tick.TickService;
import ce.host.HostConfig;
import host.Phone;
import stubserver.StubServer;

/**
 * The wallet screens behind My wallet (我的 -> 我的资产) of parent 13800000001 and student s2001 against
 * the backend stand-in: 余额明细, 提现 (1080.50 of the 1280.50 balance may be withdrawn, 200 is frozen;
 * Alipay account bound) and 账户管理 with a bank card bound by SMS code.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletScreensTest {

    private static final String PARENT = "13800000001";

    private StubServer server;
    private final Phone phone = new Phone();

    @After
    public void tearDown() {
        phone.closeAll();
        // the 60 s resend countdown of the SMS screen outlives a test in this process
        TickService.getInstance().remove("PhoneVerificationCodeActivity");
        HostConfig.setBackendHost(null);
        // Null only when open() failed before the server was built, so stop is skipped then.
        if (server != null) {
            server.stop();
        }
        AppSession.logout();
    }

    /** Signs in, opens 我的 -> 我的资产, then the entry named {@code entry}. */
    private List<String> open(String entry) throws Exception {
        // Port 0 lets the server take a free port; hostSetting then carries the chosen host and
        // port, which stubTool also uses to build its URL.
        server = StubServer.fromDefaultData().start(0);
        HostConfig.setBackendHost(server.hostSetting());
        // Must come before login and launch: it marks privacy as agreed, grants the storage and
        // phone-state permissions and runs BaseApplication's first-run check, as on a later start.
        Phone.laterStart();
        AppSession.login(server.userIdOf(PARENT), server.openSession(PARENT), "", "", 1);
        phone.launch();
        // Up to 30 quiet rounds of at most a second each, until the home tab 我的 shows; the start
        // screen moves on only after its own delays.
        for (int i = 0; i < 30 && !Phone.visibleTexts().contains("我的"); i++) {
            phone.runUntilQuiet(1000);
        }
        assertTrue(phone.tap("我的"));
        phone.runUntilQuiet(5000);
        assertTrue(phone.tap("我的资产"));
        // Waits up to 10 s for MyWalletActivityV3 to reach the stack, then lets it settle before
        // the entry is looked for.
        phone.runUntilShown(MyWalletActivityV3.class, 10000);
        phone.runUntilQuiet(3000);
        assertTrue(Phone.visibleTexts().toString(), phone.tap(entry));
        phone.runUntilQuiet(5000);
        return Phone.visibleTexts();
    }

    /** The first view under v, the innermost first, that matches. */
    private static View find(View v, Predicate<View> match) {
        // Depth-first with children before the node, so the innermost matching view wins; a
        // matching ViewGroup is returned only when none of its descendants match.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        // isShown checks the view and every ancestor, so nothing inside a hidden group is returned
        // either.
        return v.isShown() && match.test(v) ? v : null;
    }

    private static View onScreen(Predicate<View> match) {
        List<View> windows = Phone.windows();
        // windows() puts activities first and dialogs after, so walking from the end searches a
        // dialog before the activity under it.
        for (int w = windows.size() - 1; w >= 0; w--) {
            View found = find(windows.get(w), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Predicate<View> showing(String text) {
        // contentEquals compares with whatever CharSequence the TextView holds, such as a Spanned,
        // not only a String.
        return v -> v instanceof TextView && text.contentEquals(((TextView) v).getText());
    }

    /** Taps the item of the (innermost) list or grid on screen that shows {@code text}. */
    private boolean tapItem(String text) {
        // Because find prefers the innermost match, a list nested in another list is the one
        // picked; with no list showing the text, list is null and the loop below does not run.
        AdapterView<?> list = (AdapterView<?>) onScreen(v -> v instanceof AdapterView && find(v, showing(text)) != null);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), showing(text)) != null) {
                // Child index counts from the first visible row: with first visible position 3,
                // child 2 is adapter position 5.
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                // Follows whatever the click started or finished before the caller looks at the
                // screen.
                phone.settle();
                return true;
            }
        }
        return false;
    }

    /** Types into the edit on screen whose hint is {@code hint}. */
    private void type(String hint, String text) {
        EditText edit = (EditText) onScreen(v -> v instanceof EditText && hint.contentEquals(((EditText) v).getHint()));
        assertTrue("no edit " + hint + " in " + phone.activities() + Phone.visibleTexts(), edit != null);
        edit.setText(text);
    }

    /** Picks a withdrawal reason and confirms the whole withdrawable amount. */
    private void applyWithdrawal() throws Exception {
        assertTrue(phone.tap("请选择"));
        assertTrue(tapItem("孩子不再上课"));
        assertTrue(phone.tap("确定"));
        assertTrue(phone.tap("申请提现"));
        assertTrue(Phone.visibleTexts().toString(), phone.tap("继续提现"));
        phone.runUntilQuiet(5000);
    }

    @Test
    public void aWithdrawalLowersTheBalanceShownInMyWallet() throws Exception {
        // Withdrawable is 1280.50 balance minus 200 frozen, 1080.50.
        List<String> texts = open("提现");
        assertEquals(MyWalletWithdrawActivity.class, phone.top().get().getClass());
        assertTrue(texts.toString(), texts.contains("¥1080.50"));

        applyWithdrawal();
        assertTrue(Phone.visibleTexts().toString(), Phone.visibleTexts().contains("提现到支付宝"));
        // Closing the withdraw screen returns to the wallet, where 1280.50 - 1080.50 leaves
        // 200.00.
        phone.top().get().finish();
        phone.runUntilQuiet(5000);

        // the 200 frozen stay; the history lists the withdrawal first
        assertEquals(MyWalletActivityV3.class, phone.top().get().getClass());
        assertTrue(Phone.visibleTexts().toString(), Phone.visibleTexts().contains("200.00"));
        assertFalse(Phone.visibleTexts().contains("1280.50"));
    }

    @Test
    public void aWithdrawalAboveWhatIsLeftIsRefusedWithTheServersMessage() throws Exception {
        open("提现");
        Activity first = phone.top().get();
        // a second withdraw screen over the first one takes the money first
        phone.start(first.getIntent());
        phone.runUntilQuiet(3000);
        applyWithdrawal();
        phone.top().get().finish();
        phone.runUntilQuiet(3000);
        // Finishing the second screen brings back the first, which still offers the amount it
        // showed before the withdrawal.
        assertEquals(first, phone.top().get());

        applyWithdrawal();

        // 1080.50 is already withdrawn, so the server refuses with 0.00 left.
        assertEquals("提现金额超出可提现余额0.00元", ShadowToast.getTextOfLatestToast());
        // A refused withdrawal keeps the withdraw screen open.
        assertEquals(first, phone.top().get());
    }

    @Test
    public void aBankCardBoundWithTheSmsCodeIsListedAndUnbindingRemovesIt() throws Exception {
        List<String> texts = open("账户管理");
        assertEquals(WalletAccountManagerActivity.class, phone.top().get().getClass());
        // The Alipay account is bound in the default data before any bank card.
        assertTrue(texts.toString(), texts.contains("王大明 wan****@example.com"));
        assertTrue(phone.tap("绑定银行卡"));
        phone.runUntilQuiet(5000);
        assertTrue(Phone.visibleTexts().toString(), tapItem("招商银行"));
        phone.runUntilQuiet(2000);

        type("请输入银行卡号", "6225880137706181");
        type("请输入持卡人姓名", "王大明");
        assertTrue(phone.tap("开户城市"));
        phone.runUntilQuiet(5000);
        assertTrue(tapItem("北京"));
        phone.runUntilQuiet(3000);
        assertTrue(phone.tap("下一步，验证手机"));
        phone.runUntilShown(PhoneVerificationCodeActivity.class, 10000);
        phone.runUntilQuiet(3000);
        // The code is the one the server sent to the parent's phone, read back over HTTP.
        type("请输入验证码", stubTool("/stub/sms?phone=" + PARENT));
        assertTrue(phone.tap("确认"));
        phone.runUntilShown(WalletAccountManagerActivity.class, 10000);
        phone.runUntilQuiet(3000);

        assertEquals(WalletAccountManagerActivity.class, phone.top().get().getClass());
        // The masked card number keeps only the last four digits of 6225880137706181.
        assertTrue(Phone.visibleTexts().toString(), Phone.visibleTexts().contains("**** **** **** 6181   招商银行"));
        // tap matches the whole text, so the Alipay row, which shows name and account in one text,
        // does not match 王大明.
        assertTrue(phone.tap("王大明"));
        assertTrue(phone.tap("解除绑定"));
        phone.runUntilQuiet(5000);

        assertEquals("解除绑定成功", ShadowToast.getTextOfLatestToast());
        // With the card unbound, the 绑定银行卡 entry shows again.
        assertTrue(Phone.visibleTexts().toString(), Phone.visibleTexts().contains("绑定银行卡"));
    }

    @Test
    public void anAlipayAccountUnboundIsBoundAgainWithTheSmsCode() throws Exception {
        rebindAlipayUpToTheSmsCode();
        type("请输入验证码", stubTool("/stub/sms?phone=" + PARENT));
        assertTrue(phone.tap("确认"));
        phone.runUntilShown(WalletAccountManagerActivity.class, 10000);
        phone.runUntilQuiet(3000);

        assertEquals(WalletAccountManagerActivity.class, phone.top().get().getClass());
        // The bound account 13812345678 shows masked, keeping its first three and last four
        // digits.
        assertTrue(Phone.visibleTexts().toString(), Phone.visibleTexts().contains("王大明 138****5678"));
    }

    @Test
    public void theSmsCodeIsSentAgainOnceTheCountdownHasEnded() throws Exception {
        rebindAlipayUpToTheSmsCode();

        // the first code's 60 s pass; the send button asks for a new code, whose captcha comes back at once
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(phone.tap("获取验证码"));
        phone.runUntilQuiet(3000);

        // Only the prefix is checked, since the countdown number in 重新发送(…) changes with every
        // tick.
        assertTrue(Phone.visibleTexts().toString(), Phone.visibleTexts().stream().anyMatch(t -> t.startsWith("重新发送(")));
    }

    @Test
    public void theBalanceDetailListsTheStudentsRecords() throws Exception {
        List<String> texts = open("余额明细");

        assertTrue(texts.toString(), texts.contains("购买课程 数学思维课"));
        assertTrue(texts.contains("-300.00"));
        assertTrue(texts.contains("提现"));
        assertTrue(texts.contains("余额充值"));
        assertTrue(texts.contains("+1680.50"));

        // a withdrawal's row opens its detail
        assertTrue(phone.tap("提现"));
        phone.runUntilQuiet(5000);
        assertEquals(WithDrawActivity.class, phone.top().get().getClass());
        assertTrue(Phone.visibleTexts().toString(), Phone.visibleTexts().contains("+100.00"));
        assertTrue(Phone.visibleTexts().contains("到账账户：支付宝"));
        // The detail shows the same 100 in two formats: signed with two decimals, and after ¥
        // without decimals.
        assertTrue(Phone.visibleTexts().toString(), Phone.visibleTexts().contains("到账金额：¥100"));
    }

    /** Unbinds the Alipay account and binds it again up to the SMS code screen. */
    private void rebindAlipayUpToTheSmsCode() throws Exception {
        // The bound Alipay account has to be unbound first, or 绑定支付宝账户 would not be offered.
        open("账户管理");
        assertTrue(phone.tap("支付宝"));
        assertTrue(phone.tap("解除绑定"));
        phone.runUntilQuiet(5000);
        assertTrue(phone.tap("绑定支付宝账户"));
        phone.runUntilQuiet(3000);

        type("请输入支付宝账号", "13812345678");
        type("请输入支付宝账户的真实姓名", "王大明");
        assertTrue(phone.tap("下一步，验证手机"));
        phone.runUntilShown(PhoneVerificationCodeActivity.class, 10000);
        phone.runUntilQuiet(3000);
    }

    /**
     * A plain GET; the body is decoded as UTF-8 and trimmed of surrounding whitespace, such as a
     * trailing newline. A non-2xx answer makes getInputStream throw, which fails the test.
     */
    private String stubTool(String pathAndQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + server.hostSetting() + pathAndQuery)
                .openConnection();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        }
    }
}
