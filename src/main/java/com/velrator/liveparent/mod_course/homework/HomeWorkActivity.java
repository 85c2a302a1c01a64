/*
 * Shows a parent's homework list as two tabs, each a web page fragment whose URL is built from the
 * current student id, with a badge counting unfinished work. onCreate builds the tabs, selects one
 * from the "index" extra and fires the count request. The count request fires again on every later
 * tab selection and on every OK result for request code 1001. showTabFragment records the chosen
 * key in currentTabKey, which refreshCurrentTab reads so that it reloads only the visible page.
 * The toolbar shows either a print button or a more button, which opens a lazily built popup with
 * history and print entries.
 */
package com.velrator.liveparent.mod_course.homework;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.agreement.StudentInfoManager;
import app.logging.Analytics;
import app.ui.base2.BaseActivity;
import app.ui.base2.BaseFragment;
import app.course.calendar.CourseBaseFragment;
import app.course.calendar.Ids;
import app.course.calendar.Layouts;
import app.course.calendar.Strings;
import app.dialog.DialogUtil;
import ce.endpoints.ApiUrl;
import ce.endpoints.WebUrl;
import ce.ui.FragmentTabManager;
import ce.homework.UnfinishedCountResponse;
import app.net.request.ProtoCallback;
import app.net.request.ProtobufRequest;
import ce.popup.SimplePopup;
import app.launcher.ShareAppLauncher;
import app.accountlist.AccountListRequest;
import ce.tab.TabDesc;
import ce.tab.TabHost;
import ce.util.ClickThrottle;
import ce.util.DensityUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velrator.base.view.tab.TabLayout;
import com.velrator.liveparent.mod_order.view.TagCountView;

/**
 * 作业列表界面
 */
@Route(path = "/mod_course/activity/homework")
public class HomeWorkActivity extends BaseActivity
		implements TabDesc.TabViewListener, View.OnClickListener {

	/**
	 * Each key is stored as a TabDesc tag and compared with equals to choose the fragment, the
	 * toolbar state and the page to refresh.
	 */
	public static final String PREVIEW_TAB = "preview tab";
	public static final String HISTORY_HOMEWORK_TAB = "homework tab";

	public CourseBaseFragment previewFragment = null;
	public CourseBaseFragment homeworkFragment = null;

	public TabHost tabHost;
	/**
	 * Holds the preview key until the first tab selection sets it through showTabFragment.
	 */
	public String currentTabKey = PREVIEW_TAB;

	/**
	 * These counts are written only by the count response. totalCount adds the preview and
	 * homework counts, while the badge uses homeworkCount plus pendingCount.
	 */
	public int totalCount;
	public int homeworkCount;
	public int pendingCount;

	public TextView printView;
	public ImageView loadMoreView;
	public View historyHomeworkView;
	public SimplePopup popupWindow;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		swipeBackDisable();
		setContentView(Layouts.lc_activity_home_work);
		hideContainerActionBar(Ids.full_screen_fragment_container);
		// A missing "index" extra defaults to 1, which getTabKey maps to the homework tab; only 0
		// selects preview.
		initTabs(getIntent().getIntExtra("index", 1));
		// The request completes later in its callback, so the badge is updated only after the
		// response arrives.
		requestUnfinishedCount();
	}

	public final void requestUnfinishedCount() {
		AccountListRequest request = new AccountListRequest();
		request.studentId = StudentInfoManager.INSTANCE.getCurrentStudentId();

		ProtobufRequest protoReq = newProtoReq(
				ApiUrl.PARENT_STUDENT_GET_UNFINISHED_COUNT.getUrlConfig());
		protoReq.setBody(request);
		protoReq.setCallback(new ProtoCallback(
				UnfinishedCountResponse.class) {

			@Override
			public void onDealResult(Object result) {
				UnfinishedCountResponse response = (UnfinishedCountResponse) result;
				// For example, previewCount 2 and homeworkCount 3 give totalCount 5.
				totalCount = response.previewCount + response.homeworkCount;
				homeworkCount = response.homeworkCount;
				pendingCount = response.pendingCount;
				// Runs after all three fields are written, so the badge reads the new values.
				updateTabCount();
			}
		});

		protoReq.send();
	}

	public final void openParentApp() {
		ShareAppLauncher.INSTANCE.launchParentApp(
				HomeWorkActivity.this, "com.hfjy.learningparentphone",
				"示例家长助手", historyHomeworkView);

	}

	/**
	 * Only the fragment for the recorded tab is reloaded, and a tab whose fragment was never
	 * created is skipped.
	 */
	public final void refreshCurrentTab() {
		if (currentTabKey.equals(PREVIEW_TAB) && previewFragment != null) {
			previewFragment.reloadPage();
		}

		if (currentTabKey.equals(HISTORY_HOMEWORK_TAB)
				&& homeworkFragment != null) {
			homeworkFragment.reloadPage();
		}
	}

	public final void showMorePopup() {
		// Offsets of 0 and 5 dp, converted to pixels, place the popup relative to the more icon.
		final int tX = DensityUtil.dp2px(0);
		final int tY = DensityUtil.dp2px(5);

		// The popup and its click handlers are built once and reused on later calls.
		if (popupWindow == null) {
			View contentView = LayoutInflater.from(HomeWorkActivity.this)
					.inflate(Layouts.lc_view_load_more, null);
			View historyHomeWorkView = contentView
					.findViewById(Ids.tv_more_history);
			historyHomeWorkView.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// A click that ClickThrottle counts as too fast for this listener and
							// view pair, with threshold 500, is dropped.
							if (ClickThrottle.isFastClick(
									this.hashCode() + "-" + v.hashCode(),
									500)) {
								return;
							}

							popupWindow.dismiss();
							Analytics.getInstance().logClick(
									"homework_list",
									"c_hf_homework");

							// Confirming calls openParentApp, which hands the launch to
							// ShareAppLauncher along with historyHomeworkView; the other button
							// only dismisses the dialog.
							DialogUtil.showConfirmDialog(
									HomeWorkActivity.this, "",
									getString(Strings.lc_see_homework),
									getString(Strings.lc_to_see),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											openParentApp();
										}
									},
									getString(Strings.lc_i_know),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
                                            if (dialog != null) {
                                                dialog.dismiss();
                                            }
                                        }
									});

						}
					});

			View printWorkView = contentView
					.findViewById(Ids.tv_more_print);
			printWorkView.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (ClickThrottle.isFastClick(
									this.hashCode() + "-" + v.hashCode(),
									500)) {
								return;
							}

							popupWindow.dismiss();
							showPrintTip();
						}
					});

			SimplePopup.Builder builder = SimplePopup.Builder.create(HomeWorkActivity.this,
					contentView);
			builder.setBackgroundAlpha(1.0f);
			builder.setOutsideTouchable(true);
			popupWindow = builder.build();
			popupWindow.setFocusable(false);
		}

		popupWindow.showRelativeTo(loadMoreView,
				2, 4, tX, tY);
	}

	public final void showPrintTip() {
		DialogUtil.showTip(this, "",
				"若想下载或打印作业，请使用电脑登录“示例学堂”客户端", "我知道了");
	}

	/**
	 * Must run after setContentView because it looks up the views and the tab host in the inflated
	 * layout.
	 */
	public final void initTabs(int index) {

		fragmentTabManager.setMode(FragmentTabManager.Mode.MODE_SWITCH);
		tabHost = ((TabLayout) findViewById(Ids.tab_host)).getTabHost();
		historyHomeworkView = findViewById(Ids.history_homework);

		findViewById(Ids.back).setOnClickListener(this);
		printView = (TextView) findViewById(
				Ids.tv_print);
		loadMoreView = (ImageView) findViewById(
				Ids.iv_load_more);
		printView.setOnClickListener(this);
		loadMoreView.setOnClickListener(this);
		TabDesc previewTab = tabHost.newTab();
		previewTab.setText(Strings.text_course_preview_tab);
		previewTab.setTag(PREVIEW_TAB);
		previewTab.setCustomView(Layouts.lc_view_tag_home_work_item);
		previewTab.setListener(this);

		TabDesc homeworkTab = tabHost.newTab();
		homeworkTab.setText(Strings.text_course_homework_tab);
		homeworkTab.setTag(HISTORY_HOMEWORK_TAB);
		homeworkTab.setCustomView(Layouts.lc_view_tag_home_work_item);
		homeworkTab.setListener(this);

		// The homework tab is added first, so it sits at index 0, which is the tab updateTabCount
		// badges.
		tabHost.addTab(homeworkTab);
		tabHost.addTab(previewTab);

		String key = getTabKey(index);
		tabHost.selectTab(key);
	}

	public final String getTabKey(int index) {
		return index == 0 ? PREVIEW_TAB : HISTORY_HOMEWORK_TAB;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// Request code 1001 with RESULT_OK reloads the visible page and fetches the badge
			// count again; other codes and results do nothing here.
			case 1001:
				if (resultCode == Activity.RESULT_OK) {
					refreshCurrentTab();
					requestUnfinishedCount();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		// Uses the same throttle rule as the popup entries, keyed on this activity and the clicked
		// view.
		if (ClickThrottle.isFastClick(this.hashCode() + "-" + v.hashCode(),
				500)) {
			return;
		}

		if (v.getId() == Ids.back) {
			finish();
		}
		else if (v.getId() == Ids.tv_print) {
			showPrintTip();
		}
		else if (v.getId() == Ids.iv_load_more) {
			showMorePopup();
		}
	}

	@Override
	public void onTabSelected(TabDesc tab) {
		// showTabFragment returns null for an unknown tag; then no switch happens, but the count
		// is still requested.
		BaseFragment fragment = showTabFragment((String) tab.getTag());
		if (fragment != null) {
			fragmentTabManager.switchTo(fragment);
		}
		requestUnfinishedCount();
	}

	@Override
	public void onTabUnselected(TabDesc tab) {
	}

	@Override
	public void onTabReselected(TabDesc tab) {
	}

	/**
	 * true hides print and shows the more button, and false does the reverse. Preview always
	 * passes false, and homework passes whether the student info is valid.
	 */
	public final void setToolsVisible(boolean isTeacher) {
		if (isTeacher) {
			printView.setVisibility(View.GONE);
			loadMoreView.setVisibility(View.VISIBLE);
		}
		else {
			printView.setVisibility(View.VISIBLE);
			loadMoreView.setVisibility(View.GONE);
		}
	}

	/**
	 * Each fragment is created on its first selection and then kept, so its URL, formatted with
	 * the student id at that moment, stays fixed for later selections.
	 */
	public final BaseFragment showTabFragment(String tabKey) {
		this.currentTabKey = tabKey;
		if (PREVIEW_TAB.equals(tabKey)) {
			setToolsVisible(false);
			if (previewFragment == null) {
				previewFragment = new CourseBaseFragment();
				Bundle bundle = new Bundle();
				bundle.putString("param_url", String.format(
						WebUrl.PREVIEW_LIST.getUrlConfig().getUrl(),
						StudentInfoManager.INSTANCE.getCurrentStudentId()));
				previewFragment.setArguments(bundle);
			}
			return previewFragment;
		}
		else if (HISTORY_HOMEWORK_TAB.equals(tabKey)) {
			setToolsVisible(StudentInfoManager.INSTANCE.isStudentInfoValid());
			if (homeworkFragment == null) {
				homeworkFragment = new CourseBaseFragment();
				Bundle bundle = new Bundle();
				bundle.putString("param_url", String.format(
						WebUrl.HOMEWORK_LIST.getUrlConfig().getUrl(),
						StudentInfoManager.INSTANCE.getCurrentStudentId()));
				homeworkFragment.setArguments(bundle);
			}
			return homeworkFragment;
		}
		return null;
	}

	public final void updateTabCount() {
		if (tabHost != null) {
			// Index 0 is the homework tab, so it shows homeworkCount plus pendingCount; for
			// example, 3 and 1 give 4.
			TabDesc tab = tabHost.getTab(0);
			if (tab != null && tab.getView() instanceof TagCountView) {
				TagCountView tagCountView = (TagCountView) tab.getView();
				tagCountView.updateBadgeCount(homeworkCount + pendingCount);
			}
		}
	}

}
