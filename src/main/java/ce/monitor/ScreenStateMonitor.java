package ce.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.velrator.base.BaseApplication;

/** Tells its listener when the screen goes on or off and when the user unlocks (once registered). */
public final class ScreenStateMonitor {

    public interface Listener {
        void onScreenOn();

        void onUserPresent();

        void onScreenOff();
    }

    private final Listener listener;
    private BroadcastReceiver receiver;

    private ScreenStateMonitor(Listener listener) {
        this.listener = listener;
    }

    public static ScreenStateMonitor create(Listener listener) {
        return new ScreenStateMonitor(listener);
    }

    public void register() {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    listener.onScreenOn();
                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    listener.onScreenOff();
                } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    listener.onUserPresent();
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        BaseApplication.getCtx().registerReceiver(receiver, filter);
    }

    public void unregister() {
        if (receiver != null) {
            BaseApplication.getCtx().unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
