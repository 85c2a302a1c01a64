/*
 * Shows the home page evaluation entry and opens the evaluation web page when its image is tapped.
 * The launch depends on login state. Logged-out users are routed through the host activity with a
 * request code, and logged-in users are routed straight from the fragment.
 */
package com.velrator.liveparent.mod_home.homepage.component

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.binding2.EvaluationBaseBinding
import app.ui.mvvm.VmDbFragment
import ce.util.ClickThrottle
import app.session.AppSession
import ce.databinding.PageLauncher
import ce.endpoints.WebUrl as H5UrlConfig
import core.home.R
import com.velrator.liveparent.mod_home.HomeActivity
import com.velrator.liveparent.mod_home.homepage.component.vm.HPEvaluationVM

class HomePageEvaluationFragment: VmDbFragment<HPEvaluationVM, EvaluationBaseBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.home_layout_home_page_evaluation_view
    }

    override fun bindViewModel() {
        mDataBinding.setViewModel(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.iv_content).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The key joins this listener's hash with the clicked view's hash, so repeat taps
                // within 500 ms on the same image are dropped.
                if (ClickThrottle.isFastClick("${hashCode()}-${view.hashCode()}", 500)) return

                // This branch needs the host activity to be a HomeActivity, because the cast would
                // fail otherwise.
                if (!AppSession.isLoggedIn()) {
                    // 未登录时由 HomeActivity 以请求码 1000 打开页面
                    PageLauncher.open(activity as HomeActivity, H5UrlConfig.H5_EVALUATION.url().url(), 1000)
                } else {
                    // A logged-in user opens the same page from the fragment with no request code,
                    // so no result is expected.
                    PageLauncher.open(
                        this@HomePageEvaluationFragment, H5UrlConfig.H5_EVALUATION.url().url()
                    )
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
