package app.cache;

/**
 * Data the app keeps for the whole process: the basic settings ({@link BasicConfig}), one instance,
 * empty until something fills it.
 */
public final class DefaultDataCache {

    private static final BasicConfig BASIC_CONFIG = new BasicConfig();

    private DefaultDataCache() {
    }

    public static BasicConfig basicConfig() {
        return BASIC_CONFIG;
    }
}
