package host;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The phone's geocoder (the platform's place look-up, a network service of the phone's maker): it
 * knows the places of the backend stand-in's cities and answers a point within 50 km of one with that
 * place, as a phone's geocoder names the city a point lies in; elsewhere it knows nothing.
 * Registered in robolectric.properties.
 */
@Implements(Geocoder.class)
public class ShadowGeocoder {

    /** Province, city, latitude, longitude of each known place. */
    private static final Object[][] PLACES = {
            {"北京市", "北京市", 39.9087, 116.3975},
            {"上海市", "上海市", 31.2304, 121.4737},
            {"广东省", "广州市", 23.1291, 113.2644},
    };
    private static final float RANGE_METERS = 50_000f;

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> found = new ArrayList<>();
        float[] distance = new float[1];
        for (Object[] place : PLACES) {
            Location.distanceBetween(latitude, longitude, (Double) place[2], (Double) place[3], distance);
            if (distance[0] <= RANGE_METERS && found.size() < maxResults) {
                Address a = new Address(Locale.CHINA);
                a.setCountryName("中国");
                a.setAdminArea((String) place[0]);
                a.setLocality((String) place[1]);
                a.setLatitude(latitude);
                a.setLongitude(longitude);
                found.add(a);
            }
        }
        return found;
    }
}
