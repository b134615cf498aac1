package app.listeners;

import com.android.wegallery.MainActivity;

/**
 * Shows the install snackbar only when c is 11; every other value is ignored.
 */
public final class MainEventCodeHandler implements yd.c_2 {
    public final MainActivity activity;

    public MainEventCodeHandler(MainActivity activity) {
        this.activity=activity;
    }

    @Override
    public final void b(Object obj) {
        if (((nd.a_2) obj).c == 11) {
            MainActivity.showInstallSnackbar(activity);
        }
    }
}
