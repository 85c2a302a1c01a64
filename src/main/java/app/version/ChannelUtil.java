package app.version;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.velrator.base.BaseApplication;

/**
 * The distribution channel of this build, read once from the manifest's application meta-data
 * ({@code CHANNEL}, or {@code UMENG_CHANNEL}); "official" when the manifest names none.
 */
public final class ChannelUtil {

    public static final String DEFAULT_CHANNEL = "official";
    static final String[] META_KEYS = {"CHANNEL", "UMENG_CHANNEL"};

    private static String sChannel;

    private ChannelUtil() {
    }

    /** Reads the channel from the manifest. */
    public static synchronized void init() {
        sChannel = readChannel(BaseApplication.getCtx());
    }

    /** The channel; reads it first if {@link #init()} did not run yet. */
    public static synchronized String getChannel() {
        if (sChannel == null) {
            init();
        }
        return sChannel;
    }

    static String readChannel(Context ctx) {
        if (ctx == null) {
            return DEFAULT_CHANNEL;
        }
        try {
            ApplicationInfo ai = ctx.getPackageManager()
                    .getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = ai.metaData;
            if (meta != null) {
                for (String key : META_KEYS) {
                    Object v = meta.get(key);
                    if (v != null && !TextUtils.isEmpty(v.toString())) {
                        return v.toString();
                    }
                }
            }
        } catch (Exception ignored) {
            // no meta-data: default channel
        }
        return DEFAULT_CHANNEL;
    }
}
