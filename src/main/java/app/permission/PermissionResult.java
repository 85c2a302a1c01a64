package app.permission;

/**
 * The answer for one permission of a request.
 */
public class PermissionResult {

    public final String permission;
    public final boolean granted;

    public PermissionResult(String permission, boolean granted) {
        this.permission = permission;
        this.granted = granted;
    }
}
