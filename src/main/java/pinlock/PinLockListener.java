package pinlock;

/**
 * What com.android.views.PinLockView reports: a PIN of the set length, the PIN emptied, and the
 * number of digits after each change.
 */
public interface PinLockListener {
    void onComplete(String pin);

    void onEmpty();

    void onPinChange(int pinLength);
}
