/*
 * Shows two tabs, lessons to be evaluated and evaluated lessons, each backed by a web-page
 * CourseBaseFragment. onCreate loads the layout, finds the view pager, builds both tabs with
 * string tags, binds the tab host to the pager, and selects the first tab once posted work runs.
 * Selecting a tab maps its tag to a fragment and switches the fragment tab manager to it. Each
 * fragment is created on first use with a URL built from a WebUrl template and the current student
 * id. finish reports RESULT_OK once the to-be-evaluated fragment exists.
 */
package com.velrator.liveparent.mod_course.appraise;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.agreement.StudentInfoManager;
import app.course.calendar.CourseBaseFragment;
import app.course.calendar.Ids;
import app.course.calendar.Layouts;
import app.course.calendar.Strings;
import ce.ui.FragmentTabManager;
import ce.tab.TabDesc;
import ce.tab.TabHost;
import app.ui.base2.BaseActivity;
import app.ui.base2.BaseFragment;
import ce.endpoints.WebUrl;
import ce.util.ClickThrottle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velrator.base.view.tab.TabLayout;

import java.util.ArrayList;

/**
 * 评价列表
 */
@Route(path = "/mod_course/appraise_list")
public class AppraiseListActivity extends BaseActivity
        implements TabDesc.TabViewListener {

    public ViewPager viewPager;

    public TabHost tabHost;
    /**
     * Both tab fragments stay null until their tab is first selected, and are then kept for the
     * life of the activity.
     */
    public CourseBaseFragment alreadyAppraiseFragment;
    public CourseBaseFragment notAppraiseFragment;

    /**
     * Returns null if called before setupTabs has assigned tabHost.
     */
    public static TabHost getTabHost2(AppraiseListActivity instance) {
        return instance.tabHost;
    }

    public final void initViewPager() {
        viewPager = findViewById(Ids.viewpager);
        new ArrayList<>();
    }

    /**
     * The student id is read only when a fragment is first built, so later selections of the same
     * tab reuse the URL from that first time. Any tag other than the two known ones gives null.
     */
    public final BaseFragment getTabFragment(String tag) {
        if ("not_appraise".equals(tag)) {
            if (notAppraiseFragment == null) {
                notAppraiseFragment = new CourseBaseFragment();
                Bundle bundle = new Bundle();
                // String.format fills the template's specifier with the one student id argument; a
                // template asking for more arguments would throw.
                bundle.putString("param_url", String.format(WebUrl.WAIT_APPRAISE_LIST.getUrlConfig().getUrl(), StudentInfoManager.INSTANCE.getCurrentStudentId()));
                notAppraiseFragment.setArguments(bundle);
            }
            return notAppraiseFragment;
        } else if ("already_appraise".equals(tag)) {
            if (alreadyAppraiseFragment == null) {
                alreadyAppraiseFragment = new CourseBaseFragment();
                Bundle bundle = new Bundle();
                bundle.putString("param_url", String.format(WebUrl.APPRAISE_LIST.getUrlConfig().getUrl(), StudentInfoManager.INSTANCE.getCurrentStudentId()));
                alreadyAppraiseFragment.setArguments(bundle);
            }
            return alreadyAppraiseFragment;
        }

        return null;
    }

    @Override
    public void onTabUnselected(TabDesc tabDesc) {

    }

    @Override
    public void onTabReselected(TabDesc tabDesc) {
    }

    @Override
    public void onTabSelected(TabDesc tabDesc) {
        BaseFragment fragment = getTabFragment((String) tabDesc.getTag());
        // A null fragment, which comes from an unknown tag, leaves the shown fragment unchanged.
        if (fragment != null) {
            fragmentTabManager.switchTo(fragment);
        }
    }

    @Override
    public void finish() {
        // The result is set only if the to-be-evaluated fragment was ever created. Otherwise the
        // caller gets the activity's default result, RESULT_CANCELED.
        if (notAppraiseFragment != null) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.lc_activity_appraise);
        setFragmentContainer(Ids.full_screen_fragment_container);
        hideToolbar();
        // initViewPager must run before setupTabs, because the runnable posted there uses
        // viewPager. setupTabs must run before bindViewPager, because tabHost is assigned there.
        initViewPager();
        final int position = 0;
        setupTabs(position);

        tabHost.bindViewPager(viewPager);
    }

    public final void setupTabs(final int position) {
        fragmentTabManager.setMode(FragmentTabManager.Mode.MODE_SWITCH);
        TabLayout tabLayout = findViewById(Ids.tab_layout);
        tabHost = tabLayout.getTabHost();
        TabDesc notAppraiseTabDesc = tabHost.newTab();
        notAppraiseTabDesc.setText(Strings.text_to_be_evaluated);
        notAppraiseTabDesc.setCustomView(Layouts.lc_view_tag_live_appraise);
        notAppraiseTabDesc.setTag("not_appraise");
        notAppraiseTabDesc.setListener(this);
        tabHost.addTab(notAppraiseTabDesc);

        TabDesc appraisedTabDesc = tabHost.newTab();
        appraisedTabDesc.setText(Strings.text_appraise_done);
        appraisedTabDesc.setCustomView(Layouts.lc_view_tag_live_appraise);
        appraisedTabDesc.setTag("already_appraise");
        appraisedTabDesc.setListener(this);
        tabHost.addTab(appraisedTabDesc);

        findViewById(Ids.back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 忽略500毫秒内的重复点击
                if (ClickThrottle.isFastClick(hashCode() + "-" + v.hashCode(), 500L)) {
                    return;
                }
                onBackPressed();
            }
        });

        // Posting delays tab selection until the pager's queued work runs, after onCreate has also
        // bound the tab host to the pager.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                tabHost.setCurrentTab(position);
            }
        });
    }
}
