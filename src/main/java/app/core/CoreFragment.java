package app.core;

import androidx.fragment.app.Fragment;

import permission.PermissionCallback;

/**
 * Base of the app's fragments: an androidx Fragment whose permission requests go through its
 * CoreActivity host.
 */
public abstract class CoreFragment extends Fragment {

    public void askPermissions(String[] permissions, PermissionCallback callback) {
        ((CoreActivity) requireActivity()).requestPermissions(permissions, callback);
    }

    public void checkPermissions(String[] permissions, PermissionCallback callback) {
        askPermissions(permissions, callback);
    }

    public void requestStoragePermissions(String[] permissions, PermissionCallback callback) {
        askPermissions(permissions, callback);
    }
}
