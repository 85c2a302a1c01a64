// Backend stand-in (stubs/server): the wallet's history, withdrawals and payout accounts (Alipay, bank cards).
package stubserver;

import com.google.protobuf.nano.MessageNano;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The screens behind My wallet, for a student of the signed-in parent (data in backend.properties):
 * USER_WALLET_HISTORY_URL (wallet.&lt;id&gt;.records: journal ids, newest first, each
 * wallet.record.&lt;journal&gt;.type / .title / .cashAmount / .time "yyyy-MM-dd HH:mm" / .channel; paged by
 * startId/nextTag), STUDENT_WALLET_WITHDRAW_INFO (what may be withdrawn: balance - frozenBalance, the
 * reasons wallet.withdrawReasons "id:text,...", the bound account, wallet.withdrawTip),
 * STUDENT_WALLET_WITHDRAW_APPLY (lowers wallet.&lt;id&gt;.balance and adds a withdrawal record; more than
 * may be withdrawn, an unknown reason or an unbound account is refused), STUDENT_WALLET_WITHDRAW_DETAIL_URL
 * (a withdrawal record: .status, .finishTime; all of its amount arrives), the refund details (..._REFUND_FAIL_DETAIL_URL,
 * ..._BACKWARD_REFUND_URL, ..._BACKWARD_REFUND_FAIL_DETAIL_URL: .applyTime, .refundWhere, .status), STUDENT_ACCOUNT_LIST_URL / STUDENT_REMOVE_ALIPAY_URL / STUDENT_REMOVE_BANK_CARD_URL
 * (wallet.&lt;id&gt;.alipay.account / .alipay.name bound at start), GET_TEACHER_SUPPORT_BANK_CARD_LIST_URL
 * (wallet.banks "id:name,..."), STUDENT_CHECK_BANK_CARD_URL (a card number of 12-19 digits passing the
 * Luhn check at a listed bank, with its owner's name: a code for the bind), STUDENT_ADD_BANK_CARD_URL and
 * PAYMENT_ACCOUNT_BIND_URL (bind with the SMS code last sent to the parent's phone).
 */
final class WalletAccountRoutes {

    static final int WITHDRAW_REFUSED = 4102;
    static final int CARD_CHECK_FAILED = 1011;

    /** One payout account of a student. */
    static final class Account {
        final String id;
        final int type;
        final String number;
        final String name;
        final int bankId;

        Account(String id, int type, String number, String name, int bankId) {
            this.id = id;
            this.type = type;
            this.number = number;
            this.name = name;
            this.bankId = bankId;
        }
    }

    /** A checked card waiting for its SMS code. */
    static final class PendingCard {
        final BackendData.Parent parent;
        final Account card;

        PendingCard(BackendData.Parent parent, Account card) {
            this.parent = parent;
            this.card = card;
        }
    }

    private final BackendData data;
    /** student id -> its accounts (Alipay type 1, bank cards type 2) */
    private final Map<String, List<Account>> accounts = new LinkedHashMap<>();
    private final Map<String, PendingCard> pendingCards = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(System.currentTimeMillis() / 1000);

    private WalletAccountRoutes(BackendData data) {
        this.data = data;
    }

    static void register(StubServer server, BackendData data) {
        WalletAccountRoutes r = new WalletAccountRoutes(data);
        String api = "ce.endpoints.ApiUrl";
        StartRoutes.add(server, api, "USER_WALLET_HISTORY_URL", true, "app.proto.WalletHistoryResponse",
                call -> StubServer.Answer.proto(r.history(call)));
        StartRoutes.add(server, api, "STUDENT_WALLET_WITHDRAW_INFO", true, "app.proto.WithdrawDetail",
                call -> StubServer.Answer.proto(r.withdrawInfo(call)));
        StartRoutes.add(server, api, "STUDENT_WALLET_WITHDRAW_APPLY", true, "app.proto.AccountRemoveResponse",
                call -> StubServer.Answer.proto(r.withdraw(call)));
        StartRoutes.add(server, api, "STUDENT_WALLET_WITHDRAW_DETAIL_URL", true, "app.proto.WithDrawDetailResponse",
                call -> StubServer.Answer.proto(r.withdrawDetail(call)));
        StartRoutes.add(server, api, "STUDENT_WALLET_WITHDRAW_REFUND_FAIL_DETAIL_URL", true, "app.proto.RefundFailDetailResponse",
                call -> StubServer.Answer.proto(r.refundDetail(call, "app.proto.RefundFailDetailResponse")));
        StartRoutes.add(server, api, "STUDENT_WALLET_WITHDRAW_BACKWARD_REFUND_FAIL_DETAIL_URL", true,
                "app.proto.BackwardRefundFailResponse",
                call -> StubServer.Answer.proto(r.refundDetail(call, "app.proto.BackwardRefundFailResponse")));
        StartRoutes.add(server, api, "STUDENT_WALLET_WITHDRAW_BACKWARD_REFUND_URL", true, "app.proto.BackwardRefundResponse",
                call -> StubServer.Answer.proto(r.backwardRefund(call)));
        StartRoutes.add(server, api, "STUDENT_ACCOUNT_LIST_URL", true, "app.proto.AccountList",
                call -> StubServer.Answer.proto(r.accountList(call)));
        StartRoutes.add(server, api, "STUDENT_REMOVE_ALIPAY_URL", true, "app.proto.AccountRemoveResponse",
                call -> StubServer.Answer.proto(r.remove(call, 1)));
        StartRoutes.add(server, api, "STUDENT_REMOVE_BANK_CARD_URL", true, "app.proto.AccountRemoveResponse",
                call -> StubServer.Answer.proto(r.remove(call, 2)));
        StartRoutes.add(server, api, "GET_TEACHER_SUPPORT_BANK_CARD_LIST_URL", true, "ce.proto.SupportBankListResponse",
                call -> StubServer.Answer.proto(r.banks()));
        StartRoutes.add(server, api, "STUDENT_CHECK_BANK_CARD_URL", true, "ce.proto.BankCheckResult",
                call -> StubServer.Answer.proto(r.checkCard(call)));
        StartRoutes.add(server, api, "STUDENT_ADD_BANK_CARD_URL", true, "app.wallet.BindBankCardResponse",
                call -> StubServer.Answer.proto(r.bindCard(call)));
        StartRoutes.add(server, api, "PAYMENT_ACCOUNT_BIND_URL", true, "app.proto.AccountRemoveResponse",
                call -> StubServer.Answer.proto(r.bindAlipay(call)));
    }

    // ---- data ------------------------------------------------------------------

    private static double number(String s) {
        return s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    /** "id:text,id:text" as an ordered map. */
    private Map<Integer, String> options(String key) {
        Map<Integer, String> out = new LinkedHashMap<>();
        for (String item : data.listValue(key)) {
            int colon = item.indexOf(':');
            out.put(Integer.parseInt(item.substring(0, colon).trim()), item.substring(colon + 1).trim());
        }
        return out;
    }

    private synchronized List<Account> accountsOf(String student) {
        return accounts.computeIfAbsent(student, id -> {
            List<Account> list = new ArrayList<>();
            String alipay = data.value("wallet." + id + ".alipay.account", "");
            if (!alipay.isEmpty()) {
                list.add(new Account("a-" + id, 1, alipay, data.value("wallet." + id + ".alipay.name", ""), 0));
            }
            return list;
        });
    }

    private synchronized Account account(String student, int type, String accountId) {
        for (Account a : accountsOf(student)) {
            if (a.type == type && a.id.equals(accountId)) {
                return a;
            }
        }
        return null;
    }

    private synchronized Account first(String student, int type) {
        for (Account a : accountsOf(student)) {
            if (a.type == type) {
                return a;
            }
        }
        return null;
    }

    private double available(String student) {
        return number(data.value("wallet." + student + ".balance", "0"))
                - number(data.value("wallet." + student + ".frozenBalance", "0"));
    }

    private static String tail(String number) {
        return number.length() <= 4 ? number : number.substring(number.length() - 4);
    }

    private static String maskCard(String number) {
        return "**** **** **** " + tail(number);
    }

    private static String maskAlipay(String account) {
        int at = account.indexOf('@');
        String head = at > 0 ? account.substring(0, at) : account;
        String keep = head.length() <= 3 ? head.substring(0, 1) : head.substring(0, 3);
        return keep + "****" + (at > 0 ? account.substring(at) : tail(account));
    }

    private boolean checkCode(BackendData.Parent parent, String code) {
        BackendData.SmsCode sent = data.smsCode(parent.phone);
        if (sent == null || sent.expiresAt < System.currentTimeMillis() || !sent.code.equals(code)) {
            return false;
        }
        data.consumeSmsCode(parent.phone);
        return true;
    }

    // ---- history and withdrawals -----------------------------------------------

    MessageNano history(StubServer.Call call) throws Exception {
        MessageNano req = call.message("app.proto.WalletHistoryRequest");
        String student = Nano.str(req, "studentId");
        if (HomeRoutes.ownStudent(data, call, student) == null) {
            return Nano.answer("app.proto.WalletHistoryResponse", StubServer.BAD_REQUEST, "no such student");
        }
        List<String> journals = data.listValue("wallet." + student + ".records");
        String startId = Nano.str(req, "startId");
        int from = startId.isEmpty() ? 0 : Integer.parseInt(startId);
        int count = Math.max(1, ((Number) Nano.get(req, "count")).intValue());
        int to = Math.min(journals.size(), from + count);
        List<MessageNano> records = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (String journal : journals.subList(Math.min(from, to), to)) {
            String k = "wallet.record." + journal;
            MessageNano rec = Nano.create("app.proto.WalletRecord");
            Nano.set(rec, "id", journal);
            Nano.set(rec, "journalId", Long.parseLong(journal));
            Nano.set(rec, "type", data.intValue(k + ".type", 0));
            Nano.set(rec, "title", data.value(k + ".title", ""));
            Nano.set(rec, "cashAmount", number(data.value(k + ".cashAmount", "0")));
            Nano.set(rec, "time", format.parse(data.value(k + ".time", "2026-01-01 00:00")).getTime());
            records.add(rec);
        }
        MessageNano rsp = Nano.ok("app.proto.WalletHistoryResponse");
        Nano.set(rsp, "records", records);
        return Nano.set(rsp, "nextTag", to < journals.size() ? String.valueOf(to) : "");
    }

    MessageNano withdrawInfo(StubServer.Call call) throws Exception {
        String student = Nano.str(call.message("app.accountlist.AccountListRequest"), "studentId");
        if (HomeRoutes.ownStudent(data, call, student) == null) {
            return Nano.answer("app.proto.WithdrawDetail", StubServer.BAD_REQUEST, "no such student");
        }
        MessageNano rsp = Nano.ok("app.proto.WithdrawDetail");
        Nano.set(rsp, "hasUnsettledOrder", data.intValue("wallet." + student + ".unsettledOrders", 0) > 0);
        double amount = Math.max(0, available(student));
        Nano.set(rsp, "totalAmount", amount);
        Nano.set(rsp, "displayAmount", amount);
        Nano.set(rsp, "withdrawTip", data.value("wallet.withdrawTip", ""));
        List<MessageNano> reasons = new ArrayList<>();
        for (Map.Entry<Integer, String> e : options("wallet.withdrawReasons").entrySet()) {
            MessageNano info = Nano.create("app.proto.AccountInfo");
            Nano.set(info, "id", e.getKey());
            reasons.add(Nano.set(info, "name", e.getValue()));
        }
        Nano.set(rsp, "accountInfos", reasons);
        Account alipay = first(student, 1);
        Account card = first(student, 2);
        if (alipay != null || card != null) {
            MessageNano selected = Nano.create("app.proto.SelectedAccount");
            Nano.set(selected, "valid", true);
            if (alipay != null) {
                MessageNano a = Nano.create("app.proto.SelectedAccount$AlipayAccount");
                Nano.set(a, "accountId", alipay.id);
                Nano.set(a, "account", alipay.number);
                Nano.set(a, "nickname", alipay.name);
                Nano.set(selected, "type", 1);
                Nano.set(selected, "alipayAccount", a);
            } else {
                Nano.set(selected, "type", 2);
                Nano.set(selected, "bankAccount", bankAccount(card));
            }
            Nano.set(rsp, "defaultAccount", selected);
            Nano.set(rsp, "accountId", (alipay != null ? alipay : card).id);
        }
        return rsp;
    }

    private MessageNano bankInfo(Account card) {
        MessageNano info = Nano.create("app.proto.BankInfo");
        Nano.set(info, "bankId", card.bankId);
        return Nano.set(info, "bankName", options("wallet.banks").getOrDefault(card.bankId, ""));
    }

    private MessageNano bankAccount(Account card) {
        MessageNano b = Nano.create("app.proto.SelectedAccount$BankAccount");
        Nano.set(b, "accountId", card.id);
        Nano.set(b, "title", card.name);
        Nano.set(b, "cardTail", tail(card.number));
        return Nano.set(b, "bankInfo", bankInfo(card));
    }

    MessageNano withdraw(StubServer.Call call) throws Exception {
        MessageNano req = call.message("app.proto.WithdrawApplyRequest");
        String student = Nano.str(req, "studentId");
        if (HomeRoutes.ownStudent(data, call, student) == null) {
            return Nano.answer("app.proto.AccountRemoveResponse", StubServer.BAD_REQUEST, "no such student");
        }
        double amount = ((Number) Nano.get(req, "amount")).doubleValue();
        int accountType = ((Number) Nano.get(req, "accountType")).intValue();
        Account account = account(student, accountType, Nano.str(req, "accountId"));
        if (!options("wallet.withdrawReasons").containsKey(((Number) Nano.get(req, "optionId")).intValue())) {
            return Nano.answer("app.proto.AccountRemoveResponse", StubServer.BAD_REQUEST, "请选择提现原因");
        }
        if (account == null) {
            return Nano.answer("app.proto.AccountRemoveResponse", StubServer.BAD_REQUEST, "请先绑定提现账户");
        }
        String journal;
        synchronized (data) {
            double available = available(student);
            if (amount <= 0 || amount > available + 1e-6) {
                return Nano.answer("app.proto.AccountRemoveResponse", WITHDRAW_REFUSED,
                        String.format("提现金额超出可提现余额%.2f元", available));
            }
            String key = "wallet." + student + ".balance";
            double balance = number(data.value(key, "0")) - amount;
            data.setValue(key, String.valueOf(Math.round(balance * 100) / 100.0));
            journal = String.valueOf(ids.incrementAndGet());
            String k = "wallet.record." + journal;
            data.setValue(k + ".type", "1");
            data.setValue(k + ".title", "提现");
            data.setValue(k + ".cashAmount", String.valueOf(-amount));
            data.setValue(k + ".time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
            data.setValue(k + ".channel", String.valueOf(account.type));
            List<String> records = new ArrayList<>(data.listValue("wallet." + student + ".records"));
            records.add(0, journal);
            data.setValue("wallet." + student + ".records", String.join(",", records));
        }
        return Nano.ok("app.proto.AccountRemoveResponse");
    }

    /** The record key ("wallet.record.<journal>") of the asked journal when it is one of the parent's students', else null. */
    private String ownRecord(StubServer.Call call) throws Exception {
        String journal = Nano.str(call.message("app.model.WithDrawRequest"), "journalId");
        for (String student : call.parent.students) {
            if (data.listValue("wallet." + student + ".records").contains(journal)) {
                return "wallet.record." + journal;
            }
        }
        return null;
    }

    private long time(String k, String field) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(data.value(k + field, data.value(k + ".time", "2026-01-01 00:00"))).getTime();
    }

    MessageNano withdrawDetail(StubServer.Call call) throws Exception {
        String k = ownRecord(call);
        if (k == null) {
            return Nano.answer("app.proto.WithDrawDetailResponse", StubServer.BAD_REQUEST, "no such record");
        }
        MessageNano rsp = Nano.ok("app.proto.WithDrawDetailResponse");
        double amount = Math.abs(number(data.value(k + ".cashAmount", "0")));
        Nano.set(rsp, "amount", amount);
        // no coupon is cancelled with a withdrawal of the data: what the history takes out is what arrives
        Nano.set(rsp, "actualAmount", Nano.set(Nano.create("app.proto.AmountInfo"), "amount", amount));
        Nano.set(rsp, "createTime", time(k, ".time"));
        Nano.set(rsp, "arrivalTime", time(k, ".finishTime"));
        Nano.set(rsp, "status", data.intValue(k + ".status", 0));
        MessageNano channel = Nano.create("app.proto.ChannelInfo");
        Nano.set(channel, "channelType", data.intValue(k + ".channel", 1));
        return Nano.set(rsp, "channelInfo", channel);
    }

    /** A withdrawal that failed and went back to the wallet (.refundWhere: the original payment channel, 1-5). */
    MessageNano refundDetail(StubServer.Call call, String answerClass) throws Exception {
        String k = ownRecord(call);
        if (k == null) {
            return Nano.answer(answerClass, StubServer.BAD_REQUEST, "no such record");
        }
        MessageNano rsp = Nano.ok(answerClass);
        Nano.set(rsp, "amount", Math.abs(number(data.value(k + ".cashAmount", "0"))));
        Nano.set(rsp, "applyTime", time(k, ".applyTime"));
        Nano.set(rsp, "refundTime", time(k, ".time"));
        if (answerClass.endsWith("BackwardRefundFailResponse")) {
            Nano.set(rsp, "refundWhere", data.intValue(k + ".refundWhere", 2));
        }
        return rsp;
    }

    /** A refund back to the original payment channel, one process step (.status 1 in progress, 3 arrived). */
    MessageNano backwardRefund(StubServer.Call call) throws Exception {
        String k = ownRecord(call);
        if (k == null) {
            return Nano.answer("app.proto.BackwardRefundResponse", StubServer.BAD_REQUEST, "no such record");
        }
        double amount = Math.abs(number(data.value(k + ".cashAmount", "0")));
        MessageNano step = Nano.create("app.proto.RefundProcessItem");
        Nano.set(step, "applyTime", time(k, ".time"));
        Nano.set(step, "finishTime", time(k, ".finishTime"));
        Nano.set(step, "arrivalAmount", amount);
        Nano.set(step, "refundWhere", data.intValue(k + ".refundWhere", 2));
        Nano.set(step, "status", data.intValue(k + ".status", 1));
        MessageNano rsp = Nano.ok("app.proto.BackwardRefundResponse");
        Nano.set(rsp, "amount", amount);
        Nano.set(rsp, "createTime", time(k, ".time"));
        return Nano.set(rsp, "processItems", java.util.Collections.singletonList(step));
    }

    // ---- payout accounts -------------------------------------------------------

    MessageNano accountList(StubServer.Call call) throws Exception {
        String student = Nano.str(call.message("app.accountlist.AccountListRequest"), "studentId");
        if (HomeRoutes.ownStudent(data, call, student) == null) {
            return Nano.answer("app.proto.AccountList", StubServer.BAD_REQUEST, "no such student");
        }
        List<MessageNano> alipays = new ArrayList<>();
        List<MessageNano> cards = new ArrayList<>();
        Map<Integer, String> banks = options("wallet.banks");
        synchronized (this) {
            for (Account a : accountsOf(student)) {
                if (a.type == 1) {
                    MessageNano e = Nano.create("app.proto.AccountList$AccountEntry");
                    Nano.set(e, "accountId", a.id);
                    Nano.set(e, "account", a.number);
                    Nano.set(e, "nickname", a.name);
                    Nano.set(e, "title", "支付宝");
                    Nano.set(e, "subtitle", a.name + " " + maskAlipay(a.number));
                    alipays.add(e);
                } else {
                    MessageNano e = Nano.create("app.proto.AccountList$BankCardEntry");
                    Nano.set(e, "accountId", a.id);
                    Nano.set(e, "title", a.name);
                    Nano.set(e, "cardTail", tail(a.number));
                    Nano.set(e, "bankName", banks.getOrDefault(a.bankId, ""));
                    Nano.set(e, "bankInfo", bankInfo(a));
                    MessageNano card = Nano.create("app.proto.AccountList$BankCard");
                    Nano.set(card, "number", maskCard(a.number));
                    cards.add(Nano.set(e, "bankCard", card));
                }
            }
        }
        MessageNano rsp = Nano.ok("app.proto.AccountList");
        Nano.set(rsp, "accounts", alipays);
        return Nano.set(rsp, "bankCards", cards);
    }

    MessageNano remove(StubServer.Call call, int type) throws Exception {
        MessageNano req = call.message("app.proto.ProtoRequest");
        String student = Nano.str(req, "studentId");
        Account a = HomeRoutes.ownStudent(data, call, student) == null ? null
                : account(student, type, Nano.str(req, "accountId"));
        if (a == null) {
            return Nano.answer("app.proto.AccountRemoveResponse", StubServer.BAD_REQUEST, "no such account");
        }
        synchronized (this) {
            accountsOf(student).remove(a);
        }
        return Nano.ok("app.proto.AccountRemoveResponse");
    }

    MessageNano banks() {
        List<MessageNano> list = new ArrayList<>();
        for (Map.Entry<Integer, String> e : options("wallet.banks").entrySet()) {
            MessageNano bank = Nano.create("ce.proto.SupportBank");
            Nano.set(bank, "id", e.getKey());
            list.add(Nano.set(bank, "name", e.getValue()));
        }
        return Nano.set(Nano.ok("ce.proto.SupportBankListResponse"), "banks", list);
    }

    /** The Luhn check digit test of a card number. */
    static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    MessageNano checkCard(StubServer.Call call) throws Exception {
        MessageNano req = call.message("ce.proto.BankCardInfo");
        String number = Nano.str(req, "cardNumber");
        String owner = Nano.str(req, "ownerName").trim();
        MessageNano options = (MessageNano) Nano.get(req, "options");
        int bankId = options == null ? 0 : ((Number) Nano.get(options, "bankId")).intValue();
        if (!number.matches("\\d{12,19}") || !luhn(number) || owner.isEmpty()
                || !options("wallet.banks").containsKey(bankId)) {
            return Nano.answer("ce.proto.BankCheckResult", CARD_CHECK_FAILED, "银行卡信息有误，请核对后重试");
        }
        String code = "card-" + ids.incrementAndGet();
        synchronized (this) {
            pendingCards.put(code, new PendingCard(call.parent, new Account("b-" + ids.incrementAndGet(), 2, number, owner, bankId)));
        }
        return Nano.set(Nano.ok("ce.proto.BankCheckResult"), "code", code);
    }

    MessageNano bindCard(StubServer.Call call) throws Exception {
        MessageNano req = call.message("app.wallet.BankCardBindRequest");
        String student = Nano.str(req, "userId");
        PendingCard pending;
        synchronized (this) {
            pending = pendingCards.get(Nano.str(req, "cardCode"));
        }
        if (HomeRoutes.ownStudent(data, call, student) == null || pending == null || pending.parent != call.parent) {
            return Nano.answer("app.wallet.BindBankCardResponse", StubServer.BAD_REQUEST, "请重新填写银行卡信息");
        }
        if (!checkCode(call.parent, Nano.str(req, "verifyCode"))) {
            return Nano.answer("app.wallet.BindBankCardResponse", StubServer.CODE_WRONG, "验证码错误");
        }
        synchronized (this) {
            pendingCards.remove(Nano.str(req, "cardCode"));
            accountsOf(student).add(pending.card);
        }
        return Nano.set(Nano.ok("app.wallet.BindBankCardResponse"), "accountId", pending.card.id);
    }

    MessageNano bindAlipay(StubServer.Call call) throws Exception {
        MessageNano req = call.message("app.wallet.PaymentAccountBindRequest");
        String student = Nano.str(req, "userId");
        String account = Nano.str(req, "account").trim();
        String name = Nano.str(req, "name").trim();
        if (HomeRoutes.ownStudent(data, call, student) == null || account.isEmpty() || name.isEmpty()) {
            return Nano.answer("app.proto.AccountRemoveResponse", StubServer.BAD_REQUEST, "请填写支付宝账号和姓名");
        }
        if (!checkCode(call.parent, Nano.str(req, "verifyCode"))) {
            // the screen's own message for errorCode 3
            return Nano.answer("app.proto.AccountRemoveResponse", 3, "验证码错误");
        }
        synchronized (this) {
            List<Account> list = accountsOf(student);
            list.removeIf(a -> a.type == 1);
            list.add(0, new Account("a-" + ids.incrementAndGet(), 1, account, name, 0));
        }
        return Nano.ok("app.proto.AccountRemoveResponse");
    }
}
