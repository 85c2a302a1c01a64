/*
 * Shows a centered, non-focusable rest countdown popup over an activity and redraws its text on
 * each callback from a shared tick service. show inflates and builds the popup on the first call
 * only, stores the start offset in start, and registers a listener under a fixed tag whose
 * callbacks go to onTick. onTick turns the tick value into minutes and seconds. Dismissing the
 * popup fires its dismiss listener, which cancels that tag, so ticking stops along with the popup.
 * The popup field is never cleared, so later show calls reuse the same popup and view.
 */
package app.live;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ce.liveres.LiveColorRes;
import ce.liveres.LiveIdRes;
import ce.liveres.LiveLayoutRes;
import ce.liveres.LiveStringRes;
import ce.popup.SimplePopup;
import ce.span.ColorSpans;
import ce.tick.TickService;

import java.lang.ref.WeakReference;

/**
 * util for count down in rest
 */
public class LiveRestCountdown {
    /**
     * Held weakly so this helper does not keep the activity reachable; show skips building the
     * popup once the activity has been collected.
     */
    public WeakReference<Activity> activityRef;
    public SimplePopup popup;
    /**
     * Set in show when the layout is inflated; onTick does nothing while it is null.
     */
    public TextView countdownView;
    /**
     * Offset in milliseconds; onTick adds only whole seconds of it, so 1500 adds 1.
     */
    public int start;

    public LiveRestCountdown(@NonNull Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * Rebuilds the whole text from scratch on every callback, so nothing carries over between
     * ticks.
     */
    public final void onTick(int seconds) {
        TextView tvTime = countdownView;
        if (null != tvTime) {
            Context context = tvTime.getContext();
            SpannableStringBuilder ssb = new SpannableStringBuilder();

            // the tick counts down from 1073741823: elapsed seconds plus the initial offset
            seconds = 1073741823 - seconds;
            // Example: with start 5000 and 125 seconds elapsed, seconds becomes 130, giving minute
            // 2 and second 10.
            seconds += start / 1000;
            int minute = seconds / 60;
            int second = seconds % 60;

            final int normalColor = LiveColorRes.gray_5a5f65;
            final int warningColor = LiveColorRes.red_FF4A49;

            // render warning with minute
            final int warnningMin = 10;
            // From ten minutes on, both numbers use the warning color; below that they use the
            // normal one.
            int color = minute >= warnningMin ? warningColor : normalColor;

            // Under a minute only the seconds part is shown, for example 45 followed by the second
            // label, with no zero minute in front.
            if (minute > 0) {
                SpannableString spannableString = new SpannableString(minute + "");
                spannableString.setSpan(ColorSpans.create(color), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(spannableString);
                ssb.append(context.getString(LiveStringRes.minute));
            }

            SpannableString spannableString = new SpannableString(second + "");
            spannableString.setSpan(ColorSpans.create(color), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(spannableString);
            ssb.append(context.getString(LiveStringRes.second));
            countdownView.setText(ssb);
        }
    }

    public void stopTicking() {
        TickService.getInstance().cancelTick(REST_FIRST_TICK_TAG);
    }

    private static final String REST_FIRST_TICK_TAG = "LiveRestHelper";

    public void show(View parent, int start) {
        // Stored before the popup check, so a reused popup counts from the new offset.
        this.start = start;

        Activity act;
        // The popup is built at most once, and only while the activity is still alive; if the
        // activity is gone and no popup exists, nothing is shown.
        if (null == this.popup
                && null != activityRef
                && null != (act = activityRef.get())) {

            // get layout view
            View v = LayoutInflater.from(act).inflate(LiveLayoutRes.class_popup_supersivion_live_class_rest, null);
            countdownView = (TextView) v.findViewById(LiveIdRes.tv_rest_time);

            SimplePopup.PopupBuilder builder = ((SimplePopup.PopupBuilder) null);
            builder = builder.create(act, v);
            builder.setBackgroundAlpha(1.0f);
            builder.setDismissOnTouchOutside(false);
            popup = builder.build();

            // when dismiss
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    stopTicking();
                }
            });
        }

        if (null != popup) {
            popup.setFocusable(false);
            popup.showAtLocation(parent, Gravity.CENTER, 0, 0);
            // begin tick
            TickService.TickListener listener = new TickService.TickListener() {
                @Override
                public void onTickUpdate(String tag, int seconds) {
                    onTick(seconds);
                }
            };
            // stopTicking cancels with this same tag, which is how the dismiss listener reaches
            // this tick.
            TickService.getInstance().startTick(REST_FIRST_TICK_TAG, 1073741823, listener);
        }
    }

    public void dismiss() {
        if (null != popup) {
            popup.dismiss();
        }
    }

}
