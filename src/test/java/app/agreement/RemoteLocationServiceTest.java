/*
 * Runs the location service end to end under Robolectric. setUp registers the binder of a real
 * RemoteService for its component name, so a bind from RemoteServiceManager connects to it. Each
 * test then starts the manager and idles the main looper until the queued work has run. Any state
 * string the service dispatches is gathered in states by an EventDispatcher listener. One test
 * grants permission and supplies a GPS fix, then checks the stored coordinates, accuracy,
 * broadcast and success state. The other denies both location permissions and expects the denied
 * state and no broadcast.
 */
package app.agreement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.Looper;

import com.velrator.base.BaseApplication;
import com.velrator.liveparent.logic.base.services.RemoteService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.event.EventDispatcher;
import app.location.LocationInfo;

/**
 * The location service behind RemoteServiceManager: once bound it reports the device's fix,
 * which becomes the app's current location and is announced with the LBS broadcast; without
 * the location permission it reports the refusal instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteLocationServiceTest {

    private Application app;
    private final List<String> states = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Points the shared base context at this test's application before the service code runs.
        BaseApplication.sCtx = app;
        // Dropping the singleton makes getInstance build a fresh manager for this test's
        // application.
        RemoteServiceManager.instance = null;
        // A listener is added on every setUp, so each test's states are collected from that point
        // on.
        EventDispatcher.addListener(states::add);
        RemoteService service = Robolectric.buildService(RemoteService.class).create().get();
        IBinder binder = service.onBind(new Intent(RemoteService.ACTION));
        // A bind to this component now receives the created service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, RemoteService.class), binder);
    }

    private boolean lbsBroadcastSent() {
        // Searches every broadcast sent so far for the exact LBS action string.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("com.qq.student.LBS_SUCCESS".equals(i.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void knownFixBecomesTheCurrentLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Enables the GPS provider and supplies the fix before the service starts, so it is
        // available when the service asks.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setAccuracy(12f);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);

        RemoteServiceManager.getInstance(app).startRemoteService();
        // Runs the callbacks the bind and the location report posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        // Doubles are compared within 1e-9 and the accuracy within 0.001, to allow for float
        // storage.
        assertEquals(39.9, LocationInfo.getInstance().location.latitude, 1e-9);
        assertEquals(116.4, LocationInfo.getInstance().location.longitude, 1e-9);
        assertEquals(12f, LocationInfo.getAccuracy(), 0.001f);
        assertTrue(lbsBroadcastSent());
        // Passing states.toString() as the message shows every collected state when the check
        // fails.
        assertTrue(states.toString(), states.contains(RemoteService.STATE_SUCCESS));
    }

    @Test
    public void withoutPermissionTheRefusalIsReported() {
        // Both fine and coarse permission are denied, so no location permission is available at
        // all.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        RemoteServiceManager.getInstance(app).startRemoteService();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(states.toString(), states.contains(RemoteService.STATE_DENIED));
        assertFalse(lbsBroadcastSent());
    }
}
