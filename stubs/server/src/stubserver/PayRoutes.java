// Backend stand-in (stubs/server): paying an order (check-can-pay, the pay summary, the payment itself).
package stubserver;

import com.google.protobuf.nano.MessageNano;

import java.util.ArrayList;
import java.util.List;

/**
 * The pay screen's calls, on the orders and wallets of the data file (OrderRoutes, WalletRoutes):
 * CHECK_CAN_PAY (CheckCanPayRequest {velratorOrderId}: an unpaid order of one of the parent's
 * children may be paid; order.&lt;id&gt;.payRefusal refuses it with that message, code 4444, as does an
 * order that is no longer unpaid; order.&lt;id&gt;.payChecks answers 1004 with the checks still to clear,
 * one CheckResultItem per entry, its flags named and joined by "+"),
 * PAY_SUMMARY_FOR_ORDER (PayOrderInfoRequest: the amount due (amountDue), the channels of
 * pay.types (shown) and pay.moreTypes (behind "more"), the wallet (type 2) with the child's balance,
 * the installment channels of order.&lt;id&gt;.installments (shown) with their plans, and the company
 * account of pay.bank.*),
 * PAY_OF_COMMON_COURSE_URL (PayRequest: when the wallet pays the whole amount due and the balance
 * covers it, the balance goes down by it and the order turns paid (status 2; a deposit, to stage 2); when a channel pays
 * the rest, the answer is 1011 with what that channel needs to start, and nothing is paid until the
 * channel reports a payment, which no channel of this machine does).
 */
final class PayRoutes {

    static final int CANNOT_PAY = 4444;
    static final int CHECKS_PENDING = 1004;
    static final int PAY_BY_CHANNEL = 1011;
    static final int STATUS_UNPAID = 1;
    static final int STATUS_PAID = 2;

    private PayRoutes() {
    }

    static void register(StubServer server, BackendData data) {
        StartRoutes.add(server, "ce.endpoints.ApiUrl", "CHECK_CAN_PAY", true, "app.payproto.CheckCanPayResponse",
                call -> StubServer.Answer.proto(checkCanPay(data, call)));
        StartRoutes.add(server, "ce.endpoints.ApiUrl", "PAY_SUMMARY_FOR_ORDER", true, "app.protocol.PayOrderInfo",
                call -> StubServer.Answer.proto(summary(data, call)));
        StartRoutes.add(server, "ce.endpoints.ApiUrl", "PAY_OF_COMMON_COURSE_URL", true, "ce.payproto.PayResult",
                call -> StubServer.Answer.proto(pay(data, call)));
    }

    /** The child of the signed-in parent whose orders hold this order, else null. */
    static String studentOfOrder(BackendData data, StubServer.Call call, String orderId) {
        for (String student : call.parent.students) {
            if (data.listValue("orders." + student).contains(orderId)) {
                return student;
            }
        }
        return null;
    }

    /**
     * What the order asks for now: a pre-sale order the part of its stage as the list shows it (the
     * deposit at stage 1, the balance at stage 2), any other order its price.
     */
    private static double amountDue(BackendData data, String orderId) {
        String k = "order." + orderId + ".";
        int stage = data.intValue(k + "payment.stage", 0);
        String part = stage == 1 ? "payment.depositAmount" : stage == 2 ? "payment.balanceAmount" : "price";
        return Double.parseDouble(data.value(k + part, "0"));
    }

    private static double balance(BackendData data, String student) {
        return Double.parseDouble(data.value("wallet." + student + ".balance", "0"));
    }

    static MessageNano checkCanPay(BackendData data, StubServer.Call call) throws Exception {
        String id = Nano.str(call.message("app.payproto.CheckCanPayRequest"), "velratorOrderId");
        String cls = "app.payproto.CheckCanPayResponse";
        if (studentOfOrder(data, call, id) == null) {
            return Nano.answer(cls, StubServer.BAD_REQUEST, "no such order");
        }
        String refusal = data.value("order." + id + ".payRefusal", "");
        if (!refusal.isEmpty()) {
            return Nano.answer(cls, CANNOT_PAY, refusal);
        }
        List<MessageNano> checks = new ArrayList<>();
        for (String entry : data.listValue("order." + id + ".payChecks")) {
            MessageNano item = Nano.create("ce.checkresult.CheckResultItem");
            for (String flag : entry.split("\\+")) {
                Nano.set(item, flag.trim(), true);
            }
            checks.add(item);
        }
        if (!checks.isEmpty()) {
            return Nano.set(Nano.answer(cls, CHECKS_PENDING, "请先完成订单确认"), "checkResultList", checks);
        }
        if (data.intValue("order." + id + ".status", 0) != STATUS_UNPAID) {
            return Nano.answer(cls, CANNOT_PAY, "order is not waiting for payment");
        }
        return Nano.ok(cls);
    }

    private static List<MessageNano> payTypes(BackendData data, String key, String student) {
        List<MessageNano> types = new ArrayList<>();
        for (String t : data.listValue(key)) {
            MessageNano type = Nano.create("app.protocol.PayTypeInfo");
            int payType = Integer.parseInt(t.trim());
            Nano.set(type, "payType", payType);
            if (payType == 2) {
                Nano.set(type, "amount", balance(data, student));
            }
            types.add(type);
        }
        return types;
    }

    static MessageNano summary(BackendData data, StubServer.Call call) throws Exception {
        String id = Nano.str(call.message("app.protocol.PayOrderInfoRequest"), "velratorOrderId");
        String cls = "app.protocol.PayOrderInfo";
        String student = studentOfOrder(data, call, id);
        if (student == null) {
            return Nano.answer(cls, StubServer.BAD_REQUEST, "no such order");
        }
        MessageNano rsp = Nano.ok(cls);
        double due = amountDue(data, id);
        Nano.set(rsp, "allNeedPayAmount", due);
        // nothing of the order is paid yet: all of it remains
        Nano.set(rsp, "multipleRemainAmount", due);
        List<MessageNano> shown = payTypes(data, "pay.types", student);
        shown.addAll(installments(data, id, due));
        Nano.set(rsp, "uncollapsedPayType", shown);
        Nano.set(rsp, "collapsedPayType", payTypes(data, "pay.moreTypes", student));
        MessageNano bank = Nano.create("app.protocol.BankAccountInfo");
        Nano.set(bank, "bankName", data.value("pay.bank.name", ""));
        Nano.set(bank, "accountName", data.value("pay.bank.accountName", ""));
        Nano.set(bank, "accountNumber", data.value("pay.bank.accountNumber", ""));
        return Nano.set(rsp, "bankAccountInfo", bank);
    }

    /**
     * The installment channels of the order, each with its plans: order.&lt;id&gt;.installments lists
     * "payType:configId:stages:fee rate" entries; a plan's fee is the rate of the amount due, and a
     * stage pays the amount due plus the fee over the stages (rounded up to the cent).
     */
    private static List<MessageNano> installments(BackendData data, String orderId, double due) {
        java.util.Map<Integer, List<MessageNano>> plans = new java.util.LinkedHashMap<>();
        for (String entry : data.listValue("order." + orderId + ".installments")) {
            String[] f = entry.trim().split(":");
            double fee = round(due * Double.parseDouble(f[3]));
            int stages = Integer.parseInt(f[2]);
            MessageNano plan = Nano.create("app.protocol.InstallmentConfig");
            Nano.set(plan, "configId", Long.parseLong(f[1]));
            Nano.set(plan, "stageCount", stages);
            Nano.set(plan, "stageAmount", Math.ceil((due + fee) * 100 / stages - 1e-6) / 100);
            Nano.set(plan, "rate", Double.parseDouble(f[3]));
            Nano.set(plan, "extraAmount", fee);
            plans.computeIfAbsent(Integer.parseInt(f[0]), k -> new ArrayList<>()).add(plan);
        }
        List<MessageNano> types = new ArrayList<>();
        for (java.util.Map.Entry<Integer, List<MessageNano>> channel : plans.entrySet()) {
            MessageNano type = Nano.create("app.protocol.PayTypeInfo");
            Nano.set(type, "payType", channel.getKey());
            types.add(Nano.set(type, "installmentConfig", channel.getValue()));
        }
        return types;
    }

    static MessageNano pay(BackendData data, StubServer.Call call) throws Exception {
        MessageNano req = call.message("app.protocol.PayRequest");
        String id = Nano.str(req, "velratorOrderId");
        String cls = "ce.payproto.PayResult";
        String student = studentOfOrder(data, call, id);
        if (student == null) {
            return Nano.answer(cls, StubServer.BAD_REQUEST, "no such order");
        }
        synchronized (data) {
            if (data.intValue("order." + id + ".status", 0) != STATUS_UNPAID) {
                return Nano.answer(cls, CANNOT_PAY, "order is not waiting for payment");
            }
            double due = amountDue(data, id);
            double wallet = (Double) Nano.get(req, "walletPayAmount");
            double extra = (Double) Nano.get(req, "extraPayAmount");
            double balance = balance(data, student);
            if (wallet < 0 || extra < 0 || Math.abs(wallet + extra - due) > 0.005 || wallet > balance + 0.005) {
                return Nano.answer(cls, StubServer.BAD_REQUEST, "amounts do not match the order");
            }
            if (extra <= 0.005) {
                data.setValue("wallet." + student + ".balance", String.valueOf(round(balance - wallet)));
                if (data.intValue("order." + id + ".payment.stage", 0) == 1) {
                    // the deposit is paid: the order waits for its balance (stage 2, still unpaid)
                    data.setValue("order." + id + ".payment.stage", "2");
                } else {
                    data.setValue("order." + id + ".status", String.valueOf(STATUS_PAID));
                }
                return Nano.ok(cls);
            }
            return channelStart(cls, id, (Integer) Nano.get(req, "payType"), extra);
        }
    }

    /** Code 1011: what the chosen channel needs to start paying {@code extra} of the order. */
    private static MessageNano channelStart(String cls, String id, int payType, double extra) {
        MessageNano rsp = Nano.answer(cls, PAY_BY_CHANNEL, "");
        String trade = id + "-" + System.currentTimeMillis();
        switch (payType) {
            case 1:
                return Nano.set(rsp, "alipayUrl", "out_trade_no=" + trade + "&total_amount=" + extra);
            case 4:
                MessageNano wx = Nano.create("ce.proto.WechatPrePayInfo");
                Nano.set(wx, "appId", "wx-stand-in");
                Nano.set(wx, "partnerId", "stand-in");
                Nano.set(wx, "prepayId", trade);
                Nano.set(wx, "packageValue", "Sign=WXPay");
                Nano.set(wx, "nonceStr", Long.toHexString(System.nanoTime()));
                Nano.set(wx, "timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                Nano.set(wx, "sign", Integer.toHexString(trade.hashCode()));
                return Nano.set(rsp, "wechatPayInfo", wx);
            case 5:
            case 14:
                return Nano.set(rsp, "unionpayToken", trade);
            case 18:
            case 19:
                return Nano.set(rsp, "chinaumsParam", "{\"trade\":\"" + trade + "\",\"amount\":" + extra + "}");
            default:
                return rsp;
        }
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
