package callbacks;

/**
 * Work kept by a fragment and performed later, e.g. once vault access has been granted.
 */
public interface Action {
    void perform();
}
