/*
 * Another action callback whose onAction body is empty.
 */
package app.draw;

import callbacks.ActionCallback;

public final class NoOpCallback2 implements ActionCallback
{
    @Override
    public final void onAction()
    {
    }
}
