/*
 * Keeps EmojiCompat processing current as an EditText changes. onTextChanged processes just the
 * inserted range once EmojiCompat has loaded. While loading, or before loading starts, it
 * registers a ReloadCallback that holds the EditText weakly. When loading finishes,
 * refreshEditText processes the whole text again and restores the selection.
 */
package emoji;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.WeakReference;

/**
 * An {@link TextWatcher} which will update EditText in case when there is a font update
 */
public final class EmojiTextWatcher implements TextWatcher {

    public final EditText editText;
    public ReloadCallback reloadCallback;
    public final boolean bypassEmojiCheck;
    /**
     * Checked on every change; when false, nothing is processed or registered.
     */
    public boolean enabled;

    public EmojiTextWatcher(@NonNull EditText editText) {
        this.editText = editText;
        bypassEmojiCheck = false;
        enabled = true;
    }

    @Override
    public void beforeTextChanged(@NonNull final CharSequence charSequence, final int start,
                                  final int i1, final int i2) {
        // intentionally left empty
    }

    @Override
    public void onTextChanged(@NonNull final CharSequence charSequence, final int start,
                              final int beforeCount, final int afterCount) {
        if (editText.isInEditMode()) {
            return;
        }
        final boolean priorEnabled = enabled;
        // bypassEmojiCheck is always false, so processing also needs EmojiCompat to be configured.
        final boolean enabled = priorEnabled && (bypassEmojiCheck || EmojiCompat.isConfigured());
        // Only changes that keep or grow the length are handled, and only Spannable text can hold
        // emoji spans; deletions are skipped.
        if (enabled && beforeCount <= afterCount && charSequence instanceof Spannable) {
            final EmojiCompat instance = EmojiCompat.get();
            int loadState;
            // EmojiCompat load states: 0 loading and 3 not started register the one shared
            // callback, 1 succeeded processes the range, and 2 failed does nothing.
            if ((loadState = instance.getLoadState()) == 0) {
                if (reloadCallback == null) {
                    reloadCallback = new ReloadCallback(editText);
                }
                instance.registerInitCallback(reloadCallback);
            } else if (loadState == 1) {
                // Only the changed span is processed: typing 2 characters at start 5 covers
                // indices 5 to 7.
                instance.process((Spannable) charSequence, start, start + afterCount);
            } else if (loadState == 3) {
                if (reloadCallback == null) {
                    reloadCallback = new ReloadCallback(editText);
                }
                instance.registerInitCallback(reloadCallback);
            }
        }
    }


    public static final class ReloadCallback extends EmojiCompat.InitCallback {
        /**
         * Held weakly so a pending EmojiCompat callback does not keep the EditText alive.
         */
        public final WeakReference editTextRef;

        public ReloadCallback(@NonNull final EditText editText) {
            editTextRef = new WeakReference(editText);
        }

        @Override
        public void onInitialized() {
            refreshEditText((EditText) editTextRef.get(), 1);
        }
    }

    public static void refreshEditText(@Nullable final EditText editText, int callerId) {
        // Runs only for callerId 1, which ReloadCallback passes, and only while the view is
        // attached to a window.
        if (callerId == 1 &&
                editText != null && editText.isAttachedToWindow()) {
            // reprocess the current text and restore the selection afterwards
            final Editable editable = editText.getEditableText();
            final int selectionStart = Selection.getSelectionStart(editable);
            final int selectionEnd = Selection.getSelectionEnd(editable);
            EmojiCompat.get().process(editable);
            if (selectionStart >= 0 && selectionEnd >= 0) {
                Selection.setSelection(editable, selectionStart, selectionEnd);
            } else if (selectionStart >= 0) {
                Selection.setSelection(editable, selectionStart);
            } else if (selectionEnd >= 0) {
                Selection.setSelection(editable, selectionEnd);
            }
        }
    }

    @Override
    public void afterTextChanged(@NonNull final Editable sequence) {
        // intentionally left empty
    }
}
