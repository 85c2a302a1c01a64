package app.module;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import app.accountlist.AccountListRequest;
import app.agreement.StudentInfoManager;
import app.course.calendar.R;
import app.model.ModuleInfo;
import app.model.ModuleItem;
import app.net.request.ProtoCallback;
import app.net.request.ProtobufRequest;
import app.proto.CourseStatisticsRequest;
import app.proto.CourseStatisticsResponse;
import ce.endpoints.ApiUrl;
import ce.eventbus.EventBus;
import ce.homework.UnfinishedCountResponse;

/**
 * The learning center's module grid (shared by the activity's fragments): the entries the current
 * student gets and their badges. Every student gets diagnosis, report, homework and feedback; a
 * student without any course yet also gets the trial-course list. The homework entry counts the
 * homework and previews still to do.
 */
public class ModuleViewModel extends AndroidViewModel {

    private final MutableLiveData<List<ModuleItem<?>>> modules = new MutableLiveData<>();

    public ModuleViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<ModuleItem<?>>> modules() {
        return modules;
    }

    /** The entries every student gets, without badges. */
    public List<ModuleItem<?>> defaultModules() {
        List<ModuleItem<?>> list = new ArrayList<>();
        list.add(item(ModuleType.DIAGNOSIS, R.string.lc_module_diagnosis, R.drawable.lc_ic_module_diagnosis));
        list.add(item(ModuleType.REPORT, R.string.lc_module_report, R.drawable.lc_ic_module_report));
        list.add(item(ModuleType.WORK, R.string.lc_module_homework, R.drawable.lc_ic_module_homework));
        list.add(item(ModuleType.FEEDBACK, R.string.lc_module_feedback, R.drawable.lc_ic_module_feedback));
        return list;
    }

    /**
     * Asks how many courses the current student has: with none, the trial-course entry is added
     * after the others (and removed again once the student has courses).
     */
    public void loadModules() {
        final String studentId = StudentInfoManager.INSTANCE.getCurrentStudentId();
        if (studentId.isEmpty()) {
            return;
        }
        CourseStatisticsRequest request = new CourseStatisticsRequest();
        request.studentId = studentId;
        ProtobufRequest req = new ProtobufRequest(ApiUrl.COURSE_STATISTICS_INFO.getUrlConfig());
        req.setBody(request);
        req.setCallback(new ProtoCallback(CourseStatisticsResponse.class) {
            @Override
            public void onDealResult(Object result) {
                boolean trial = ((CourseStatisticsResponse) result).totalCount == 0;
                List<ModuleItem<?>> list = new ArrayList<>();
                for (ModuleItem<?> m : current()) {
                    if (m.type() != ModuleType.TESTCOURSE) {
                        list.add(m);
                    }
                }
                if (trial) {
                    list.add(item(ModuleType.TESTCOURSE, R.string.lc_module_test_course, R.drawable.lc_ic_module_test_course));
                }
                modules.setValue(list);
            }
        });
        req.send();
    }

    /** Asks for the current student's unfinished homework: the homework entry's badge counts it. */
    public void loadData() {
        String studentId = StudentInfoManager.INSTANCE.getCurrentStudentId();
        if (studentId.isEmpty()) {
            return;
        }
        AccountListRequest request = new AccountListRequest();
        request.studentId = studentId;
        ProtobufRequest req = new ProtobufRequest(ApiUrl.PARENT_STUDENT_GET_UNFINISHED_COUNT.getUrlConfig());
        req.setBody(request);
        req.setCallback(new ProtoCallback(UnfinishedCountResponse.class) {
            @Override
            public void onDealResult(Object result) {
                UnfinishedCountResponse rsp = (UnfinishedCountResponse) result;
                int count = rsp.homeworkCount + rsp.previewCount;
                List<ModuleItem<?>> list = new ArrayList<>();
                for (ModuleItem<?> m : current()) {
                    if (m.type() == ModuleType.WORK) {
                        list.add(new ModuleItem<>(ModuleType.WORK, m.info, count > 0 ? count : null));
                    } else {
                        list.add(m);
                    }
                }
                modules.setValue(list);
            }
        });
        req.send();
    }

    /**
     * After a module's page closes: the badges are asked for again and the learning center's
     * course data reloads ({@code type} on "/mod_learncenter/data": the calendar reloads its
     * selection, an empty type jumps to today).
     */
    public void reload(String type) {
        loadData();
        EventBus.INSTANCE.observe("/mod_learncenter/data", String.class).setValue(type);
    }

    private List<ModuleItem<?>> current() {
        List<ModuleItem<?>> list = modules.getValue();
        return list != null ? list : defaultModules();
    }

    private ModuleItem<?> item(ModuleType type, int nameRes, int iconRes) {
        return new ModuleItem<Object>(type, new ModuleInfo(getApplication().getString(nameRes), iconRes), null);
    }
}
