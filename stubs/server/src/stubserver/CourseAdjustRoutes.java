// Backend stand-in (stubs/server): the class-hour change of a lesson: the detail page's pre-check (CLASS_HOUR_ADJUST_PRE)
// and the reschedule screen's unavailable times, conflict check and apply (CLASS_HOUR_ADJUST_TIME/_CONFLICTS/_APPLY).
package stubserver;

import com.google.protobuf.nano.MessageNano;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Whether a lesson of the timetable (see CourseRoutes) may be moved, asked before the reschedule
 * screen opens (AdjustParams {studentId, orderCourseId} -> AdjustResult {response, timeInfo}).
 * Only a lesson of one of the parent's students, and only before it starts: a lesson that has
 * started or ended is refused with a message. A lesson whose teacher can no longer take its
 * time (lesson.&lt;id&gt;.timeConflict=true) answers hasConflict, so that a new time is picked.
 */
final class CourseAdjustRoutes {

    static final int LESSON_STARTED = 3101;

    private CourseAdjustRoutes() {
    }

    static void register(StubServer server, BackendData data) {
        StartRoutes.add(server, "ce.endpoints.ApiUrl", "CLASS_HOUR_ADJUST_PRE", true, "app.proto.adjust.AdjustResult",
                call -> StubServer.Answer.proto(preCheck(data, call)));
        StartRoutes.add(server, "ce.endpoints.ApiUrl", "CLASS_HOUR_ADJUST_TIME", true, "app.adjusttime.BlockResponse",
                call -> StubServer.Answer.proto(unavailableTime(data, call)));
        StartRoutes.add(server, "ce.endpoints.ApiUrl", "CLASS_HOUR_ADJUST_CONFLICTS", true, "app.conflict.ConflictsResponse",
                call -> StubServer.Answer.proto(conflicts(data, call)));
        StartRoutes.add(server, "ce.endpoints.ApiUrl", "CLASS_HOUR_ADJUST_APPLY", true, "app.proto.SimpleLongResponse",
                call -> StubServer.Answer.proto(apply(data, call)));
    }

    static final int TIME_TAKEN = 3102;

    /** A time range as the app's CourseTimeBean. */
    static MessageNano time(long start, long end) {
        MessageNano t = Nano.create("app.proto.time.CourseTimeBean");
        Nano.set(t, "startTime", start);
        Nano.set(t, "endTime", end);
        return t;
    }

    static boolean overlaps(long start, long end, long otherStart, long otherEnd) {
        return start < otherEnd && otherStart < end;
    }

    /** The teacher's other commitments: teacher.&lt;id&gt;.busy = "day HH:mm minutes" entries (days from today). */
    static List<long[]> teacherBusy(BackendData data, String teacherId) {
        List<long[]> out = new ArrayList<>();
        for (String entry : data.listValue("teacher." + teacherId + ".busy")) {
            String[] parts = entry.trim().split("\\s+");
            String[] hm = parts[1].split(":");
            Calendar start = today(data);
            start.add(Calendar.DAY_OF_MONTH, Integer.parseInt(parts[0]));
            start.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
            start.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
            long begin = start.getTimeInMillis();
            out.add(new long[] {begin, begin + Long.parseLong(parts[2]) * 60_000L});
        }
        return out;
    }

    static Calendar today(BackendData data) {
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(CourseRoutes.now(data));
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today;
    }

    /** CLASS_HOUR_ADJUST_TIME (BlockRequest): the times of the student's own lessons in the asked range. */
    static MessageNano unavailableTime(BackendData data, StubServer.Call call) throws Exception {
        MessageNano req = call.message("app.adjusttime.BlockRequest");
        String studentId = Nano.str(req, "studentId");
        if (HomeRoutes.ownStudent(data, call, studentId) == null) {
            return Nano.answer("app.adjusttime.BlockResponse", StubServer.BAD_REQUEST, "no such student");
        }
        MessageNano range = (MessageNano) Nano.get(req, "timeRange");
        long from = range == null ? Long.MIN_VALUE : (Long) Nano.get(range, "startTime");
        long to = range == null ? Long.MAX_VALUE : (Long) Nano.get(range, "endTime");
        List<Object> times = new ArrayList<>();
        for (CourseRoutes.Lesson l : CourseRoutes.lessons(data, studentId, Long.MIN_VALUE, Long.MAX_VALUE)) {
            if (overlaps(l.start, l.end, from, to)) {
                times.add(time(l.start, l.end));
            }
        }
        return Nano.set(Nano.ok("app.adjusttime.BlockResponse"), "unavailableTime", times);
    }

    /**
     * CLASS_HOUR_ADJUST_CONFLICTS (ConflictsRequest): per asked time, its conflicts: 1 another lesson of the
     * student, 2 the teacher is busy (teacher.&lt;id&gt;.busy), 3 the time has passed.
     */
    static MessageNano conflicts(BackendData data, StubServer.Call call) throws Exception {
        MessageNano req = call.message("app.conflict.ConflictsRequest");
        String studentId = Nano.str(req, "studentId");
        if (HomeRoutes.ownStudent(data, call, studentId) == null) {
            return Nano.answer("app.conflict.ConflictsResponse", StubServer.BAD_REQUEST, "no such student");
        }
        List<CourseRoutes.Lesson> lessons = CourseRoutes.lessons(data, studentId, Long.MIN_VALUE, Long.MAX_VALUE);
        List<long[]> busy = teacherBusy(data, Nano.str(req, "teacherId"));
        long now = CourseRoutes.now(data);
        List<Object> infos = new ArrayList<>();
        for (Object item : (Object[]) Nano.get(req, "items")) {
            MessageNano t = (MessageNano) Nano.get((MessageNano) item, "courseTime");
            long start = (Long) Nano.get(t, "startTime");
            long end = (Long) Nano.get(t, "endTime");
            List<Object> types = new ArrayList<>();
            for (CourseRoutes.Lesson l : lessons) {
                if (overlaps(start, end, l.start, l.end) && !types.contains(1)) {
                    types.add(1);
                }
            }
            for (long[] b : busy) {
                if (overlaps(start, end, b[0], b[1]) && !types.contains(2)) {
                    types.add(2);
                }
            }
            if (start < now) {
                types.add(3);
            }
            MessageNano info = Nano.create("app.conflict.ConflictInfo");
            Nano.set(info, "hasConflict", !types.isEmpty());
            Nano.set(info, "conflictTypes", types);
            Nano.set(info, "courseTime", time(start, end));
            infos.add(info);
        }
        return Nano.set(Nano.ok("app.conflict.ConflictsResponse"), "conflictInfos", infos);
    }

    /**
     * CLASS_HOUR_ADJUST_APPLY (ApplyRequest): moves a coming lesson of the student to the asked time (its
     * day, start and length in the data, so the timetable lists it there); refused when the lesson has
     * started, the time has passed or another lesson of the student takes it. Answers the new start.
     */
    static MessageNano apply(BackendData data, StubServer.Call call) throws Exception {
        MessageNano req = call.message("app.adjust.ApplyRequest");
        String studentId = Nano.str(req, "studentId");
        String lessonId = Nano.str(req, "orderCourseId");
        String answer = "app.proto.SimpleLongResponse";
        CourseRoutes.Lesson lesson = null;
        List<CourseRoutes.Lesson> others = new ArrayList<>();
        if (HomeRoutes.ownStudent(data, call, studentId) != null) {
            for (CourseRoutes.Lesson l : CourseRoutes.lessons(data, studentId, Long.MIN_VALUE, Long.MAX_VALUE)) {
                if (l.id.equals(lessonId)) {
                    lesson = l;
                } else {
                    others.add(l);
                }
            }
        }
        MessageNano t = (MessageNano) Nano.get(req, "courseTime");
        if (lesson == null || t == null) {
            return Nano.answer(answer, StubServer.BAD_REQUEST, "no such lesson");
        }
        long now = CourseRoutes.now(data);
        if (now >= lesson.start) {
            return Nano.answer(answer, LESSON_STARTED, "课程已开始，不能调课");
        }
        long start = (Long) Nano.get(t, "startTime");
        long end = (Long) Nano.get(t, "endTime");
        if (start < now || end <= start) {
            return Nano.answer(answer, StubServer.BAD_REQUEST, "调课时间无效");
        }
        for (CourseRoutes.Lesson l : others) {
            if (overlaps(start, end, l.start, l.end)) {
                return Nano.answer(answer, TIME_TAKEN, "该时间段已有课程，请重新选择");
            }
        }
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(start);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long days = Math.round((day.getTimeInMillis() - today(data).getTimeInMillis()) / 86_400_000.0);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(start);
        String key = "lesson." + lessonId + ".";
        data.setValue(key + "day", String.valueOf(days));
        data.setValue(key + "start", String.format("%02d:%02d", at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)));
        data.setValue(key + "minutes", String.valueOf((end - start) / 60_000L));
        return Nano.set(Nano.ok(answer), "value", start);
    }

    static MessageNano preCheck(BackendData data, StubServer.Call call) throws Exception {
        MessageNano req = call.message("app.proto.adjust.AdjustParams");
        String studentId = Nano.str(req, "studentId");
        String lessonId = Nano.str(req, "orderCourseId");
        CourseRoutes.Lesson lesson = null;
        if (HomeRoutes.ownStudent(data, call, studentId) != null) {
            for (CourseRoutes.Lesson l : CourseRoutes.lessons(data, studentId, Long.MIN_VALUE, Long.MAX_VALUE)) {
                if (l.id.equals(lessonId)) {
                    lesson = l;
                }
            }
        }
        if (lesson == null) {
            return Nano.answer("app.proto.adjust.AdjustResult", StubServer.BAD_REQUEST, "no such lesson");
        }
        if (CourseRoutes.now(data) >= lesson.start) {
            return Nano.answer("app.proto.adjust.AdjustResult", LESSON_STARTED, "课程已开始，不能调课");
        }
        boolean conflict = Boolean.parseBoolean(data.value("lesson." + lesson.id + ".timeConflict", "false"));
        MessageNano time = Nano.create("app.proto.adjust.TimeInfo");
        Nano.set(time, "hasConflict", conflict);
        Nano.set(time, "conflictMessage", conflict ? "老师在原时间段已无法上课，请重新选择时间" : "");
        return Nano.set(Nano.ok("app.proto.adjust.AdjustResult"), "timeInfo", time);
    }
}
