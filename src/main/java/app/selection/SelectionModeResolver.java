package app.selection;

/**
 * Turns a selection mode number (1 = simple, 2 = toggle and undo, 3 = first item dependent,
 * 4 = first item dependent toggle and undo) into the 0-based case SelectionTracker switches on.
 */
public final class SelectionModeResolver {

    public static int resolve(int mode) {
        return mode - 1;
    }
}
