package callbacks;

/** Receives a failure of background work. */
public abstract class ErrorCallback {
    public abstract void onError(Throwable e);
}
