/*
 * Shows an invite hint that is either a closable static banner or a countdown, for the home page
 * or the learning center. refresh records the scene, reads that scene's stored end time, fills the
 * time text, restarts the matching named TickService countdown ("hp" or "lc") and picks the mode
 * from the response. Each tick rewrites the text, and at zero it clears the scene's visibility key
 * and hides the view. Closing the hint writes both visibility keys for the current scene, hides
 * the view and logs a click.
 */
package com.velrator.liveparent.mod_home.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import common.R;
import app.util.DateUtils2;
import common.keys.InviteKeys;
import common.model.RefreshResponse;
import app.bi.BiExtraInfo;
import common.pref.AppState;
import app.storage.PreferenceStore;
import app.logging.Analytics;
import app.tick.TickService;
import app.time.TimeUtil;

/**
 * 邀请倒计时提示控件
 */
public class InviteHintView extends FrameLayout {

    public ImageView topIcon;
    public ImageView bottomIcon;
    public ImageView closeButton;
    public TextView timeText;
    /**
     * True while the countdown layout is shown. The close click reports it as e_left_time, 1 or 0.
     */
    public boolean timeMode;

    /**
     * Stays HOMEPAGE until refresh is called. The close handler reads it to pick the preference
     * keys and the analytics page name.
     */
    public Scene scene = Scene.HOMEPAGE;

    public InviteHintView(Context context) {
        super(context);
        init(context);
    }

    public InviteHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InviteHintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called by every constructor. It inflates the layout into this view, and the icon and text
     * fields are only valid after it runs.
     */
    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.home_view_invite_hint, this);
        ConstraintLayout container = findViewById(R.id.container);
        topIcon = findViewById(R.id.iv_top);
        bottomIcon = findViewById(R.id.iv_bottom);
        closeButton = findViewById(R.id.iv_close);
        timeText = findViewById(R.id.tv_time);
        // Only the two known scenes write preferences and hide the view, but the analytics event
        // below is logged in every case.
        closeButton.setOnClickListener(v -> {
            switch (scene) {
                case HOMEPAGE:
                    PreferenceStore.putBoolean(InviteKeys.HOME_VISIBLE, false);
                    PreferenceStore.putBoolean(InviteKeys.HOME_CLOSE_VISIBLE, false);
                    setVisibility(GONE);
                    break;
                case LEARNCENTER:
                    PreferenceStore.putBoolean(InviteKeys.LEARN_VISIBLE, false);
                    PreferenceStore.putBoolean(InviteKeys.LEARN_CLOSE_VISIBLE, false);
                    setVisibility(GONE);
                    break;
                default:
                    break;
            }
            // This local shadows the field. HOMEPAGE maps to "new_student_home" and any other
            // scene to "learning_center".
            String scene = this.scene == Scene.HOMEPAGE? "new_student_home" : "learning_center";
            Analytics logger = Analytics.getInstance();
            BiExtraInfo.EventParams params = new BiExtraInfo.EventParams();
            params.put("e_left_time", timeMode?1:0);
            params.put("e_show_type", 2);
            logger.logClick(scene, "c_assistance_close", params.build());
        });
    }

    /**
     * Must run on each data update. A null response or a disabled app state stops the timers and
     * falls back to the static layout.
     */
    public void refresh(Scene scene, RefreshResponse refreshResponse) {
        this.scene = scene;

        if (AppState.isEnabled()) {
            switch (scene) {
                case HOMEPAGE:
                    if (refreshResponse != null) {
                        long finishTime = PreferenceStore.getLong(InviteKeys.HOME_END_TIME, 0L);
                        // Both values are in milliseconds, as the tick callbacks' remain * 1000
                        // shows. For example, an end time 90,000 ms ahead shows 90000 and starts a
                        // 90-second timer. A missing key reads as 0, which gives a negative
                        // remainder, so no timer starts.
                        long remainTime = finishTime - TimeUtil.now();
                        timeText.setText(DateUtils2.formatDuration((int) remainTime));
                        // The home timer is always cancelled, so a new countdown replaces any
                        // running one. When no time remains, nothing is restarted.
                        cancelHomeTimer();
                        if (remainTime > 0) {
                            cancelLearnTimer();
                            startHomeTimer(remainTime / 1000);
                        }
                        // The mode depends only on enabled plus status 2 or 3, not on whether time
                        // remains. A countdown can therefore run while its text is hidden.
                        if (refreshResponse.enabled && (refreshResponse.status == 2 || refreshResponse.status == 3)) {
                            setTimeMode(true);
                        } else {
                            setTimeMode(false);
                        }
                    } else {
                        cancelHomeTimer();
                        setTimeMode(false);
                    }
                    break;
                case LEARNCENTER:
                    if (refreshResponse != null) {
                        long finishTime = PreferenceStore.getLong(InviteKeys.LEARN_END_TIME, 0L);
                        long remainTime = finishTime - TimeUtil.now();
                        timeText.setText(DateUtils2.formatDuration((int) remainTime));
                        if (remainTime > 0) {
                            cancelHomeTimer();
                            cancelLearnTimer();
                            startLearnTimer(remainTime / 1000);
                        } else {
                            cancelLearnTimer();
                        }
                        if (refreshResponse.enabled && (refreshResponse.status == 2 || refreshResponse.status == 3)) {
                            setTimeMode(true);
                        } else {
                            setTimeMode(false);
                        }
                    } else {
                        cancelLearnTimer();
                        setTimeMode(false);
                    }
                    break;
                default:
                    break;
            }
        } else {
            // A disabled app state stops both timers whatever the scene is.
            cancelHomeTimer();
            cancelLearnTimer();
            setTimeMode(false);
        }


    }

    /**
     * Swaps the icon pair and shows exactly one of the close button or the time text. Passing null
     * throws when the Boolean is unboxed.
     */
    public void setTimeMode(Boolean isTimeMode) {
        this.timeMode = isTimeMode;

        if (isTimeMode) {
            topIcon.setImageResource(R.drawable.home_icon_invite_time_up);
            bottomIcon.setImageResource(R.drawable.home_icon_invite_time_down);
            closeButton.setVisibility(GONE);
            timeText.setVisibility(VISIBLE);
        } else {
            topIcon.setImageResource(R.drawable.home_icon_invite_up);
            bottomIcon.setImageResource(R.drawable.home_icon_invite_down);
            closeButton.setVisibility(VISIBLE);
            timeText.setVisibility(GONE);
        }
    }

    public void cancelLearnTimer() {
        if (TickService.getInstance().isTicking("lc")) {
            TickService.getInstance().cancel("lc");
        }
    }

    public void startLearnTimer(long remainTime) {
        // The value is in seconds and is narrowed to int.
        TickService.getInstance().start("lc", (int)remainTime, learnCallback);
    }

    // 每秒回调剩余秒数，计时结束后隐藏对应场景的提示
    public TickService.TickListener learnCallback = new TickService.TickListener() {
        @Override
        public void onTick(String name, int remain) {
            // The branch is chosen by the timer name, not by this listener, so either callback
            // handles both timers. Remaining seconds are turned back into milliseconds for
            // formatting.
            switch (name) {
                case "hp":
                    timeText.setText(DateUtils2.formatDuration(remain * 1000));
                    // Expiry clears only the VISIBLE key, while a manual close also clears the
                    // CLOSE_VISIBLE key.
                    if (remain == 0) {
                        PreferenceStore.putBoolean(InviteKeys.HOME_VISIBLE, false);
                        setVisibility(GONE);
                    }
                    break;
                case "lc":
                    timeText.setText(DateUtils2.formatDuration(remain * 1000));
                    if (remain == 0) {
                        PreferenceStore.putBoolean(InviteKeys.LEARN_VISIBLE, false);
                        setVisibility(GONE);
                    }
                    break;
            }
        }
    };

    public void cancelHomeTimer() {
        if (TickService.getInstance().isTicking("hp")) {
            TickService.getInstance().cancel("hp");
        }
    }

    public void startHomeTimer(long remainTime) {
        TickService.getInstance().start("hp", (int)remainTime, homeCallback);
    }

    /**
     * Its body matches learnCallback, so which listener is registered does not change behavior.
     */
    public TickService.TickListener homeCallback = new TickService.TickListener() {
        @Override
        public void onTick(String name, int remain) {
            switch (name) {
                case "hp":
                    timeText.setText(DateUtils2.formatDuration(remain * 1000));
                    if (remain == 0) {
                        PreferenceStore.putBoolean(InviteKeys.HOME_VISIBLE, false);
                        setVisibility(GONE);
                    }
                    break;
                case "lc":
                    timeText.setText(DateUtils2.formatDuration(remain * 1000));
                    if (remain == 0) {
                        PreferenceStore.putBoolean(InviteKeys.LEARN_VISIBLE, false);
                        setVisibility(GONE);
                    }
                    break;
            }
        }
    };

    /**
     * Chooses the preference keys, the timer name and the analytics page for the view.
     */
    public enum Scene {
        HOMEPAGE,
        LEARNCENTER
    }
}
