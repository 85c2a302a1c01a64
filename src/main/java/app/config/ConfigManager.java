package app.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.velrator.base.BaseApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import app.location.CityInfo;
import ce.host.HostConfig;
import app.log.Logger;

/**
 * The app's server-side configuration: the server environment type, the cities (names and
 * whether city features are on), the grade names and keyed config entries (mostly page URLs)
 * with a few switches. The configuration is kept in preferences, so the last known one is
 * there at start; {@link #fetchBaseInfo} / {@link #refresh()} / {@link #requestConfig} load a
 * new one through the {@link Loader} and tell the registered listener.
 */
public final class ConfigManager {

    private static final String TAG = "ConfigManager";
    static final String FILE = "app_config";
    static final String KEY_ENV_TYPE = "env_type";
    static final String KEY_CONFIG = "config_json";
    static final String KEY_CITY_CONFIG_PREFIX = "city_config_";

    /** Config entry keys with a meaning of their own. */
    public static final String ITEM_WITHDRAW_TIP = "withdraw_tip";
    public static final String ITEM_INVOICE_TIP = "invoice_tip";
    public static final String ITEM_GRADE_TIP = "grade_one_two_tip";

    /** Told whether a base info fetch succeeded. */
    public interface BaseInfoCallback {
        void onResult(boolean success);
    }

    /** Told when a city's config was loaded (or the load ended without one). */
    public interface ConfigCallback {
        void onLoaded();
    }

    /**
     * Loads configuration from the server: the base config as the JSON form
     * {@link #applyConfig(JSONObject)} takes, or a city's config entries. The result is handed
     * to {@code done} on any thread; null means the load failed.
     */
    public interface Loader {
        void loadBaseInfo(ResultCallback done);

        void loadCityConfig(int cityId, ResultCallback done);
    }

    public interface ResultCallback {
        void onResult(JSONObject result);
    }

    /** Access to the city list, as {@link #cityConfig()} / {@link #getCityManager()} give it. */
    public final class CityConfig {
        public CityInfo getCity(int cityId) {
            return ConfigManager.this.getCity(cityId);
        }

        public String getCityName(int cityId) {
            return ConfigManager.this.getCityName(cityId);
        }
    }

    /** Access to the activity config entries. */
    public final class ActivityConfig {
        public ConfigInfo getConfigInfo(String key) {
            return getConfigItem(key);
        }
    }

    /** A config switch. */
    public final class Switch {
        private final String key;

        Switch(String key) {
            this.key = key;
        }

        public boolean isEnabled() {
            return isItemOn(key);
        }
    }

    private static volatile ConfigManager sInstance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, CityInfo> cities = new LinkedHashMap<>();
    private final Map<Integer, String> grades = new LinkedHashMap<>();
    private final Map<String, ConfigInfo> items = new LinkedHashMap<>();
    private final Map<Integer, Map<String, ConfigInfo>> cityItems = new LinkedHashMap<>();
    private final CityConfig cityConfig = new CityConfig();
    private final ActivityConfig activityConfig = new ActivityConfig();
    private int envType;
    private boolean loaded;
    private BaseInfoCallback listener;
    /** Loads from the backend; setLoader(null) keeps to the stored config. */
    private Loader loader = new RemoteConfigLoader();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        if (sInstance == null) {
            synchronized (ConfigManager.class) {
                if (sInstance == null) {
                    sInstance = new ConfigManager();
                }
            }
        }
        return sInstance;
    }

    public static CityConfig cityConfig() {
        return getInstance().cityConfig;
    }

    public static CityConfig getCityManager() {
        return getInstance().cityConfig;
    }

    public static ActivityConfig getActivityConfig() {
        return getInstance().activityConfig;
    }

    public static Switch getGradeTipConfig() {
        return getInstance().new Switch(ITEM_GRADE_TIP);
    }

    private static SharedPreferences prefs() {
        Context ctx = BaseApplication.getCtx();
        return ctx == null ? null : ctx.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    // ---- environment -----------------------------------------------------

    /** Sets the server environment type (which backend the app talks to); kept across runs. */
    public synchronized void setEnvType(int type) {
        envType = type;
        HostConfig.setEnvType(type);
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putInt(KEY_ENV_TYPE, type).apply();
        }
    }

    public synchronized int getEnvType() {
        if (envType == 0) {
            SharedPreferences sp = prefs();
            if (sp != null) {
                envType = sp.getInt(KEY_ENV_TYPE, 0);
            }
        }
        return envType;
    }

    // ---- loading ---------------------------------------------------------

    public synchronized void setLoader(Loader loader) {
        this.loader = loader;
    }

    /** The callback told when the running base info fetch ends; null drops it. */
    public synchronized void setListener(BaseInfoCallback listener) {
        this.listener = listener;
    }

    /**
     * Loads the base config; {@code callback} becomes the listener and is told on the main
     * thread whether it worked. Without a loader, the stored config counts as the result.
     */
    public void fetchBaseInfo(Context context, BaseInfoCallback callback) {
        Loader l;
        synchronized (this) {
            listener = callback;
            l = loader;
        }
        if (l == null) {
            ensureLoaded();
            deliver(true);
            return;
        }
        l.loadBaseInfo(result -> {
            boolean ok = result != null && applyConfig(result);
            deliver(ok);
        });
    }

    /** Loads the base config again; the listener, if any, is told. */
    public void refresh() {
        Loader l;
        synchronized (this) {
            l = loader;
        }
        if (l == null) {
            ensureLoaded();
            deliver(true);
            return;
        }
        l.loadBaseInfo(result -> {
            boolean ok = result != null && applyConfig(result);
            deliver(ok);
        });
    }

    /** Loads the config entries of one city; {@code callback} is told on the main thread. */
    public void requestConfig(int cityId, ConfigCallback callback) {
        Loader l;
        synchronized (this) {
            l = loader;
        }
        if (l == null) {
            postLoaded(callback);
            return;
        }
        l.loadCityConfig(cityId, result -> {
            if (result != null) {
                applyCityConfig(cityId, result);
            }
            postLoaded(callback);
        });
    }

    private void postLoaded(ConfigCallback callback) {
        if (callback != null) {
            mainHandler.post(callback::onLoaded);
        }
    }

    private void deliver(boolean ok) {
        mainHandler.post(() -> {
            BaseInfoCallback l;
            synchronized (ConfigManager.this) {
                l = listener;
                listener = null;
            }
            if (l != null) {
                l.onResult(ok);
            }
        });
    }

    /**
     * Takes a config in its JSON form:
     * {"cities":[{"id":1,"name":"..","switch_on":true}], "grades":[{"id":1,"name":".."}],
     * "items":{"key":"url"}}. Stores it and returns whether it was read.
     */
    public boolean applyConfig(JSONObject json) {
        if (json == null) {
            return false;
        }
        try {
            parse(json);
        } catch (JSONException e) {
            Logger.e(TAG, "bad config", e);
            return false;
        }
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putString(KEY_CONFIG, json.toString()).apply();
        }
        return true;
    }

    /** Takes a city's config entries in the form {"items":{"key":"url"}} and stores them. */
    public boolean applyCityConfig(int cityId, JSONObject json) {
        JSONObject obj = json == null ? null : json.optJSONObject("items");
        if (obj == null) {
            return false;
        }
        Map<String, ConfigInfo> map = new LinkedHashMap<>();
        for (java.util.Iterator<String> it = obj.keys(); it.hasNext(); ) {
            String k = it.next();
            map.put(k, new ConfigInfo(k, obj.optString(k)));
        }
        synchronized (this) {
            cityItems.put(cityId, map);
        }
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putString(KEY_CITY_CONFIG_PREFIX + cityId, json.toString()).apply();
        }
        return true;
    }

    private synchronized void parse(JSONObject json) throws JSONException {
        Map<Integer, CityInfo> c = new LinkedHashMap<>();
        JSONArray arr = json.optJSONArray("cities");
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.getJSONObject(i);
                int id = o.getInt("id");
                c.put(id, new CityInfo(id, o.optString("name"), o.optBoolean("switch_on")));
            }
        }
        Map<Integer, String> g = new LinkedHashMap<>();
        arr = json.optJSONArray("grades");
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.getJSONObject(i);
                g.put(o.getInt("id"), o.optString("name"));
            }
        }
        Map<String, ConfigInfo> it = new LinkedHashMap<>();
        JSONObject obj = json.optJSONObject("items");
        if (obj != null) {
            for (java.util.Iterator<String> keys = obj.keys(); keys.hasNext(); ) {
                String k = keys.next();
                it.put(k, new ConfigInfo(k, obj.optString(k)));
            }
        }
        cities.clear();
        cities.putAll(c);
        grades.clear();
        grades.putAll(g);
        items.clear();
        items.putAll(it);
        loaded = true;
    }

    /** Reads the stored config the first time something asks for it. */
    private synchronized void ensureLoaded() {
        if (loaded) {
            return;
        }
        loaded = true;
        SharedPreferences sp = prefs();
        String s = sp == null ? null : sp.getString(KEY_CONFIG, null);
        if (s != null) {
            try {
                parse(new JSONObject(s));
            } catch (JSONException e) {
                Logger.e(TAG, "stored config unreadable", e);
            }
        }
    }

    // ---- reading ---------------------------------------------------------

    /** The known cities, in the order the configuration lists them. */
    public synchronized java.util.List<CityInfo> getCities() {
        ensureLoaded();
        return new java.util.ArrayList<>(cities.values());
    }

    public synchronized CityInfo getCity(int cityId) {
        ensureLoaded();
        return cities.get(cityId);
    }

    /** The city's name, or "" for an unknown city. */
    public synchronized String getCityName(int cityId) {
        CityInfo c = getCity(cityId);
        return c == null ? "" : c.name;
    }

    /**
     * The known city for a location report: {@code source} names where the location came from
     * (gps, ip, ...), {@code code} is the city id the report gives. Null for an unknown city.
     */
    public synchronized CityInfo findCity(String source, int code) {
        CityInfo c = getCity(code);
        if (c == null) {
            Logger.d(TAG, "no city " + code + " for location from " + source);
        }
        return c;
    }

    /** Whether city features are switched on for the city. */
    public synchronized boolean isCitySwitchOn(int cityId) {
        CityInfo c = getCity(cityId);
        return c != null && c.switchOn;
    }

    /** Every grade of the config, id to name, in the config's order. */
    public synchronized Map<Integer, String> getGrades() {
        ensureLoaded();
        return new LinkedHashMap<>(grades);
    }

    /** The grade's name, or "" for an unknown grade. */
    public synchronized String getGradeName(int gradeId) {
        ensureLoaded();
        String n = grades.get(gradeId);
        return n == null ? "" : n;
    }

    /** The config entry, or null when the config has none. */
    public synchronized ConfigInfo getConfigItem(String key) {
        ensureLoaded();
        return items.get(key);
    }

    /** A city's own config entry, falling back to the general one. */
    public synchronized ConfigInfo getConfigItem(int cityId, String key) {
        Map<String, ConfigInfo> m = cityItems.get(cityId);
        if (m == null) {
            SharedPreferences sp = prefs();
            String s = sp == null ? null : sp.getString(KEY_CITY_CONFIG_PREFIX + cityId, null);
            if (s != null) {
                try {
                    applyCityConfig(cityId, new JSONObject(s));
                    m = cityItems.get(cityId);
                } catch (JSONException ignored) {
                    // unreadable: general entry
                }
            }
        }
        ConfigInfo c = m == null ? null : m.get(key);
        return c != null ? c : getConfigItem(key);
    }

    /** The withdrawal hint text, or "" when the server gives none. */
    public String getWithdrawTip() {
        ConfigInfo c = getConfigItem(ITEM_WITHDRAW_TIP);
        return c == null ? "" : c.url;
    }

    /** Whether the invoice page shows the server's hint. */
    public boolean isInvoiceTipEnabled() {
        return isItemOn(ITEM_INVOICE_TIP);
    }

    /** A switch entry is on when its value is "1" or "true". */
    boolean isItemOn(String key) {
        ConfigInfo c = getConfigItem(key);
        return c != null && ("1".equals(c.url) || "true".equalsIgnoreCase(c.url));
    }

    // ---- pushed messages (MQTT): the records are kept by app.mqtt.TipRecord -------------

    /** Forgets message records made before {@code line} (milliseconds). */
    public void setTimeDiff(long line) {
        app.mqtt.TipRecord.get().setExpiryLine(line);
    }

    public void checkExpired(String msgId, app.core.Callback.Listener<Boolean> listener) {
        app.mqtt.TipRecord.get().checkExpired(msgId, listener);
    }

    public void saveTip(app.mqtt.MqttMessage msg) {
        app.mqtt.TipRecord.get().save(msg);
    }

    public void markExpired(app.mqtt.MqttMessage msg) {
        app.mqtt.TipRecord.get().markExpired(msg);
    }

    public boolean hasTip(String tipKey) {
        return app.mqtt.TipRecord.get().hasTip(tipKey);
    }

    public void checkBatchTip(String tipKey, app.core.Callback.Listener<Object> listener) {
        app.mqtt.TipRecord.get().checkBatchTip(tipKey, listener);
    }
}
