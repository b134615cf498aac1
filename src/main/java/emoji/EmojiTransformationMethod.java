/*
 * Wraps an optional TransformationMethod so the text it produces also gets EmojiCompat emoji
 * spans; focus changes go straight to the delegate.
 */
package emoji;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.emoji2.text.EmojiCompat;

/**
 * {@link TransformationMethod} that runs emoji processing over the result of an optional
 * delegate transformation.
 */
public final class EmojiTransformationMethod implements TransformationMethod {

    @Nullable
    public final TransformationMethod delegate;

    public EmojiTransformationMethod(@Nullable final TransformationMethod delegate) {
        this.delegate = delegate;
    }

    @Override
    public CharSequence getTransformation(@Nullable final CharSequence charSequence,
                                          @NonNull final View view) {
        // Editor previews get the text back unchanged, without calling the delegate.
        if (view.isInEditMode()) {
            return charSequence;
        }

        CharSequence transformedSequence = charSequence;

        if (delegate != null) {
            transformedSequence = delegate.getTransformation(charSequence, view);
        }

        // Processing runs only once EmojiCompat reports load state 1, succeeded; before that, or
        // for null text, the delegate's output is returned as is.
        if (transformedSequence != null &&
                EmojiCompat.get().getLoadState() == 1) {
            return EmojiCompat.get().process(transformedSequence);
        }
        return transformedSequence;
    }

    @Override
    public void onFocusChanged(final View view, final CharSequence sourceText,
                               final boolean focused, final int direction,
                               final Rect previouslyFocusedRect) {
        // With no delegate, focus changes are ignored.
        if (delegate != null) {
            delegate.onFocusChanged(view, sourceText, focused, direction, previouslyFocusedRect);
        }
    }
}
