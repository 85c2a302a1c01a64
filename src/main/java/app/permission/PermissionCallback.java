package app.permission;

import java.util.ArrayList;

/**
 * Answers of a permission request. By default onResult sorts the answers: all granted calls
 * onGranted, otherwise onDenied gets the refused ones.
 */
public abstract class PermissionCallback {

    /**
     * The request was cancelled (the system gave no answers).
     */
    public void onCancel() {
    }

    public void onResult(ArrayList<PermissionResult> results) {
        ArrayList<PermissionResult> denied = new ArrayList<>();
        for (PermissionResult result : results) {
            if (!result.granted) {
                denied.add(result);
            }
        }
        if (denied.isEmpty()) {
            onGranted();
        } else {
            onDenied(denied);
        }
    }

    public void onGranted() {
    }

    public void onDenied(ArrayList<PermissionResult> denied) {
    }
}
