// Backend stand-in (stubs/server): the learning center's timetable (day course list and month view).
package stubserver;

import com.google.protobuf.nano.MessageNano;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A student's lessons (lessons.&lt;studentId&gt; and lesson.&lt;id&gt;.* of the data file), placed on days
 * counted from the stand-in's today: the lessons that start in the asked range (GET_COURSE_LIST) and
 * the number of lessons of each day of a range (GET_MONTH_VIEW_DATA). A lesson's status follows the
 * stand-in's clock: 2 before it starts, 3 while it runs, 4 once it has ended.
 */
final class CourseRoutes {

    private CourseRoutes() {
    }

    static void register(StubServer server, BackendData data) {
        StartRoutes.add(server, "ce.endpoints.ApiUrl", "GET_COURSE_LIST", true, "app.course.proto.CourseListResponse",
                call -> StubServer.Answer.proto(courseList(data, call)));
        StartRoutes.add(server, "ce.endpoints.ApiUrl", "GET_MONTH_VIEW_DATA", true, "app.proto.CourseStateResponse",
                call -> StubServer.Answer.proto(monthView(data, call)));
    }

    /** One lesson of the data file, with its times on the stand-in's calendar. */
    static final class Lesson {
        final String id;
        final long start;
        final long end;

        Lesson(String id, long start, long end) {
            this.id = id;
            this.start = start;
            this.end = end;
        }
    }

    static long now(BackendData data) {
        return System.currentTimeMillis() + data.intValue("time.offsetMs", 0);
    }

    /** The student's lessons starting in [from, to], earliest first. */
    static List<Lesson> lessons(BackendData data, String studentId, long from, long to) {
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now(data));
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        List<Lesson> out = new ArrayList<>();
        for (String id : data.listValue("lessons." + studentId)) {
            Calendar start = (Calendar) today.clone();
            start.add(Calendar.DAY_OF_MONTH, data.intValue("lesson." + id + ".day", 0));
            String[] hm = data.value("lesson." + id + ".start", "09:00").split(":");
            start.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
            start.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
            long begin = start.getTimeInMillis();
            if (begin >= from && begin <= to) {
                out.add(new Lesson(id, begin, begin + data.intValue("lesson." + id + ".minutes", 60) * 60_000L));
            }
        }
        out.sort((a, b) -> Long.compare(a.start, b.start));
        return out;
    }

    static MessageNano item(BackendData data, Lesson lesson, long now) {
        String key = "lesson." + lesson.id + ".";
        MessageNano item = Nano.create("app.model.CourseItem");
        Nano.set(item, "velraTorOrderCourseId", lesson.id);
        Nano.set(item, "status", now < lesson.start ? 2 : now < lesson.end ? 3 : 4);
        Nano.set(item, "clientType", data.intValue(key + "clientType", 1));
        Nano.set(item, "classType", data.intValue(key + "classType", 3));
        Nano.set(item, "courseType", data.intValue(key + "courseType", 1));
        Nano.set(item, "title", Nano.set(Nano.create("app.model.CourseItem$Title"), "name", data.value(key + "name", "")));
        MessageNano teacher = Nano.create("app.model.CourseItem$UserInfo");
        Nano.set(teacher, "name", data.value(key + "teacher", ""));
        Nano.set(teacher, "headImg", data.value(key + "teacherImage", ""));
        Nano.set(item, "userInfo", teacher);
        MessageNano period = Nano.create("app.model.CourseItem$Period");
        Nano.set(period, "start", lesson.start);
        Nano.set(period, "end", lesson.end);
        Nano.set(item, "period", period);
        Nano.set(item, "report", Nano.set(Nano.create("app.model.CourseItem$Report"), "id",
                Long.parseLong(data.value(key + "reportId", "0"))));
        // a report is only readable once the lesson has ended and the report passed its audit
        Nano.set(item, "reportInfo", Nano.set(Nano.create("app.model.CourseItem$ReportInfo"), "auditStatus",
                now >= lesson.end ? data.intValue(key + "reportAuditStatus", 0) : 0));
        Nano.set(item, "appraiseInfo", Nano.set(Nano.create("app.model.CourseItem$AppraiseInfo"), "canAppraise",
                now >= lesson.end && Boolean.parseBoolean(data.value(key + "canAppraise", "false"))));
        return item;
    }

    /** GET_COURSE_LIST (CourseListRequest): the lessons of one of the parent's students in the range. */
    static MessageNano courseList(BackendData data, StubServer.Call call) throws Exception {
        MessageNano req = call.message("app.course.proto.CourseListRequest");
        String id = Nano.str(req, "studentId");
        if (HomeRoutes.ownStudent(data, call, id) == null) {
            return Nano.answer("app.course.proto.CourseListResponse", StubServer.BAD_REQUEST, "no such student");
        }
        long now = now(data);
        List<Object> items = new ArrayList<>();
        for (Lesson lesson : lessons(data, id, (Long) Nano.get(req, "startTime"), (Long) Nano.get(req, "endTime"))) {
            items.add(item(data, lesson, now));
        }
        return Nano.set(Nano.ok("app.course.proto.CourseListResponse"), "courses", items);
    }

    /** GET_MONTH_VIEW_DATA (CourseStateRequest): per day of the range that has lessons, its start (00:00) and count. */
    static MessageNano monthView(BackendData data, StubServer.Call call) throws Exception {
        MessageNano req = call.message("app.proto.CourseStateRequest");
        String id = Nano.str(req, "studentId");
        if (HomeRoutes.ownStudent(data, call, id) == null) {
            return Nano.answer("app.proto.CourseStateResponse", StubServer.BAD_REQUEST, "no such student");
        }
        Map<Long, Integer> counts = new TreeMap<>();
        for (Lesson lesson : lessons(data, id, (Long) Nano.get(req, "startTime"), (Long) Nano.get(req, "endTime"))) {
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(lesson.start);
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
            counts.merge(day.getTimeInMillis(), 1, Integer::sum);
        }
        List<Object> states = new ArrayList<>();
        for (Map.Entry<Long, Integer> e : counts.entrySet()) {
            MessageNano state = Nano.create("app.proto.CourseStateItem");
            Nano.set(state, "date", e.getKey());
            Nano.set(state, "courseCount", e.getValue());
            states.add(state);
        }
        return Nano.set(Nano.ok("app.proto.CourseStateResponse"), "states", states);
    }
}
