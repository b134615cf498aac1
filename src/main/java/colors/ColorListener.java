package colors;

/** Told the colour (or alpha) value the user picked. */
public interface ColorListener {
    void onColorChanged(int color);
}
