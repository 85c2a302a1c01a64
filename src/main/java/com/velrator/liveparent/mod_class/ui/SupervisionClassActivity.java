/*
 * Hosts the live-class web page full screen and keeps it immersive. onCreate hides the title bar
 * and sets the keep-screen-on and fullscreen window flags. onResume reapplies the immersive
 * visibility flags each time the screen comes back, and dispatchTouchEvent restores them on any
 * touch-down outside the top-right corner. When the activity stops while finishing, the fragment's
 * class resources are released.
 */
package com.velrator.liveparent.mod_class.ui;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import ce.util.DensityUtil;
import app.webview.BaseWebFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velrator.liveparent.logic.base.webview.LogicHtmlActivity;

/**
 * 直播听课
 */
@Route(path = "/mod_class/supervision_class")
public class SupervisionClassActivity extends LogicHtmlActivity {
    public static int immersiveUiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE;


    @Override
    public BaseWebFragment createWebFragment() {
        String tag = SupervisionClassFragment.class.getName();
        // Reuses a fragment already registered under the class-name tag, such as one the fragment
        // manager restored, and builds a new one only when the lookup returns null.
        SupervisionClassFragment fragment = (SupervisionClassFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            fragment = new SupervisionClassFragment();
        }
        return fragment;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 点击屏幕右上角以外的区域时恢复沉浸式UI
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // A touch-down within 30 of the top edge and 30 of the right edge is left alone. Every
            // other touch-down resets visibility if it differs in any bit from immersiveUiFlags.
            if (ev.getY() < 30f && ev.getX() > DensityUtil.getScreenWidth() - 30) {

            } else {
                if (getWindow().getDecorView().getSystemUiVisibility() != immersiveUiFlags) {
                    getWindow().getDecorView().setSystemUiVisibility(immersiveUiFlags);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setupStatusBar() {
        hideStatusBar();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideTitleBar();
        getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting the flags here rather than only once means they return each time the activity
        // comes back to the foreground.
        getWindow().getDecorView().setSystemUiVisibility(immersiveUiFlags);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The instanceof check also skips a null fragment. Resources are freed only when
        // isFinishing is true, so a stop caused by moving to the background keeps them.
        if (getWebFragment() instanceof SupervisionClassFragment) {
            if (isFinishing()) {
                // 退出时释放资源
                ((SupervisionClassFragment) getWebFragment()).releaseClassResources();
            }
        }
    }
}
