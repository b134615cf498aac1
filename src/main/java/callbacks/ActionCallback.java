package callbacks;

/** Told when the colour picker's selection changes. */
public interface ActionCallback {
    void onAction();
}
