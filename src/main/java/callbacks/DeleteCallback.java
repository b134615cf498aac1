package callbacks;

/**
 * The user's answer to a delete: onSuccess when it was approved, onFailure when it was refused.
 */
public interface DeleteCallback {
    void onSuccess();

    void onFailure();
}
