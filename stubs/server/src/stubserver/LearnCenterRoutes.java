// Backend stand-in (stubs/server): the learning center's module badges.
package stubserver;

import com.google.protobuf.nano.MessageNano;

/**
 * The homework a student still has to do (homework.&lt;studentId&gt;.homework / .preview / .pending of the
 * data file): the learning center's homework entry and the homework screen count it.
 */
final class LearnCenterRoutes {

    private LearnCenterRoutes() {
    }

    static void register(StubServer server, BackendData data) {
        StartRoutes.add(server, "ce.endpoints.ApiUrl", "PARENT_STUDENT_GET_UNFINISHED_COUNT", true,
                "ce.homework.UnfinishedCountResponse", call -> StubServer.Answer.proto(unfinishedCount(data, call)));
    }

    /** PARENT_STUDENT_GET_UNFINISHED_COUNT (AccountListRequest.studentId): one of the parent's students only. */
    static MessageNano unfinishedCount(BackendData data, StubServer.Call call) throws Exception {
        String id = Nano.str(call.message("app.accountlist.AccountListRequest"), "studentId");
        if (HomeRoutes.ownStudent(data, call, id) == null) {
            return Nano.answer("ce.homework.UnfinishedCountResponse", StubServer.BAD_REQUEST, "no such student");
        }
        MessageNano rsp = Nano.ok("ce.homework.UnfinishedCountResponse");
        Nano.set(rsp, "homeworkCount", data.intValue("homework." + id + ".homework", 0));
        Nano.set(rsp, "previewCount", data.intValue("homework." + id + ".preview", 0));
        Nano.set(rsp, "pendingCount", data.intValue("homework." + id + ".pending", 0));
        return rsp;
    }
}
