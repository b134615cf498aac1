package permission;

/**
 * Outcome of a runtime permission request: all granted, denied, or denied for good (the user must
 * grant it in the system settings).
 */
public interface PermissionCallback {
    void onGranted();

    void onDenied();

    void onPermanentlyDenied();
}
