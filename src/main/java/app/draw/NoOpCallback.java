/*
 * Action callback whose onAction returns without doing anything.
 */
package app.draw;

import callbacks.ActionCallback;

public final class NoOpCallback implements ActionCallback
{
    @Override
    public final void onAction()
    {
    }
}
