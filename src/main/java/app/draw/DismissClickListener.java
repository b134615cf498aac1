/*
 * Forwards each click to the owning TextEditorController's addTextSticker method and holds no
 * other state.
 */
package app.draw;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final TextEditorController owner;

    public DismissClickListener(TextEditorController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.addTextSticker();
    }
}
