package drawing;

/** Tag of a view the editor added as a layer. */
public enum ViewType {
    BRUSH_DRAWING, TEXT, IMAGE
}
