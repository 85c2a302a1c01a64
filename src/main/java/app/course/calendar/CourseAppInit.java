/*
 * Course module initializer registered under an ARouter path and implementing IAppInit; init
 * receives a Context but does not read it.
 */
package app.course.calendar;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velrator.lib_common.app.IAppInit;

/**
 * Initializes the course module.
 */
@Route(path = "/mod_course/application")
public final class CourseAppInit implements IAppInit {

    @Override
    public void init(Context context) {
        (new Object[1])[0] = "CourseApp init";
    }
}
