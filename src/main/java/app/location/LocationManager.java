package app.location;

/** Access to where the device was last located. */
public final class LocationManager {

    private static final LocationManager INSTANCE = new LocationManager();

    private LocationManager() {
    }

    public static LocationManager getInstance() {
        return INSTANCE;
    }

    /** The last reported position, or null before any location report. */
    public LatLng getLastLocation() {
        return LocationInfo.hasLocation() ? LocationInfo.getInstance().location : null;
    }
}
