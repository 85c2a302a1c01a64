/*
 * Hosts the replay web page in a ReplayLessonFragments. onCreate hides the title bar, keeps the
 * screen on and applies the immersive system UI flags, and setupStatusBar hides the status bar.
 * dispatchTouchEvent reapplies those flags on any touch-down outside the top-right corner.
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
 * 课程重播
 */
@Route(path = "/mod_class/replay_class")
public class ReplayLessonActivity extends LogicHtmlActivity {

    public static int immersiveUiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE;

    @Override
    public BaseWebFragment createWebFragment() {
        // A new fragment is built on every call, without looking up an existing one.
        return new ReplayLessonFragments();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 点击屏幕右上角以外的区域时恢复沉浸式UI
        try {
            // Only ACTION_DOWN is checked, so move and up events go straight to the superclass. An
            // IllegalArgumentException from these checks is printed, and the event is still
            // dispatched.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // A touch-down within 30 of the top edge and 30 of the right edge leaves
                // visibility untouched.
                if (ev.getY() < 30f && ev.getX() > DensityUtil.getScreenWidth()
                        - 30) {

                } else {
                    // The whole value is compared. If the system has cleared any bit, for example
                    // the hide flags after a swipe brings the bars back, the full set is written
                    // again.
                    if (getWindow().getDecorView()
                            .getSystemUiVisibility() != immersiveUiFlags) {
                        getWindow().getDecorView()
                                .setSystemUiVisibility(immersiveUiFlags);
                    }
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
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
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(immersiveUiFlags);
    }
}
