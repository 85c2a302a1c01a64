/*
 * Keeps one process-wide manager that starts and binds a remote service, then registers a callback
 * through which that service reports log lines, location results and state events. The order of
 * steps is fixed: startRemoteService starts the service and binds it. When the connection arrives,
 * the binder is wrapped, the callback is registered, and a location request is sent through
 * connect. Location results are stored through LocationInfo and announced to the app with a
 * broadcast. startMqService separately starts another service and only logs failures.
 */
package app.agreement;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import app.session.AppSession;
import app.config.ConfigManager;
import app.event.EventDispatcher;
import app.location.CityInfo;
import app.location.LatLng;
import app.location.LocationInfo;
import app.log.Logger;
import app.logging.BaseLogger;
import app.remote.RemoteCallback;
import app.remote.RemoteService2;
import app.util.ServiceStarter;
import app.util.ValueParser;

import com.velrator.liveparent.logic.base.services.RemoteService;
import com.velrator.liveparent.logic.mqtt.server.MQService;

/**
 * util for manage app-level singleton service
 */
public class RemoteServiceManager extends BaseLogger {
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile RemoteServiceManager instance;
    /**
     * Always the application context, so the singleton does not hold on to whatever context was
     * passed to getInstance.
     */
    public Context appContext;
    /**
     * Null until the connection is made and again after a disconnect; requestLocation and
     * registerLocationCallback do nothing while it is null.
     */
    public RemoteService2 remoteService;
    public ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Object[] logArgs = {"RemoteServiceManager", "onServiceConnected"};
            remoteService = RemoteService2.RemoteServiceStub.asInterface(service);
            // The callback is registered before connect is called, so results from that request
            // can reach onEventDetailed.
            registerLocationCallback();
            requestLocation();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Object[] logArgs = {"RemoteServiceManager", "onServiceDisconnected"};
            // Clearing the proxy turns later requestLocation calls into no-ops until the binding
            // reconnects.
            remoteService = null;
        }
    };
    public RemoteCallback locationCallback = new RemoteCallback.RemoteCallbackStub() {

        @Override
        public void onEventReceived(String level, String tag, String msg) {
            // A null or empty level is treated as "d", which falls through to the default branch
            // and is not logged.
            String lvl = TextUtils.isEmpty(level) ? "d" : level;
            switch (lvl) {
                case "o":
                    Logger.output(tag, msg);
                    break;
                case "w":
                    Logger.warn(tag, msg);
                    break;
                case "e":
                    Logger.error(new Object[]{tag, msg});
                    break;
                case "wtf":
                    Logger.wtf(new Object[]{tag, msg});
                    break;
                default:
                    // verbose, debug, info and unknown levels are not logged
                    Object[] logArgs = {tag, msg};
            }
        }

        @Override
        public void onEventDetailed(String source, String ip, String code, String msg, double longitude, double latitude, float accuracy) {
            LatLng loc = new LatLng(latitude, longitude);
            // The code string is parsed into the key that is used together with source to pick the
            // city from configuration.
            CityInfo res = ConfigManager.getInstance().findCity(source, ValueParser.parse(code));
            // Current location and accuracy are both stored before the broadcast below, so
            // receivers of the broadcast read the updated values.
            LocationInfo.setCurrent(new LocationInfo(ip, loc, res, msg));
            LocationInfo.setAccuracy(accuracy);

            Intent intent = new Intent();
            intent.setAction("com.qq.student.LBS_SUCCESS");
            appContext.sendBroadcast(intent);
        }

        @Override
        public void onStateChanged(String event) {
            EventDispatcher.dispatch(event);
        }



        @Override
        public String getSessionId() {
            // Lets the remote side ask this process for the current session id.
            return AppSession.getSessionId();
        }

    };


    /**
     * The context is used only on the first call; later calls return the existing instance,
     * whatever context they pass.
     */
    public static RemoteServiceManager getInstance(Context appContext) {
        if (instance == null) {
            synchronized (RemoteServiceManager.class) {
                if (instance == null) {
                    instance = new RemoteServiceManager(appContext);
                }
            }
        }
        return instance;
    }

    public RemoteServiceManager(Context appContext) {
        this.appContext = appContext.getApplicationContext();
    }


    /**
     * 启动连接RemoteService
     */
    public void bindRemoteService() {
        Intent intent = new Intent(appContext, RemoteService.class);
        intent.setAction("com.velrator.liveparent.logic.action.REMOTE_SERVICE");
        // BIND_AUTO_CREATE creates the service if needed; the connection callbacks then drive
        // callback registration and the location request.
        appContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 请求定位信息
     */
    public void requestLocation() {
        Object[] logArgs = {"RemoteServiceManager", "requestLocation"};
        // Called automatically on connect; calling it before the binding exists silently does
        // nothing.
        if (remoteService != null) {
            try {
                remoteService.connect();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 注册定位回调
     */
    public final void registerLocationCallback() {
        if (remoteService != null) {
            try {
                remoteService.registerCallback(locationCallback);
            } catch (RemoteException e) {
                // A failure across the process boundary is printed and ignored, which leaves the
                // callback unregistered.
                e.printStackTrace();
            }
        }
    }

    /**
     * 启动MQ 长连接Service
     */
    public void startMqService() {
        try {
            Intent intent = new Intent(appContext, MQService.class);
            ServiceStarter.start(appContext, intent);
        } catch (Exception e) {
            // Any exception from starting is logged and swallowed, so callers get no failure
            // signal.
            Logger.logException("RemoteServiceManager", e);
        }
    }

    /**
     * 启动RemoteService
     */
    public void startRemoteService() {
        try {
            Intent intent = new Intent(appContext, RemoteService.class);
            intent.setAction("com.velrator.liveparent.logic.action.REMOTE_SERVICE");
            ServiceStarter.start(appContext, intent);
            // Binding shares the try block with starting, so if starting throws, the bind is
            // skipped.
            bindRemoteService();
        } catch (Exception e) {
            Logger.logException("RemoteServiceManager", e);
        }
    }

}
