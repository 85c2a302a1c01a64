/*
 * Opens one homework for review. It reads the ids from the Intent, requests the homework detail,
 * then pushes a quiz page if the detail reports ready, otherwise a paper page. An OK result from a
 * child activity is passed back to this activity's caller, and request code 5990 also reloads the
 * quiz page.
 */
package com.velrator.liveparent.mod_course.homework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.ui.base2.BaseActivity;
import app.course.calendar.Layouts;
import app.course.calendar.Strings;
import ce.courseapi.CourseUrl;
import ce.endpoints.WebUrl;
import ce.homework.HomeworkDetail;
import ce.homework.HomeworkDetailRequest;
import ce.homework.HomeworkDetailResponse;
import ce.homework.PaperInfo;
import app.error.ErrorInfo;
import ce.network.IRequest;
import app.net.request.ProtoCallback;
import app.net.request.ProtobufRequest;
import com.alibaba.android.arouter.launcher.ARouter;
import app.webbridge.JsBridgeFragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/mod_course/activity/review/detail")
public class StudentReviewHomeworkDetailActivity extends BaseActivity {

	@Autowired(name = "order_course_id")
	public String orderCourseId;
	@Autowired(name = "homework_id")
	public long homeworkId = -1;
	@Autowired(name = "student_id")
	public long studentId;

	public JsBridgeFragment paperFragment;
	public JsBridgeFragment quizFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.activity_full_screen_fragment);

		ARouter.getInstance().inject(this);

		// These reads replace the injected values and default both ids to -1, so a missing
		// student_id gives -1 here.
		if (getIntent() != null) {
			homeworkId = getIntent().getLongExtra("homework_id",-1);
			orderCourseId = getIntent().getStringExtra("order_course_id");
			studentId = getIntent().getLongExtra("student_id",-1);
		}

		setTitle(Strings.title_review_detail_student);

		if (homeworkId != -1) {
			loadHomeworkDetail();
		}
	}

	public void refreshQuizPage() {
		if (null == quizFragment ) {
			return ;
		}

		// Reloads only when couldOperateUI returns true.
		if (couldOperateUI()) {
			quizFragment.reloadPage();
		}
	}

	public void loadHomeworkDetail() {
		HomeworkDetailRequest request = new HomeworkDetailRequest();
		request.homeworkId = homeworkId;
		// The student id is sent as text, so 42 becomes "42", while homeworkId stays a long.
		request.studentId = String.valueOf(studentId);

		ProtobufRequest protobufRequest = newProtoReq(
				CourseUrl.HOMEWORK_DETAIL_V6.getUrlConfig());
		protobufRequest.setBody(request);
		protobufRequest.setCallback(
				new ProtoCallback(HomeworkDetailResponse.class) {
					@Override
					public void onDealResult(Object result) {
						super.onDealResult(result);

						if (result instanceof HomeworkDetailResponse) {
							HomeworkDetailResponse response = (HomeworkDetailResponse) result;
							HomeworkDetail detail = response.detail;
							// If paper info or summary is missing, no fragment is pushed.
							if (detail.paperInfo == null || detail.summary == null) {
								return;
							}

							if (isResultReady(detail)) {
								showQuizH5(orderCourseId, homeworkId, studentId);
							}
							else {
								// getPaper may return null; an empty PaperInfo stands in because
								// showPaper pushes nothing for null.
								PaperInfo paperInfo = detail.getPaper();
								if (paperInfo == null) {
									paperInfo = new PaperInfo();
								}
								showPaper(paperInfo, isSupportedStatus(detail.summary.status));
							}
						}
					}

					@Override
					public boolean onDealError(int errorCode, @Nullable Object msg) {
						return super.onDealError(errorCode, msg);
					}

					@Override
					public void onError(IRequest<byte[]> request, ErrorInfo info) {
						super.onError(request, info);
					}
				});
		protobufRequest.send();
	}

	/**
	 * Matches the summary status against four fixed codes; any other value, including 0, yields
	 * false.
	 */
	public final boolean isSupportedStatus(int status) {
		switch (status) {
		case 2:
		case 8:
		case 9:
		case 10:
			return true;
		default:
			return false;
		}
	}

	public final boolean isResultReady(HomeworkDetail detail) {
		return detail.isReady();
	}

	public final void showPaper(PaperInfo paperInfo, boolean supportedStatus) {
		if (paperInfo != null) {
			paperFragment = new JsBridgeFragment();
			String url;
			// The student id and homework id are inserted into the template as strings, in that
			// order.
			url = String.format(WebUrl.PAPER_HOMEWORK.getUrlConfig().getUrl(),
					String.valueOf(studentId), String.valueOf(homeworkId));
			Bundle bundle = new Bundle();
			bundle.putString("param_url", url);
			paperFragment.setArguments(bundle);
			fragmentTabManager.push(paperFragment);
		}
	}

	public final void showQuizH5(String orderCourseId, long homeworkId, long studentId) {
		// An id of zero or below pushes nothing and leaves quizFragment unchanged, so
		// refreshQuizPage still acts on any earlier page.
		if (homeworkId <= 0) {
			return;
		}

		quizFragment = new JsBridgeFragment();
		String url;
		url = String.format(WebUrl.QUIZ_PAGE_H5_URL.getUrlConfig().getUrl(),
				orderCourseId, homeworkId, studentId);
		Bundle bundle = new Bundle();
		bundle.putString("param_url", url);
		quizFragment.setArguments(bundle);
		fragmentTabManager.push(quizFragment);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 5990 with RESULT_OK reloads the quiz page if one exists, and RESULT_OK for any request
		// code is reported back to this activity's caller.
		case 5990:
			if (resultCode == Activity.RESULT_OK) {
				refreshQuizPage();
				setResult(Activity.RESULT_OK);
			}
			break;
		default:
			if (resultCode == Activity.RESULT_OK) {
				setResult(Activity.RESULT_OK);
			}
			break;
		}
	}
}
