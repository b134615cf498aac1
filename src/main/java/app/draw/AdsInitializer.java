package app.draw;

import android.content.Context;
import android.os.RemoteException;

import ja.r2_2;
import ja.s2_2;
import ja.t2_2;
import ja.u2_2;

import java.util.Objects;

import app.core.hl;
import app.core.lv;
import app.core.o40;
import app.core.rm;
import app.core.y40;

/**
 * Starts the shared ads instance at most once and registers an InitCallback to run when it is
 * ready.
 */
public final class AdsInitializer implements Runnable {

    public final Context context;

    public AdsInitializer(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        Context context = this.context;
        InitCallback initCallback = new InitCallback();
        u2_2 ads = u2_2.c();

        // While ads.c is set, the callback is only queued. Once ads.d is set, ads.b() runs and the
        // callback fires at once. Otherwise this call sets ads.c, so concurrent callers take the
        // first branch.
        synchronized (ads.a) {
            if (ads.c) {
                ads.b.add(initCallback);
                return;
            }
            if (ads.d) {
                ads.b();
                initCallback.a();
                return;
            }
            ads.c = true;
            ads.b.add(initCallback);
        }

        // Checked only after the flags are updated; a null context throws out of run().
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null.");
        }
        synchronized (ads.e) {
            try {
                ads.a(context);
                ads.f.E0(new t2_2(ads));
                ads.f.w2(new lv());
                Objects.requireNonNull(ads.g);
                Objects.requireNonNull(ads.g);
            } catch (RemoteException e) {
                y40.h(5);
            }
            hl.a(context);
            // Both off-thread paths need hl.g9. The rm.a flag wins over rm.b. Otherwise
            // initialization runs on this thread while ads.e is held.
            if ((Boolean) rm.a.e() && ((Boolean) ja.r.d.c.a(hl.g9))) {
                y40.b("Initializing on bg thread");
                o40.a.execute(new r2_2(ads, context));
            } else if ((Boolean) rm.b.e() && ((Boolean) ja.r.d.c.a(hl.g9))) {
                o40.b.execute(new s2_2(ads, context));
            } else {
                y40.b("Initializing on calling thread");
                ads.e(context);
            }
        }
    }
}
