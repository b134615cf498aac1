package shapes;

/**
 * The brush: shape code (1 free, 2 oval, 3 rectangle, 4 line, 5 arrow), stroke size, opacity
 * (0..100) and colour.
 */
public class ShapeSettings {
    public int shapeType = 1;
    public int size = 25;
    public int opacity = 100;
    public int color = 0xFF000000;
}
