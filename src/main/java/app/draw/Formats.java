/*
 * Shared static holders: a "dd MMMM yy" date formatter and a text sticker reference that starts as
 * null.
 */
package app.draw;

import java.text.SimpleDateFormat;

import com.xiaopo.flying.sticker.TextSticker;

public final class Formats {
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yy");
    public static TextSticker currentTextSticker = null;
}
