package ce.versioncheck;

import app.endpoints.UrlConfig;
import app.error.ErrorInfo;
import app.log.Logger;
import app.net.request.ProtoCallback;
import app.net.request.ProtobufRequest;
import app.util.AppInfo;
import app.version.ChannelUtil;

/**
 * Asks the backend whether a newer version of the app is out ({@link #CHECK_VERSION}) and tells
 * the caller: a new version (with its upgrade level, name, description and download URL), no new
 * version, or that the check failed. One check runs at a time; callers asking meanwhile get the
 * same answer.
 */
public class VersionChecker {

    private static final String TAG = "VersionChecker";

    /** The version-check endpoint of the backend. */
    public static final UrlConfig CHECK_VERSION = new UrlConfig("/pb/v1/app/check_version");

    public enum Result {
        RET_ERROR, RET_NEW_VER, RET_NO_NEW_VER
    }

    public interface Callback {
        void onVersionResult(Result result, Integer upgradeLevel, String versionName, String desc, String url);
    }

    private static volatile VersionChecker sInstance;

    private final java.util.List<Callback> waiting = new java.util.ArrayList<>();
    private boolean checking;

    protected VersionChecker() {
    }

    public static VersionChecker getInstance() {
        if (sInstance == null) {
            synchronized (VersionChecker.class) {
                if (sInstance == null) {
                    sInstance = new VersionChecker();
                }
            }
        }
        return sInstance;
    }

    /** Starts a check (unless one is running) and answers {@code callback} on the main thread. */
    public void check(Callback callback) {
        synchronized (waiting) {
            if (callback != null) {
                waiting.add(callback);
            }
            if (checking) {
                return;
            }
            checking = true;
        }
        final int current = AppInfo.versionCode();
        VersionCheckRequest body = new VersionCheckRequest();
        body.versionCode = current;
        body.versionName = AppInfo.versionName();
        body.channel = ChannelUtil.getChannel();
        body.platform = "android";
        ProtobufRequest req = new ProtobufRequest(CHECK_VERSION);
        req.setBody(body);
        req.setCallback(new ProtoCallback(VersionCheckResponse.class) {
            @Override
            public void onDealResult(Object result) {
                VersionCheckResponse rsp = (VersionCheckResponse) result;
                if (rsp.versionCode > current && rsp.downloadUrl != null && !rsp.downloadUrl.isEmpty()) {
                    finish(Result.RET_NEW_VER, rsp.upgradeLevel, rsp.versionName, rsp.desc, rsp.downloadUrl);
                } else {
                    finish(Result.RET_NO_NEW_VER, rsp.upgradeLevel, rsp.versionName, rsp.desc, null);
                }
            }

            @Override
            public void onDealError(ErrorInfo error, boolean fromResponse, int errorCode, Object result) {
                Logger.w(TAG, "version check failed: " + error);
                finish(Result.RET_ERROR, 0, null, null, null);
            }
        });
        req.send();
    }

    private void finish(Result result, int level, String versionName, String desc, String url) {
        java.util.List<Callback> callbacks;
        synchronized (waiting) {
            callbacks = new java.util.ArrayList<>(waiting);
            waiting.clear();
            checking = false;
        }
        for (Callback c : callbacks) {
            c.onVersionResult(result, level, versionName, desc, url);
        }
    }
}
