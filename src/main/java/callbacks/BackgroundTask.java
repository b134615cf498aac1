package callbacks;

/**
 * The two outcomes of work that waits for something else first, e.g. the user's answer to a
 * MediaStore write request.
 */
public interface BackgroundTask {
    void onSuccess();

    void onFailure();
}
