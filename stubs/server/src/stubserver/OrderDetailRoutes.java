// Backend stand-in (stubs/server): a class-hour order's detail, its invoice (pre-apply, apply, the
// download addresses, sending it by mail, mailing the payment-proof template) and the calls the
// order actions make after an order (recommended vouchers, teacher change).
package stubserver;

import com.google.protobuf.nano.MessageNano;

import java.util.ArrayList;
import java.util.List;

/**
 * Orders come from OrderRoutes' order.&lt;id&gt;.* keys; the detail adds .gradeId, .payTime,
 * .payMethod, .effectTime. An order's invoice lives under order.&lt;id&gt;.invoice.*: .status
 * (0 none, 1 applying, 2 issued, 3 failed, 4 not applied yet, 5 cancelled, 6 rejected; a paid
 * order without one can be applied for: 4), .id (default inv-&lt;order id&gt;), .type (1 personal,
 * 2 company), .title, .taxNo, .mail, .date, .urls (download addresses, comma separated),
 * .content, .sentTo (the last address it was mailed to). An application sets the invoice to 1 with
 * what the form sent; invoice.templateSentTo.&lt;userId&gt; keeps where the template was mailed.
 * order.&lt;id&gt;.vouchers lists the vouchers (voucher.&lt;id&gt;.title / .amount) recommended after it.
 */
final class OrderDetailRoutes {

    static final int INVOICE_REFUSED = 4201;

    private OrderDetailRoutes() {
    }

    static void register(StubServer server, BackendData data) {
        StartRoutes.add(server, "ce.endpoints.ApiUrl", "CLASS_HOUR_V2_ORDER_DETAIL", true,
                "app.proto.order.ClassHourOrderDetailResponse", call -> StubServer.Answer.proto(detail(data, call)));
        StartRoutes.add(server, "ce.endpoints.ApiUrl", "INVOICE_PRE_APPLY", true, "ce.proto.PreApplyResult",
                call -> StubServer.Answer.proto(preApply(data, call)));
        StartRoutes.add(server, "ce.endpoints.ApiUrl", "INVOICE_USER_APPLY", true, "app.proto.AccountRemoveResponse",
                call -> StubServer.Answer.proto(apply(data, call)));
        StartRoutes.add(server, "ce.endpoints.ApiUrl", "INVOICE_DETAIL", true, "ce.proto.InvoiceDownloadResponse",
                call -> StubServer.Answer.proto(download(data, call)));
        StartRoutes.add(server, "ce.endpoints.ApiUrl", "SEND_INVOICE_TO_EMAIL", true, "app.proto.AccountRemoveResponse",
                call -> StubServer.Answer.proto(sendInvoice(data, call)));
        StartRoutes.add(server, "ce.endpoints.ApiUrl", "INVOICE_PAY_TEMPLATE_SEND", true, "app.proto.AccountRemoveResponse",
                call -> StubServer.Answer.proto(sendTemplate(data, call)));
        StartRoutes.add(server, "ce.endpoints.ApiUrl", "GET_RECOMMENDED_COUPONS_AFTER_ORDER_URL", true,
                "ce.proto.ValueVoucherResponse", call -> StubServer.Answer.proto(vouchers(data, call)));
        StartRoutes.add(server, "ce.endpoints.ApiUrl", "CHANGE_TEACHER_URL", true, "app.proto.AccountRemoveResponse",
                call -> StubServer.Answer.proto(changeTeacher(data, call)));
    }

    /** The order id when the order belongs to one of the signed-in parent's students, else null. */
    static String ownOrder(BackendData data, StubServer.Call call, String orderId) {
        if (orderId == null || orderId.isEmpty()) {
            return null;
        }
        for (String student : call.parent.students) {
            if (data.listValue("orders." + student).contains(orderId)) {
                return orderId;
            }
        }
        return null;
    }

    private static String invoiceKey(String orderId) {
        return "order." + orderId + ".invoice.";
    }

    /** The invoice's status: a paid order without one may apply (4); an unpaid one has none (0). */
    private static int invoiceStatus(BackendData data, String orderId) {
        int paidDefault = data.intValue("order." + orderId + ".status", 0) == 2 ? 4 : 0;
        return data.intValue(invoiceKey(orderId) + "status", paidDefault);
    }

    private static String invoiceId(BackendData data, String orderId) {
        return data.value(invoiceKey(orderId) + "id", "inv-" + orderId);
    }

    static MessageNano detail(BackendData data, StubServer.Call call) throws Exception {
        MessageNano req = call.message("app.proto.order.ClassHourOrderDetailRequest");
        String id = ownOrder(data, call, Nano.str(req, "velratorOrderId"));
        String rspClass = "app.proto.order.ClassHourOrderDetailResponse";
        if (id == null) {
            return Nano.answer(rspClass, StubServer.BAD_REQUEST, "没有这个订单");
        }
        String k = "order." + id + ".";
        MessageNano rsp = Nano.ok(rspClass);
        Nano.set(rsp, "order", OrderRoutes.order(data, id));
        Nano.set(rsp, "gradeId", data.intValue(k + "gradeId", 0));
        Nano.set(rsp, "payTime", Long.parseLong(data.value(k + "payTime", "0")));
        Nano.set(rsp, "payMethod", data.value(k + "payMethod", ""));
        Nano.set(rsp, "effectTime", Long.parseLong(data.value(k + "effectTime", "0")));
        int status = invoiceStatus(data, id);
        if (status != 0) {
            String ik = invoiceKey(id);
            MessageNano invoice = Nano.create("app.proto.order.OrderInvoice");
            Nano.set(invoice, "id", invoiceId(data, id));
            Nano.set(invoice, "status", status);
            Nano.set(invoice, "title", data.value(ik + "title", ""));
            Nano.set(invoice, "date", Long.parseLong(data.value(ik + "date", "0")));
            Nano.set(invoice, "email", data.value(ik + "sentTo", data.value(ik + "mail", "")));
            Nano.set(rsp, "invoice", invoice);
        }
        return rsp;
    }

    /** The invoice form's defaults: what was applied for before, the order's amount and content. */
    static MessageNano preApply(BackendData data, StubServer.Call call) throws Exception {
        MessageNano req = call.message("ce.proto.PreApplyRequest");
        String id = ownOrder(data, call, Nano.str(req, "combinedOrderId"));
        if (id == null) {
            return Nano.answer("ce.proto.PreApplyResult", StubServer.BAD_REQUEST, "没有这个订单");
        }
        if (invoiceStatus(data, id) == 0) {
            return Nano.answer("ce.proto.PreApplyResult", INVOICE_REFUSED, "订单未支付，不能开发票");
        }
        String ik = invoiceKey(id);
        MessageNano invoice = Nano.create("ce.proto.InvoiceData");
        Nano.set(invoice, "invoiceType", data.intValue(ik + "type", 1));
        Nano.set(invoice, "electronicType", 1);
        Nano.set(invoice, "content", data.value(ik + "content", "课时费"));
        Nano.set(invoice, "price", Double.parseDouble(data.value("order." + id + ".price", "0")));
        String title = data.value(ik + "title", "");
        Nano.set(invoice, "title", title);
        Nano.set(invoice, "hasTitle", !title.isEmpty());
        String taxNo = data.value(ik + "taxNo", "");
        Nano.set(invoice, "taxNo", taxNo);
        Nano.set(invoice, "hasTaxNo", !taxNo.isEmpty());
        String mail = data.value(ik + "mail", "");
        Nano.set(invoice, "mail", mail);
        Nano.set(invoice, "hasMail", !mail.isEmpty());
        MessageNano rsp = Nano.ok("ce.proto.PreApplyResult");
        Nano.set(rsp, "invoiceData", invoice);
        Nano.set(rsp, "templateImageUrl", call.base + "/stub/invoice/pay_template.png");
        return rsp;
    }

    /** An application: refused without a title (and for a company without its tax number and proof). */
    static MessageNano apply(BackendData data, StubServer.Call call) throws Exception {
        String rspClass = "app.proto.AccountRemoveResponse";
        MessageNano req = call.message("ce.proto.ApplyRequest");
        String id = ownOrder(data, call, Nano.str(req, "combinedOrderId"));
        MessageNano invoice = (MessageNano) Nano.get(req, "invoiceData");
        if (id == null || invoice == null) {
            return Nano.answer(rspClass, StubServer.BAD_REQUEST, "没有这个订单");
        }
        int status = invoiceStatus(data, id);
        if (status != 4 && status != 3 && status != 6) {
            return Nano.answer(rspClass, INVOICE_REFUSED, status == 0 ? "订单未支付，不能开发票" : "发票已申请");
        }
        int type = (Integer) Nano.get(invoice, "invoiceType");
        String title = Nano.str(invoice, "title").trim();
        String taxNo = Nano.str(invoice, "taxNo").trim();
        Object[] images = (Object[]) Nano.get(invoice, "images");
        if (title.isEmpty() || (type == 2 && (taxNo.isEmpty() || images == null || images.length == 0))) {
            return Nano.answer(rspClass, INVOICE_REFUSED, "发票信息不完整");
        }
        String ik = invoiceKey(id);
        data.setValue(ik + "type", String.valueOf(type));
        data.setValue(ik + "title", title);
        data.setValue(ik + "taxNo", type == 2 ? taxNo : "");
        data.setValue(ik + "mail", Nano.str(invoice, "mail").trim());
        data.setValue(ik + "status", "1");
        return Nano.ok(rspClass);
    }

    /** The issued invoice's download addresses. */
    static MessageNano download(BackendData data, StubServer.Call call) throws Exception {
        MessageNano req = call.message("ce.proto.InvoiceDetailRequest");
        String id = ownOrder(data, call, Nano.str(req, "orderId"));
        if (id == null || invoiceStatus(data, id) != 2) {
            return Nano.answer("ce.proto.InvoiceDownloadResponse", INVOICE_REFUSED, "发票尚未开具");
        }
        List<String> urls = new ArrayList<>();
        for (String u : data.listValue(invoiceKey(id) + "urls")) {
            urls.add(u.startsWith("/") ? call.base + u : u);
        }
        return Nano.set(Nano.ok("ce.proto.InvoiceDownloadResponse"), "invoiceDownloadUrl", urls);
    }

    /** Mails an issued invoice of the parent's to the address given, and keeps that address. */
    static MessageNano sendInvoice(BackendData data, StubServer.Call call) throws Exception {
        String rspClass = "app.proto.AccountRemoveResponse";
        MessageNano req = call.message("ce.proto.SendInvoiceRequest");
        String invoiceId = Nano.str(req, "orderInvoiceId");
        String email = Nano.str(req, "email").trim();
        for (String student : call.parent.students) {
            for (String id : data.listValue("orders." + student)) {
                if (invoiceStatus(data, id) == 2 && invoiceId(data, id).equals(invoiceId)) {
                    if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                        return Nano.answer(rspClass, StubServer.BAD_REQUEST, "邮箱格式不正确");
                    }
                    data.setValue(invoiceKey(id) + "sentTo", email);
                    return Nano.ok(rspClass);
                }
            }
        }
        return Nano.answer(rspClass, INVOICE_REFUSED, "发票尚未开具");
    }

    /** Mails the company payment-proof template to the address given, and keeps that address. */
    static MessageNano sendTemplate(BackendData data, StubServer.Call call) throws Exception {
        String email = Nano.str(call.message("app.accountlist.AccountListRequest"), "email").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Nano.answer("app.proto.AccountRemoveResponse", StubServer.BAD_REQUEST, "邮箱格式不正确");
        }
        data.setValue("invoice.templateSentTo." + call.parent.userId, email);
        return Nano.ok("app.proto.AccountRemoveResponse");
    }

    /** The vouchers recommended for the order just made. */
    static MessageNano vouchers(BackendData data, StubServer.Call call) throws Exception {
        MessageNano req = call.message("app.payproto.CheckCanPayRequest");
        String id = ownOrder(data, call, Nano.str(req, "orderId"));
        if (id == null) {
            return Nano.answer("ce.proto.ValueVoucherResponse", StubServer.BAD_REQUEST, "没有这个订单");
        }
        List<MessageNano> list = new ArrayList<>();
        for (String v : data.listValue("order." + id + ".vouchers")) {
            MessageNano voucher = Nano.create("ce.proto.ValueVoucher");
            Nano.set(voucher, "id", v);
            Nano.set(voucher, "title", data.value("voucher." + v + ".title", ""));
            Nano.set(voucher, "amount", Double.parseDouble(data.value("voucher." + v + ".amount", "0")));
            list.add(voucher);
        }
        return Nano.set(Nano.ok("ce.proto.ValueVoucherResponse"), "valueVouchers", list);
    }

    /** The parent agrees to the teacher change of an order: it is recorded on the order. */
    static MessageNano changeTeacher(BackendData data, StubServer.Call call) throws Exception {
        String id = ownOrder(data, call, Nano.str(call.message("ce.proto.ChangeTeacherRequest"), "orderId"));
        if (id == null) {
            return Nano.answer("app.proto.AccountRemoveResponse", StubServer.BAD_REQUEST, "没有这个订单");
        }
        data.setValue("order." + id + ".teacherChanged", "true");
        return Nano.ok("app.proto.AccountRemoveResponse");
    }
}
