/*
 * Asks the system for a set of permissions and hands the answers to a callback. The request is
 * built through chained setters. execute then keeps only the permissions not yet granted, answers
 * at once if none are left, and otherwise adds a headless RequestFragment that holds a reference
 * to the request. The fragment launches the system dialog, removes itself, and passes the result
 * map to deliver, which builds one PermissionResult for each requested permission. The activity
 * must be a FragmentActivity whenever something is actually asked.
 */
package app.permission;

import android.app.Activity;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.util.PermissionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * Asks the system for a set of permissions on behalf of a screen. Permissions already granted are
 * not asked again; when all are granted the callback answers at once. The system's answer arrives
 * through a small headless fragment added to the screen.
 */
public class PermissionRequest {

    public static final String FRAGMENT_TAG = "app.permission.PermissionRequest";

    public Activity activity;
    /**
     * Duplicates are dropped and insertion order is kept, so results come back in the order the
     * permissions were added.
     */
    public final LinkedHashSet<String> permissions = new LinkedHashSet<>();
    public PermissionCallback callback;

    public PermissionRequest setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * Replaces the earlier set instead of merging with it.
     */
    public PermissionRequest setPermissions(Collection<String> permissions) {
        this.permissions.clear();
        this.permissions.addAll(permissions);
        return this;
    }

    public PermissionRequest addPermissions(String... permissions) {
        Collections.addAll(this.permissions, permissions);
        return this;
    }

    public PermissionRequest setCallback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    public void execute() {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!PermissionUtils.isGranted(permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            // Nothing is left ungranted here, so deliver does not take the empty map as a cancel
            // and reports every permission as granted from its current state.
            deliver(Collections.<String, Boolean>emptyMap());
            return;
        }
        // The check comes after the shortcut, so a null or plain activity only fails when
        // something actually has to be asked.
        if (!(activity instanceof FragmentActivity)) {
            throw new IllegalStateException("PermissionRequest needs a FragmentActivity");
        }
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.request = this;
        fragment.permissions = missing.toArray(new String[0]);
        // The request lives only in the fragment's fields; commitAllowingStateLoss adds the
        // fragment even after the activity has saved its state.
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /**
     * Builds one result per requested permission. An empty answer for asked permissions means
     * the request was cancelled.
     */
    public void deliver(Map<String, Boolean> answers) {
        if (callback == null) {
            return;
        }
        boolean asked = false;
        for (String permission : permissions) {
            // Checks the grant state at delivery time, not the list that execute asked for.
            if (!PermissionUtils.isGranted(permission)) {
                asked = true;
                break;
            }
        }
        if (asked && answers.isEmpty()) {
            callback.onCancel();
            return;
        }
        ArrayList<PermissionResult> results = new ArrayList<>();
        for (String permission : permissions) {
            Boolean answer = answers.get(permission);
            // A permission missing from the map, e.g. one that was already granted before the
            // dialog, takes its current state.
            boolean granted = answer != null ? answer : PermissionUtils.isGranted(permission);
            results.add(new PermissionResult(permission, granted));
        }
        callback.onResult(results);
    }

    /**
     * Launches the system request once it is attached and removes itself after the answer.
     */
    public static class RequestFragment extends Fragment {

        public PermissionRequest request;
        public String[] permissions;

        /**
         * registerForActivityResult has to be called before the fragment reaches CREATED, which is
         * why the launcher is built in a field initializer.
         */
        public final ActivityResultLauncher<String[]> launcher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                result -> {
                    // The request is copied before the fragment is removed, and delivery uses the
                    // copy; isAdded avoids removing a fragment that is already detached.
                    PermissionRequest r = request;
                    if (isAdded()) {
                        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                    }
                    if (r != null) {
                        r.deliver(result);
                    }
                });

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // request and permissions are plain fields, not arguments, so they are null after the
            // system recreates the fragment.
            if (request == null) {
                // recreated without its request: nothing to ask
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            launcher.launch(permissions);
        }
    }
}
