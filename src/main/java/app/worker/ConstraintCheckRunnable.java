/*
 * Runs a ConstraintTrackingWorker check under the lock object held in its z field. Depending on
 * its A flag, it either calls b() or passes the completer to l() on its B field.
 */
package app.worker;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import ee.Completer;

public final class ConstraintCheckRunnable implements Runnable {
    public final ConstraintTrackingWorker worker;
    public final Completer completer;

    public ConstraintCheckRunnable(ConstraintTrackingWorker constraintTrackingWorker, Completer completer) {
        this.worker = constraintTrackingWorker;
        this.completer = completer;
    }

    @Override
    public final void run() {
        ConstraintTrackingWorker constraintTrackingWorker = this.worker;
        Completer completer = this.completer;
        Object obj = constraintTrackingWorker.z;
        synchronized (obj) {
            if (constraintTrackingWorker.A) {
                constraintTrackingWorker.b();
            } else {
                constraintTrackingWorker.B.l(completer);
            }
        }
    }
}
