package app.videoplayer;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import com.android.fragment.GalleryFragment;

/**
 * Shows the consent form only when consentManager.a() returns 2. Any other value skips the form.
 */
public final class ConsentShowListener implements zd.g_2 {
    public final GalleryFragment fragment;

    public ConsentShowListener(GalleryFragment galleryFragment) {
        this.fragment = galleryFragment;
    }

    @Override
    public final void a(zd.b_2 b_2Var) {
        int a2 = GalleryFragment.resetCount;
        if (this.fragment.consentManager.a() == 2) {
            FragmentActivity activity = this.fragment.w();
            // After dismissal, a status of 3 is saved under "ConsentStatus".
            zd.b_2.a_2 dismissedListener = new zd.b_2.a_2() {
                @Override
                public final void a() {
                    if (ConsentShowListener.this.fragment.consentManager.a() == 3) {
                        GalleryFragment galleryFragment = ConsentShowListener.this.fragment;
                        galleryFragment.preferences.putIntPrefApply("ConsentStatus", galleryFragment.consentManager.a());
                    }
                }
            };
            vb.k_2 form = (vb.k_2) b_2Var;
            Handler handler = vb.j0_2.a;
            // Showing must happen on the main thread, and any other thread throws.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new IllegalStateException("Method must be call on main thread.");
            }
            vb.t0_2 error;
            // compareAndSet makes show one-shot per form. A second call takes the error path.
            if (!form.h.compareAndSet(false, true)) {
                error = new vb.t0_2(3, "ConsentForm#show can only be invoked once.");
            } else {
                vb.i_2 lifecycleCallbacks = new vb.i_2(form, activity);
                form.a.registerActivityLifecycleCallbacks(lifecycleCallbacks);
                form.k.set(lifecycleCallbacks);
                form.b.a = activity;
                // Full-screen translucent dialog hosting the consent form view
                Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
                dialog.setContentView(form.g);
                // The dialog is not cancelable, so back cannot dismiss it.
                dialog.setCancelable(false);
                Window window = dialog.getWindow();
                if (window != null) {
                    // -1 by -1 fills the screen, and ColorDrawable(0) gives a transparent
                    // background behind the form.
                    window.setLayout(-1, -1);
                    window.setBackgroundDrawable(new ColorDrawable(0));
                    form.j.set(dismissedListener);
                    dialog.show();
                    form.f = dialog;
                    form.g.a("UMP_messagePresented", "");
                    return;
                }
                error = new vb.t0_2(3, "Activity with null windows is passed in.");
            }
            // On either error, the dismissal listener still runs, so the status check always
            // happens.
            error.a();
            dismissedListener.a();
        } else {
            this.fragment.consentManager.a();
        }
    }
}
