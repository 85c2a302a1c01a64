package app.location;

/** The located city, kept for pages that show it (updated with each location report). */
public final class LocationCache {

    /** A located city. */
    public static final class Entry {
        public volatile int cityId;
        public volatile String cityName = "";
    }

    private static final LocationCache INSTANCE = new LocationCache();

    /** The city of the last location report (cityId 0 before any). */
    public final Entry located = new Entry();

    private LocationCache() {
    }

    public static LocationCache getInstance() {
        return INSTANCE;
    }

    void update(CityInfo city) {
        located.cityId = city == null ? 0 : city.id;
        located.cityName = city == null ? "" : city.name;
    }
}
