package ce.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.agreement.StudentInfoManager;
import app.model.CourseItem;
import app.net.request.ProtoCallback;
import app.net.request.ProtobufRequest;
import app.course.proto.CourseListRequest;
import app.course.proto.CourseListResponse;
import app.time.TimeUtil;
import ce.endpoints.ApiUrl;

/**
 * The learning center's courses (shared by its fragments through the activity): the lessons of
 * the current student in the range last asked for, normally the day picked in the calendar.
 */
public class CourseViewModel extends ViewModel {

    /** The lessons shown; empty until the first answer. */
    public final MutableLiveData<List<CourseItem>> courseList = new MutableLiveData<>();

    private long start = -1;
    private long end = -1;
    /** Only the answer to the latest request is shown. */
    private int requestSeq;

    /** Loads the current student's lessons between {@code start} and {@code end} (ms, inclusive). */
    public void loadCoursesBetween(long start, long end) {
        this.start = start;
        this.end = end;
        request();
    }

    /** Loads the range last asked for again; today when none was asked yet. */
    public void loadCourses() {
        if (start < 0) {
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(TimeUtil.now());
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
            start = day.getTimeInMillis();
            end = start + 24L * 3600 * 1000 - 1000;
        }
        request();
    }

    /** As {@link #loadCourses()}; {@code mode} names the range kind, only "day" is shown. */
    public void loadCourses(String mode) {
        loadCourses();
    }

    private void request() {
        String studentId = StudentInfoManager.INSTANCE.getCurrentStudentId();
        final int seq = ++requestSeq;
        if (studentId.isEmpty()) {
            courseList.setValue(new ArrayList<CourseItem>());
            return;
        }
        CourseListRequest body = new CourseListRequest();
        body.studentId = studentId;
        body.startTime = start;
        body.endTime = end;
        ProtobufRequest req = new ProtobufRequest(ApiUrl.GET_COURSE_LIST.getUrlConfig());
        req.setBody(body);
        req.setCallback(new ProtoCallback(CourseListResponse.class) {
            @Override
            public void onDealResult(Object result) {
                if (seq != requestSeq) {
                    return;
                }
                CourseItem[] courses = ((CourseListResponse) result).courses;
                courseList.setValue(courses == null ? new ArrayList<CourseItem>()
                        : new ArrayList<>(Arrays.asList(courses)));
            }

            @Override
            public void onDealError(app.error.ErrorInfo error, boolean fromResponse, int errorCode, Object result) {
                super.onDealError(error, fromResponse, errorCode, result);
                // the asked range's lessons are unknown: show none rather than another range's
                if (seq == requestSeq) {
                    courseList.setValue(new ArrayList<CourseItem>());
                }
            }
        });
        req.send();
    }
}
