/*
 * Click listener for a whole language row in LanguageDialog; it makes the same update as the
 * checkbox listener.
 */
package app.util;

import android.view.View;

import app.gallery.model.LanguageInfo;

public final class ItemRowClickListener implements View.OnClickListener {
    public final LanguageDialog.LanguageAdapter adapter;

    public final int position;

    public final LanguageInfo language;

    public ItemRowClickListener(LanguageDialog.LanguageAdapter adapter, int position, LanguageInfo language) {
        this.adapter = adapter;
        this.position = position;
        this.language = language;
    }

    @Override
    public final void onClick(View view) {
        // The position is stored before the redraw because rebinding checks each row against
        // selectedPosition, which leaves only this row checked. The code becomes what the Select
        // button will apply.
        this.adapter.selectedPosition = this.position;
        LanguageDialog.languageSelected = this.language.code;
        this.adapter.notifyDataSetChanged();
    }
}
