/*
 * ClickableSpan whose click does nothing.
 */
package app.listeners;

import android.text.style.ClickableSpan;
import android.view.View;

public final class NoOpClickableSpan extends ClickableSpan {
    @Override
    public final void onClick(View view){

    }
}
