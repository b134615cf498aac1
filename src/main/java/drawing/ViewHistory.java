package drawing;

import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/** The views added to the editor, and the ones undone. */
public class ViewHistory {
    public List<View> addedViews = new ArrayList<>();
    public Stack<View> redoViews = new Stack<>();

    public int getAddedCount() {
        return addedViews.size();
    }

    public int getRedoCount() {
        return redoViews.size();
    }
}
