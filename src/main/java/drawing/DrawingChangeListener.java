package drawing;

/** Told when a drawing layer gains a shape. */
public interface DrawingChangeListener {
    void onViewAdd(DrawingView view);
}
