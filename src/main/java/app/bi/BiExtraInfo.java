package app.bi;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Extra parameters of one analytics (BI) record: names to values, sent as text. */
public class BiExtraInfo {

    private final Map<String, String> params;

    public BiExtraInfo(Map<String, String> params) {
        this.params = params == null ? new HashMap<>() : new HashMap<>(params);
    }

    public Map<String, String> getParams() {
        return Collections.unmodifiableMap(params);
    }

    public String get(String key) {
        return params.get(key);
    }

    @Override
    public String toString() {
        return params.toString();
    }

    /** Builds a {@link BiExtraInfo}; values are kept as their text. */
    public static class EventParams {
        private final Map<String, String> params = new HashMap<>();

        public EventParams put(String key, Object value) {
            if (key != null) {
                params.put(key, String.valueOf(value));
            }
            return this;
        }

        public BiExtraInfo build() {
            return new BiExtraInfo(params);
        }
    }
}
