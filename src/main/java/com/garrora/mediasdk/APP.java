/*
 * Keeps one shared instance that holds the application Context and wires Android system signals
 * (headset and volume receivers, connectivity broadcasts, call state, device orientation) to the
 * native layer through JniMsgManager and StatusChangeNotification. createInstance must run first,
 * because every other method uses the static app and s_context it sets. init(Looper) posts
 * MSG_CREATE so that all registration runs on that Looper's thread, and blocks the caller until
 * the handler signals on the app monitor. reset() posts MSG_RESET the same way to undo it. Network
 * type reaches native either as an answer to callback 6 or pushed by setConnected, both built from
 * the isWifi/isMobile flags.
 */
package com.garrora.mediasdk;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class APP {
    /**
     * Overwritten on every createInstance call, while app is created only once. Every register and
     * unregister call uses it, so replacing it between init and reset makes the unregister calls
     * target a different Context than the register calls.
     */
    public static Context s_context;
    /**
     * Doubles as the monitor for the init/reset handshake, so it must be non-null before init or
     * reset runs.
     */
    public static APP app;
    /**
     * Non-null only between init and reset. reset checks it for null to skip teardown when init
     * never ran or reset already ran.
     */
    public Handler mHandler = null;

    public boolean isEnableMobile;
    public boolean isEnablaWifi;
    /**
     * Written only by setConnected. The isConnected() method ignores this field and derives its
     * answer from isWifi and isMobile.
     */
    public boolean isConnected;
    public boolean isWifi;
    public boolean isMobile;

    public TALOrientationEventListener orientationEventListener;
    public TALPhoneStateListener mTelephonyListener;
    public NetworkConnectChangedReceiver mNetworkConnectChangedReceiver;

    public static final int MSG_RESET = 1;
    public static final int MSG_CREATE = 0;

    public static Context getContext(){
        return s_context;
    }

    /**
     * Sets the Context on every call but creates the instance only on the first call.
     * TALProcessInfo.initJni runs on each call, repeats included.
     */
    public static void createInstance(Context context){
        s_context = context;
        if(app == null){
            app = new APP();
        }
        TALProcessInfo.initJni();
    }

    public static APP getInstance(){
        return app;
    }

    /**
     * Registers the headset and volume receivers plus four native-query callbacks under ids 4, 5,
     * 2 and 6. Runs on the handler thread as part of MSG_CREATE.
     */
    private void initAudioManager(){
        TALAudioManager.registerHeadsetPlugReceiver(s_context);
        TALAudioManager.registerVolumeChangeReceiver(s_context);
        JniMsgManager.instence().registerCallback(4, TALAudioManager.getVolumeCallback);
        JniMsgManager.instence().registerCallback(5, TALAudioManager.setVolumeCallback);
        JniMsgManager.instence().registerCallback(2, BuildInfo.getDeviceModelCallback);
        // Network type query from native: 2 = WiFi, 3 = mobile, 0 = unknown
        JniMsgManager.instence().registerCallback(6, new JniMsgManager.JniMsgCallback() {
            @Override
            public JniMsgManager.JniMsg onJniMsg(JniMsgManager.JniMsg msg) {
                // WiFi is checked first, so when both flags are true the answer is 2. The answer
                // is read from the cached flags rather than from ConnectivityManager.
                int type = 0;
                if(isWifi)
                    type = 2;
                else if(isMobile)
                    type = 3;
                else
                    type = 0;

                return new JniMsgManager.JniMsg(6, 0, type);
            }
        });

    }

    /**
     * Only the two receivers are unregistered. The callbacks added to JniMsgManager in
     * initAudioManager stay registered.
     */
    private void uninitAudioManager(){
        TALAudioManager.unregisterHeadsetPlugReceiver(s_context);
        TALAudioManager.unregisterVolumeChangeReceiver(s_context);
    }

    private void initOrientationEventListener(){
        orientationEventListener = new TALOrientationEventListener(s_context);
    }

    /**
     * Requires initOrientationEventListener to have run, since the field is otherwise null.
     */
    private void uninitOrientationEventListener(){
        orientationEventListener.release();
    }

    /**
     * Needs mTelephonyListener to be built first, which MSG_CREATE does. Any exception is printed
     * and swallowed so the remaining setup steps still run.
     */
    private void initPhoneStateListener() {
        TelephonyManager telephonyManager = (TelephonyManager) s_context.getSystemService(
                s_context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            try {
                telephonyManager.listen(mTelephonyListener, PhoneStateListener.LISTEN_CALL_STATE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void uninitPhoneStateListener() {
        TelephonyManager telephonyManager = (TelephonyManager) s_context.getSystemService(
                s_context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            try {
                // Passing LISTEN_NONE with the same listener object stops its call-state
                // callbacks.
                telephonyManager.listen(mTelephonyListener, PhoneStateListener.LISTEN_NONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initNetworkStateReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        s_context.registerReceiver(mNetworkConnectChangedReceiver, intentFilter);
    }

    private void uninitNetworkStateReceiver(){
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. Catching it lets the later teardown steps still run.
        try {
            s_context.unregisterReceiver(mNetworkConnectChangedReceiver);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * This and the three getters below delegate to the orientation listener, so they are valid
     * only after init has completed.
     */
    public void setScreenDirectionListener(TALOrientationEventListener.ScreenDirectionChangedListener listener){
        orientationEventListener.setListener(listener);
    }

    public int getDegrees(){
        return orientationEventListener.getDegrees();
    }

    public int getOrientation(){
        return orientationEventListener.getOrientation();
    }

    public int getSurfaceRotation(){
        return orientationEventListener.getSurfaceRotation();
    }

    /**
     * Asks ConnectivityManager directly instead of using the cached flags, with the same encoding:
     * 2 for WiFi, 3 for mobile, 0 for none. Any other active type also gives 0, for example an
     * ethernet network that is available yields 0.
     */
    public int getNetworkState(){
        int state = 0;
        ConnectivityManager mConn = (ConnectivityManager)s_context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetInfo = mConn.getActiveNetworkInfo();
        if (mNetInfo != null && mNetInfo.isAvailable()) {
            int type = mNetInfo.getType();
            if(type == ConnectivityManager.TYPE_WIFI){
                state = 2;
            }else if(type == ConnectivityManager.TYPE_MOBILE){
                state = 3;
            }
        }

        return state;
    }

    public boolean isConnected(){
        return isWifi || isMobile;
    }

    public boolean isEnableMobile() {
        return isEnableMobile;
    }

    public void setEnableMobile(boolean enableMobile) {
        isEnableMobile = enableMobile;
    }

    public boolean isEnablaWifi() {
        return isEnablaWifi;
    }

    public void setEnablaWifi(boolean enablaWifi) {
        isEnablaWifi = enablaWifi;
    }

    /**
     * Pushes message 0 to native with the network code. When connected, any case where isWifi is
     * false sends 3, even if isMobile is false. For example, setConnected(true) with isWifi=false
     * sends JniMsg(0,0,3). setWifi therefore has to be called before this for the code to be
     * right.
     */
    public void setConnected(boolean connected){
        isConnected = connected;
        if(isConnected){
            if(isWifi){
                JniMsgManager.instence().msgToJni(new JniMsgManager.JniMsg(0,0, 2));
            }else{
                JniMsgManager.instence().msgToJni(new JniMsgManager.JniMsg(0,0,3));
            }
        }else{
            JniMsgManager.instence().msgToJni(new JniMsgManager.JniMsg(0,0,0));
        }
    }

    public boolean isWifi() {
        return isWifi;
    }

    public void setWifi(boolean wifi) {
        isWifi = wifi;
    }

    public boolean isMobile() {
        return isMobile;
    }

    public void setMobile(boolean mobile) {
        isMobile = mobile;
    }

    /**
     * Must be called from a thread other than the Looper's own thread, because the wait would
     * block the very thread that has to handle MSG_RESET.
     */
    public void reset(){
        if(mHandler == null){
            return;
        }
        // Sending inside the monitor means the handler's notifyAll, which also needs the monitor,
        // can only run once wait has released it. This keeps the wake-up from being lost. An
        // interrupt ends the wait early and is swallowed, so the method can return before teardown
        // has finished.
        synchronized (app){
            mHandler.sendEmptyMessage(MSG_RESET);
            try{
                app.wait();
            }catch (InterruptedException e){
            }
        }
        // Cleared so a second reset returns at once.
        mHandler = null;
    }

    /**
     * Must be called after createInstance and from a thread other than the given Looper's thread,
     * because the caller blocks until MSG_CREATE has been handled on that thread.
     */
    public void init(Looper looper){
        mHandler = new Handler(looper, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what){
                    case MSG_CREATE:{
                        // Built on the handler thread. When a call ends it posts JniMessage 3 and
                        // then JniMessage 2 to StatusChangeNotification, in that order. Nothing
                        // happens when a call begins.
                        mTelephonyListener = new TALPhoneStateListener(new TALPhoneStateListener.OnCallStatus() {
                            @Override
                            public void onCallBegin() {
                            }

                            @Override
                            public void onCallEnded() {
                                StatusChangeNotification.getInstance().onNativeEvent(new JniMessage(3,0));
                                StatusChangeNotification.getInstance().onNativeEvent(new JniMessage(2, 0));
                            }
                        });
                        // The listener and receiver objects are created before the init methods
                        // that register them, since those methods pass these fields to the system
                        // services.
                        mNetworkConnectChangedReceiver = new NetworkConnectChangedReceiver();
                        StatusChangeNotification.getInstance().init();
                        app.initAudioManager();
                        app.initNetworkStateReceiver();
                        app.initPhoneStateListener();
                        app.initOrientationEventListener();
                        // Wakes the thread blocked in init.
                        synchronized (app){
                            app.notifyAll();
                        }
                    }
                    break;

                    case MSG_RESET:{
                        // Undoes each step of MSG_CREATE and then releases
                        // StatusChangeNotification before waking the thread blocked in reset.
                        uninitOrientationEventListener();
                        uninitPhoneStateListener();
                        uninitNetworkStateReceiver();
                        uninitAudioManager();
                        StatusChangeNotification.getInstance().release();
                        synchronized (app){
                            app.notifyAll();
                        }
                    }
                    break;

                    default:{
                    }
                    break;
                }
                // Returns true for every code, unknown ones included, so no fallback handling
                // runs.
                return true;
            }
        });
        // Same handshake as in reset: the message is sent while holding the monitor, so the
        // handler's notifyAll cannot run before wait releases it.
        synchronized (app){
            mHandler.sendEmptyMessage(MSG_CREATE);
            try{
                app.wait();
            }catch (InterruptedException e){
            }
        }
    }
}
