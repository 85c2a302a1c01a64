/*
 * Simple screen that loads its layout and opens the live class route.
 */
package com.velrator.liveparent.mod_class.ui;

import android.os.Bundle;
import android.view.View;

import app.course.calendar.Layouts;
import app.navigation.Navigator;
import app.ui.base2.BaseActivity;

public class ClassMainActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.class_activity_main);
    }

    public void toLiveClass(View view) {
        // This is the route that SupervisionClassActivity registers. It passes a fixed literal as
        // order_course_id.
        Navigator.instance.navigateActivityWith(this, "/mod_class/supervision_class",
                it -> it.withString("order_course_id", "xxx"));
    }
}
