// Backend stand-in (stubs/server): one student's homework as the homework review screen asks for it.
package stubserver;

import com.google.protobuf.nano.MessageNano;

/**
 * A homework of the data file (review.&lt;homeworkId&gt;.student / .status / .ready / .paper): its paper and
 * summary for the student it belongs to (HOMEWORK_DETAIL_V6); ready = its result can be shown.
 */
final class HomeworkReviewRoutes {

    private HomeworkReviewRoutes() {
    }

    static void register(StubServer server, BackendData data) {
        StartRoutes.add(server, "ce.courseapi.CourseUrl", "HOMEWORK_DETAIL_V6", true,
                "ce.homework.HomeworkDetailResponse", call -> StubServer.Answer.proto(detail(data, call)));
    }

    /** HOMEWORK_DETAIL_V6 (HomeworkDetailRequest): the homework, when the asked student is the one it belongs to. */
    static MessageNano detail(BackendData data, StubServer.Call call) throws Exception {
        MessageNano req = call.message("ce.homework.HomeworkDetailRequest");
        String key = "review." + Nano.get(req, "homeworkId");
        if (!data.value(key + ".student", "").equals(Nano.str(req, "studentId"))) {
            return Nano.answer("ce.homework.HomeworkDetailResponse", StubServer.BAD_REQUEST, "no such homework");
        }
        MessageNano paper = Nano.create("ce.homework.PaperInfo");
        Nano.set(paper, "paperId", data.value(key + ".paper", ""));
        MessageNano summary = Nano.create("ce.homework.HomeworkSummary");
        Nano.set(summary, "status", data.intValue(key + ".status", 0));
        MessageNano detail = Nano.create("ce.homework.HomeworkDetail");
        Nano.set(detail, "paperInfo", paper);
        Nano.set(detail, "summary", summary);
        Nano.set(detail, "ready", Boolean.parseBoolean(data.value(key + ".ready", "false")));
        return Nano.set(Nano.ok("ce.homework.HomeworkDetailResponse"), "detail", detail);
    }
}
