// Backend stand-in (stubs/server): the live classroom's visit token and the replay's help request.
package stubserver;

import com.google.protobuf.nano.MessageNano;

/**
 * A lesson's live classroom and replay (lesson.&lt;id&gt;.* of the data file, see CourseRoutes): the
 * visit token of a lesson of the parent's students while it runs (APPLY_TOKEN_BY_ORDER_COURSE_ID),
 * and a help request about one of those lessons with the phone to call back
 * (LIVE_ORDER_COURSE_HELP_V2; counted in lesson.&lt;id&gt;.helpRequests).
 */
final class ClassRoutes {

    private ClassRoutes() {
    }

    static void register(StubServer server, BackendData data) {
        StartRoutes.add(server, "ce.endpoints.ApiUrl", "APPLY_TOKEN_BY_ORDER_COURSE_ID", true,
                "ce.request.ApplyTokenResponse", call -> StubServer.Answer.proto(applyToken(data, call)));
        StartRoutes.add(server, "ce.endpoints.ApiUrl", "LIVE_ORDER_COURSE_HELP_V2", true,
                "app.proto.AccountRemoveResponse", call -> StubServer.Answer.proto(help(data, call)));
    }

    /** The lesson id of one of the parent's students, with its times; null if none. */
    static CourseRoutes.Lesson ownLesson(BackendData data, StubServer.Call call, String id) {
        for (String student : call.parent.students) {
            for (CourseRoutes.Lesson lesson : CourseRoutes.lessons(data, student, Long.MIN_VALUE, Long.MAX_VALUE)) {
                if (lesson.id.equals(id)) {
                    return lesson;
                }
            }
        }
        return null;
    }

    /** APPLY_TOKEN_BY_ORDER_COURSE_ID (ApplyTokenRequest): a token only while the lesson runs. */
    static MessageNano applyToken(BackendData data, StubServer.Call call) throws Exception {
        String id = Nano.str(call.message("ce.request.ApplyTokenRequest"), "orderCourseId");
        CourseRoutes.Lesson lesson = ownLesson(data, call, id);
        String answer = "ce.request.ApplyTokenResponse";
        if (lesson == null) {
            return Nano.answer(answer, StubServer.BAD_REQUEST, "没有找到这节课");
        }
        long now = CourseRoutes.now(data);
        if (now < lesson.start) {
            return Nano.answer(answer, StubServer.BAD_REQUEST, "课程还未开始");
        }
        if (now >= lesson.end) {
            return Nano.answer(answer, StubServer.BAD_REQUEST, "课程已结束");
        }
        return Nano.set(Nano.ok(answer), "token", id + "." + call.parent.userId);
    }

    /** LIVE_ORDER_COURSE_HELP_V2 (HelpRequest): about a lesson of the parent's, with a mobile number. */
    static MessageNano help(BackendData data, StubServer.Call call) throws Exception {
        MessageNano req = call.message("ce.request.HelpRequest");
        String id = Nano.str(req, "orderCourseId");
        String answer = "app.proto.AccountRemoveResponse";
        if (!Nano.str(req, "phoneNumber").matches("1\\d{10}")) {
            return Nano.answer(answer, StubServer.BAD_PHONE, "请填写正确的手机号");
        }
        if (ownLesson(data, call, id) == null) {
            return Nano.answer(answer, StubServer.BAD_REQUEST, "没有找到这节课");
        }
        String key = "lesson." + id + ".helpRequests";
        synchronized (data) {
            data.setValue(key, String.valueOf(data.intValue(key, 0) + 1));
        }
        return Nano.ok(answer);
    }
}
