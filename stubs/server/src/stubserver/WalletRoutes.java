// Backend stand-in (stubs/server): the student's wallet (money, class hours), the balance-transfer pre-check and
// cancel, and the withdraw pre-check.
package stubserver;

import com.google.protobuf.nano.MessageNano;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The wallet screen's calls, each with StudentWalletRequest {studentId} of one of the parent's students:
 * STUDENT_WALLET_DETAIL (wallet.&lt;id&gt;.balance / .frozenBalance / .rechargeBalance, yuan),
 * COURSE_HOUR_BALANCE_V2 (wallet.&lt;id&gt;.classHours / .frozenClassHours / .expiringClassHours),
 * TRANSFER_APPLY_PRE (a transfer in progress: wallet.&lt;id&gt;.transfer.id / .transfer.contractToken, until it is
 * cancelled; wallet.&lt;id&gt;.transfer.refusal refuses the check with that message; none for a parent with no child),
 * TRANSFER_APPLY_CLOSE (TransferCloseRequest {studentId, transferId}: closes that transfer in progress).
 * The withdraw pre-check and the screens behind My wallet are in {@link WalletAccountRoutes}.
 */
final class WalletRoutes {

    static final int TRANSFER_REFUSED = 4101;

    private WalletRoutes() {
    }

    static void register(StubServer server, BackendData data) {
        // transfers cancelled while this stand-in runs
        Set<String> closed = ConcurrentHashMap.newKeySet();
        StartRoutes.add(server, "ce.endpoints.ApiUrl", "STUDENT_WALLET_DETAIL", true, "app.proto.wallet.WalletDetailResponse",
                call -> StubServer.Answer.proto(detail(data, call)));
        StartRoutes.add(server, "ce.endpoints.ApiUrl", "COURSE_HOUR_BALANCE_V2", true, "app.proto.wallet.ClassHourWalletResponse",
                call -> StubServer.Answer.proto(classHours(data, call)));
        StartRoutes.add(server, "ce.endpoints.ApiUrl", "TRANSFER_APPLY_PRE", true, "app.proto.wallet.TransferPreResponse",
                call -> StubServer.Answer.proto(transferPre(data, call, closed)));
        StartRoutes.add(server, "ce.endpoints.ApiUrl", "TRANSFER_APPLY_CLOSE", true, "app.proto.wallet.TransferCloseResponse",
                call -> StubServer.Answer.proto(transferClose(data, call, closed)));
    }

    /** The requested student when it is one of the parent's, else null. */
    private static String student(BackendData data, StubServer.Call call, String requestClass) throws Exception {
        String id = Nano.str(call.message(requestClass), "studentId");
        return HomeRoutes.ownStudent(data, call, id) == null ? null : id;
    }

    private static double number(BackendData data, String key) {
        return Double.parseDouble(data.value(key, "0"));
    }

    static MessageNano detail(BackendData data, StubServer.Call call) throws Exception {
        String id = student(data, call, "app.proto.wallet.StudentWalletRequest");
        if (id == null) {
            return Nano.answer("app.proto.wallet.WalletDetailResponse", StubServer.BAD_REQUEST, "no such student");
        }
        MessageNano rsp = Nano.ok("app.proto.wallet.WalletDetailResponse");
        Nano.set(rsp, "balance", number(data, "wallet." + id + ".balance"));
        Nano.set(rsp, "frozenBalance", number(data, "wallet." + id + ".frozenBalance"));
        return Nano.set(rsp, "rechargeBalance", number(data, "wallet." + id + ".rechargeBalance"));
    }

    static MessageNano classHours(BackendData data, StubServer.Call call) throws Exception {
        String id = student(data, call, "app.proto.wallet.StudentWalletRequest");
        if (id == null) {
            return Nano.answer("app.proto.wallet.ClassHourWalletResponse", StubServer.BAD_REQUEST, "no such student");
        }
        MessageNano rsp = Nano.ok("app.proto.wallet.ClassHourWalletResponse");
        Nano.set(rsp, "classHours", number(data, "wallet." + id + ".classHours"));
        Nano.set(rsp, "frozenClassHours", number(data, "wallet." + id + ".frozenClassHours"));
        return Nano.set(rsp, "expiringClassHours", number(data, "wallet." + id + ".expiringClassHours"));
    }

    static MessageNano transferPre(BackendData data, StubServer.Call call, Set<String> closed) throws Exception {
        if (call.parent.students.isEmpty()) {
            // a parent with no child has no transfer in progress
            return Nano.ok("app.proto.wallet.TransferPreResponse");
        }
        String id = student(data, call, "app.proto.wallet.StudentWalletRequest");
        if (id == null) {
            return Nano.answer("app.proto.wallet.TransferPreResponse", StubServer.BAD_REQUEST, "no such student");
        }
        String refusal = data.value("wallet." + id + ".transfer.refusal", "");
        if (!refusal.isEmpty()) {
            return Nano.answer("app.proto.wallet.TransferPreResponse", TRANSFER_REFUSED, refusal);
        }
        MessageNano rsp = Nano.ok("app.proto.wallet.TransferPreResponse");
        String transferId = data.value("wallet." + id + ".transfer.id", "");
        if (!transferId.isEmpty() && !closed.contains(id + "/" + transferId)) {
            Nano.set(rsp, "idMoneyTransferProcessing", true);
            Nano.set(rsp, "transferId", Long.parseLong(transferId));
            Nano.set(rsp, "contractToken", data.value("wallet." + id + ".transfer.contractToken", ""));
        }
        return rsp;
    }

    static MessageNano transferClose(BackendData data, StubServer.Call call, Set<String> closed) throws Exception {
        MessageNano req = call.message("app.proto.wallet.TransferCloseRequest");
        String id = Nano.str(req, "studentId");
        String transferId = Nano.str(req, "transferId");
        if (HomeRoutes.ownStudent(data, call, id) == null
                || !transferId.equals(data.value("wallet." + id + ".transfer.id", ""))
                || !closed.add(id + "/" + transferId)) {
            return Nano.answer("app.proto.wallet.TransferCloseResponse", StubServer.BAD_REQUEST, "no such transfer in progress");
        }
        return Nano.set(Nano.ok("app.proto.wallet.TransferCloseResponse"), "closed", true);
    }
}
