package app.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;

import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;

import com.velrator.base.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** A request for permissions the app already holds answers at once; the callback sorts answers into granted or denied. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionRequestTest {

    @Before
    public void setUp() {
        BaseApplication.sCtx = RuntimeEnvironment.getApplication();
    }

    @Test
    public void grantedPermissionsAnswerWithoutAsking() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<String> events = new ArrayList<>();

        new PermissionRequest()
                .setActivity(activity)
                .addPermissions(Manifest.permission.READ_PHONE_STATE)
                .setCallback(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        events.add("granted");
                    }

                    @Override
                    public void onDenied(ArrayList<PermissionResult> denied) {
                        events.add("denied");
                    }
                })
                .execute();

        assertEquals("[granted]", events.toString());
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void callbackSortsOutTheRefusedPermissions() {
        final List<PermissionResult> refused = new ArrayList<>();
        PermissionCallback callback = new PermissionCallback() {
            @Override
            public void onDenied(ArrayList<PermissionResult> denied) {
                refused.addAll(denied);
            }
        };
        ArrayList<PermissionResult> results = new ArrayList<>();
        results.add(new PermissionResult(Manifest.permission.CAMERA, true));
        results.add(new PermissionResult(Manifest.permission.READ_PHONE_STATE, false));
        callback.onResult(results);

        assertEquals(1, refused.size());
        assertEquals(Manifest.permission.READ_PHONE_STATE, refused.get(0).permission);
    }
}
