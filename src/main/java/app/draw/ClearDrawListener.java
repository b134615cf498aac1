package app.draw;

import android.view.View;

import com.android.wegallery.EditActivity;

public final class ClearDrawListener implements View.OnClickListener
{
    public final DrawToolbar owner;

    public ClearDrawListener(DrawToolbar owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    {
        // Clears the strokes, then hides the draw view and shows the main menu. owner.listener
        // must be an EditActivity.DrawCallback or the cast throws.
        owner.photoEditor.getDrawingView().clear();
        EditActivity.DrawCallback listener = (EditActivity.DrawCallback) owner.listener;
        listener.activity.mDrawView.setVisibility(View.GONE);
        listener.activity.setMainMenuVisible(true);
    }
}
