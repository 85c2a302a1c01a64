/*
 * Drives PermissionActivity through a minimal subclass whose cancelable flag the tests can flip,
 * setting the pending permissions and calling checkPendingPermissions directly. Grants and denials
 * are set on the application's shadow before each check, and the screen's pendingPermissions,
 * confirmDialog and quitDialog fields show which branch ran. The follow-up steps that end a flow
 * are the confirm dialog's cancel, a resume after the grant, and the system's answer to a request;
 * each is expected to leave the pending list empty.
 */
package app.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import app.storage.PreferenceStore;
import com.velrator.base.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/**
 * The screen's permission flow: granted permissions end it, missing ones bring up the confirm
 * dialog, whose cancel ends it on a cancelable screen; a mandatory screen without a prompt gets
 * the quit dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionFlowTest {

    /**
     * Static and nested, so Robolectric can create it without an outer test instance.
     */
    public static class Screen extends PermissionActivity {
        /**
         * Returned by isCancelable: true lets the confirm dialog's cancel end the flow, and false
         * makes the screen mandatory for the quit-dialog case.
         */
        public boolean cancelable = true;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so it is in place when the base class builds
            // the window.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }

        @Override
        public boolean isCancelable() {
            return cancelable;
        }
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Set before any screen is built, for code that reaches the application through
        // BaseApplication.sCtx.
        BaseApplication.sCtx = app;
    }

    private Screen open() {
        // setup takes the screen through create, start and resume to a visible state.
        return Robolectric.buildActivity(Screen.class).setup().get();
    }

    @Test
    public void grantedPermissionsClearThePendingList() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Screen screen = open();
        // A permission that is already granted is still listed as pending, and the check must drop
        // it.
        screen.setPendingPermissions(Manifest.permission.READ_PHONE_STATE);

        screen.checkPendingPermissions();

        assertTrue(screen.pendingPermissions.isEmpty());
        assertNull(screen.confirmDialog);
        assertNull(screen.quitDialog);
    }

    @Test
    public void missingPermissionAsksAndCancelEndsTheFlow() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        Screen screen = open();
        screen.setPendingPermissions(Manifest.permission.READ_PHONE_STATE);

        screen.checkPendingPermissions();

        assertNotNull(screen.confirmDialog);
        assertTrue(screen.confirmDialog.isShowing());
        assertFalse(screen.pendingPermissions.isEmpty());

        // button2 is the dialog's negative button; on this cancelable screen it dismisses the
        // dialog and empties the list.
        screen.confirmDialog.findViewById(android.R.id.button2).performClick();
        assertFalse(screen.confirmDialog.isShowing());
        assertTrue(screen.pendingPermissions.isEmpty());
    }

    @Test
    public void comingBackWithThePermissionGrantedEndsTheFlow() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        org.robolectric.android.controller.ActivityController<Screen> controller =
                Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        screen.setPendingPermissions(Manifest.permission.READ_PHONE_STATE);
        screen.checkPendingPermissions();
        // The dialog is closed without a choice, so the permission stays pending, as when the user
        // leaves for the system settings.
        screen.confirmDialog.dismiss();

        // The user grants it in the system settings and returns.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The resume after the grant is what ends the flow; idling the main looper runs any posted
        // work before the assertion.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.pendingPermissions.isEmpty());
    }

    @Test
    public void mandatoryScreenWithoutPromptGetsTheQuitDialog() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        Screen screen = open();
        // Set before the check, so the flow treats the screen as mandatory.
        screen.cancelable = false;
        // Stored true: asked before, and the system wants no rationale, so there is no prompt.
        PreferenceStore.putBoolean(Manifest.permission.READ_PHONE_STATE, true);
        screen.setPendingPermissions(Manifest.permission.READ_PHONE_STATE);

        screen.checkPendingPermissions();

        // With no prompt possible, the confirm dialog is never built, and the permission stays
        // pending behind the quit dialog.
        assertNull(screen.confirmDialog);
        assertNotNull(screen.quitDialog);
        assertTrue(screen.quitDialog.isShowing());
        assertFalse(screen.pendingPermissions.isEmpty());
    }

    @Test
    public void confirmAsksTheSystemAndTheAnswerEndsTheFlow() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        Screen screen = open();
        screen.setPendingPermissions(Manifest.permission.READ_PHONE_STATE);
        screen.checkPendingPermissions();

        // OK asks the system 100 ms later.
        screen.confirmDialog.findViewById(android.R.id.button1).performClick();
        // Idling 200 ms covers the 100 ms delay before the system request is made.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        // Robolectric records the request instead of showing a system prompt; its code and
        // permissions are passed back below.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request =
                shadowOf(screen).getLastRequestedPermission();
        assertNotNull(request);
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);

        // The user grants it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The callback is called directly with the recorded request code and a granted result, as
        // the system would do after the grant.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.pendingPermissions.isEmpty());
    }
}
