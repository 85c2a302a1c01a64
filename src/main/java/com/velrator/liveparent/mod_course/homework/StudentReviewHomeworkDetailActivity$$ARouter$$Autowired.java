/*
 * Fills the routed fields of StudentReviewHomeworkDetailActivity from its launching Intent's
 * extras when ARouter injects it. A missing long extra keeps the field's current value, so
 * homeworkId stays -1 and studentId stays 0.
 */
package com.velrator.liveparent.mod_course.homework;

import com.alibaba.android.arouter.launcher.ARouter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class StudentReviewHomeworkDetailActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    StudentReviewHomeworkDetailActivity substitute = (StudentReviewHomeworkDetailActivity)target;
    substitute.orderCourseId = substitute.getIntent().getStringExtra("order_course_id");
    substitute.homeworkId = substitute.getIntent().getLongExtra("homework_id", substitute.homeworkId);
    substitute.studentId = substitute.getIntent().getLongExtra("student_id", substitute.studentId);
  }
}
