package ce.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velrator.base.BaseApplication;

/** Tells its callback which network the phone is on whenever that changes (once registered). */
public final class NetworkMonitor {

    public interface Callback {
        void onWifi();

        void onMobile();

        void onDisconnected();
    }

    private final Callback callback;
    private BroadcastReceiver receiver;

    private NetworkMonitor(Callback callback) {
        this.callback = callback;
    }

    public static NetworkMonitor create(Callback callback) {
        return new NetworkMonitor(callback);
    }

    @SuppressWarnings("deprecation")
    public void register() {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
                if (info == null || !info.isConnected()) {
                    callback.onDisconnected();
                } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    callback.onWifi();
                } else {
                    callback.onMobile();
                }
            }
        };
        BaseApplication.getCtx().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unregister() {
        if (receiver != null) {
            BaseApplication.getCtx().unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
