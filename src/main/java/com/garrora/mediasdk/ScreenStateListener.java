/*
 * Tracks screen power and unlock transitions through a broadcast receiver and forwards them to an
 * optional EventHandler. startListen() registers the receiver for screen on, screen off and user
 * present broadcasts, and stopListen() unregisters it, so the two calls are paired. Each matching
 * broadcast updates mScreenState before notifying the handler, while isScreenOn() asks
 * PowerManager directly and does not depend on the receiver.
 */
package com.garrora.mediasdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.PowerManager;

public class ScreenStateListener {
    public static final String TAG = "ScreenStateListener";

    public Context mContext = null;
    public ScreenBroadcastReceiver mScreenReceiver = null;
    public EventHandler mEventHandler = null;
    /**
     * Last broadcast seen: 0 screen on, 1 screen off, 2 user present; it stays 0 until a broadcast
     * arrives.
     */
    public int mScreenState = 0;


    public interface EventHandler {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }

    public ScreenStateListener(Context ctx) {
        mContext = ctx;
        mScreenReceiver = new ScreenBroadcastReceiver();
    }

    public int getScreenState() {
        return mScreenState;
    }

    /**
     * Returns false when there is no context, no PowerManager or an exception; API 20 and later
     * use isInteractive, older releases isScreenOn.
     */
    public boolean isScreenOn() {
        boolean ret = false;
        try {
            if (mContext == null) {
                TALLog.debug(TAG + ":" + "isScreenOn context is null");
                return false;
            }

            PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
            if (pm == null) {
                TALLog.debug(TAG + ":" + "PowerManager is null");
                return false;
            }
            if (Build.VERSION.SDK_INT >= 20) {
                ret = pm.isInteractive();
            } else {
                ret = pm.isScreenOn();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * May be set or replaced at any time; the receiver reads it on each broadcast and skips the
     * callback when it is null.
     */
    public void setEventHandler(EventHandler eventHandler) {
        mEventHandler = eventHandler;
    }

    public void startListen() {
        if (mContext == null) {
            TALLog.debug(TAG + ":" + "startListen context is null");
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mContext.registerReceiver(mScreenReceiver, filter);
    }

    public void stopListen() {
        if (mContext == null) {
            TALLog.debug(TAG + ":" + "stopListen context is null");
            return;
        }
        // Unregisters the same receiver instance that startListen() registered in the
        // constructor-created field.
        mContext.unregisterReceiver(mScreenReceiver);
    }

    private class ScreenBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                TALLog.debug(TAG + ":" + "SCREEN_ON");
                mScreenState = 0;
                if (mEventHandler != null) {
                    mEventHandler.onScreenOn();
                }
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                TALLog.debug(TAG + ":" + "SCREEN_OFF");
                mScreenState = 1;
                if (mEventHandler != null) {
                    mEventHandler.onScreenOff();
                }
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                TALLog.debug(TAG + ":" + "USER_PRESENT");
                mScreenState = 2;
                if (mEventHandler != null) {
                    mEventHandler.onUserPresent();
                }
            } else {
                // Any other action is only logged and leaves mScreenState unchanged.
                TALLog.debug(TAG + ":" + "Action=" + action);
            }

        }
    }
}
