package app.location;

/**
 * Where the device is, as the location service last reported it: the IP, the position, the
 * city it falls in and the district text. {@link #getInstance()} gives the current one; before
 * any report it is an empty location (no city, position 0,0).
 */
public class LocationInfo {

    private static final LocationInfo EMPTY =
            new LocationInfo("", new LatLng(0, 0), new CityInfo(0, ""), "");

    private static volatile LocationInfo sCurrent = EMPTY;
    private static volatile float sAccuracy = -1f;

    public final String ip;
    public final LatLng location;
    public final CityInfo city;
    public final String district;

    public LocationInfo(String ip, LatLng location, CityInfo city, String district) {
        this.ip = ip == null ? "" : ip;
        this.location = location == null ? new LatLng(0, 0) : location;
        this.city = city == null ? new CityInfo(0, "") : city;
        this.district = district == null ? "" : district;
    }

    /** The current location; never null. */
    public static LocationInfo getInstance() {
        return sCurrent;
    }

    public static void setCurrent(LocationInfo info) {
        sCurrent = info == null ? EMPTY : info;
        LocationCache.getInstance().update(sCurrent.city);
    }

    /** Whether a real location was reported. */
    public static boolean hasLocation() {
        return sCurrent != EMPTY;
    }

    /** Accuracy in meters of the current location; negative when unknown. */
    public static float getAccuracy() {
        return sAccuracy;
    }

    public static void setAccuracy(float accuracy) {
        sAccuracy = accuracy;
    }
}
