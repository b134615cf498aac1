package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import permission.PermissionCallback;

/**
 * Base of the app's activities: an AppCompatActivity that asks for runtime permissions and hands
 * the outcome to a PermissionCallback.
 */
public abstract class CoreActivity extends AppCompatActivity {

    public static final int PERMISSION_REQUEST = 7001;
    public PermissionCallback permissionCallback;

    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Calls onGranted at once when everything is granted; otherwise asks and answers in onRequestPermissionsResult. */
    public void requestPermissions(String[] permissions, PermissionCallback callback) {
        if (hasPermissions(this, permissions)) {
            callback.onGranted();
            return;
        }
        permissionCallback = callback;
        ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST);
    }

    public void askPermissions(String[] permissions, PermissionCallback callback) {
        requestPermissions(permissions, callback);
    }

    public void checkPermissions(String[] permissions, PermissionCallback callback) {
        requestPermissions(permissions, callback);
    }

    /** Asks without a callback; the activity reads the answer in its own onRequestPermissionsResult. */
    public void askPermissions(Activity activity, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, PERMISSION_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionCallback callback = permissionCallback;
        if (requestCode != PERMISSION_REQUEST || callback == null) {
            return;
        }
        permissionCallback = null;
        boolean permanentlyDenied = false;
        boolean denied = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied = true;
                // No rationale after a refusal means "don't ask again" was chosen.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    permanentlyDenied = true;
                }
            }
        }
        if (!denied && grantResults.length > 0) {
            callback.onGranted();
        } else if (permanentlyDenied) {
            callback.onPermanentlyDenied();
        } else {
            callback.onDenied();
        }
    }
}
