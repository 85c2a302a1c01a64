// Stand-in for Baidu Mobile Statistics (com.baidu.mobstat, Mobstat/MTJ SDK), which no Maven
// registry serves. Keeps the settings the app gives it in memory; nothing is sent anywhere.
package com.baidu.mobstat;

import android.content.Context;

public final class StatService {

    private static boolean debugOn;
    private static String appKey;
    private static boolean authorized;
    private static String channel;
    private static String oaid;

    private StatService() {
    }

    public static void setDebugOn(boolean on) {
        debugOn = on;
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static void setAuthorizedState(Context context, boolean state) {
        authorized = state;
    }

    public static void setAppChannel(Context context, String appChannel, boolean saveChannelWithCode) {
        channel = appChannel;
    }

    public static void autoTrace(Context context, boolean autoTrace, boolean autoTraceWebView) {
    }

    public static void setOaid(Context context, String value) {
        oaid = value;
    }

    public static boolean isAuthorized() {
        return authorized;
    }

    public static String getAppChannel() {
        return channel;
    }

    public static String getOaid() {
        return oaid;
    }
}
