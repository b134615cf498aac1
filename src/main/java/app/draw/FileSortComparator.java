/*
 * Orders MediaItem objects by the global SortUtils settings, which are read afresh on every
 * compare. A directorySortOrder of 1 compares the upper-cased first letter of the file name, 2 the
 * date added, 3 the date modified, and any other value the size. A sortOrder of 1024 reverses the
 * result. Changing either static field during a sort can give an inconsistent order.
 */
package app.draw;

import java.io.File;
import java.io.Serializable;
import java.util.Comparator;

import app.gallery.model.MediaItem;
import app.util.SortUtils;
import app.util.UiUtils;

public final class FileSortComparator implements Comparator, Serializable {
    // Timestamps below this value are taken to be in seconds
    public static long toMillis(final long n) {
        // Example: 1234 becomes 1234000, while a value of 1000000000000 or more is returned
        // unchanged.
        long n2 = n;
        if (n < 1000000000000L) {
            n2 = 1000L * n;
        }
        return n2;
    }

    @Override
    public final int compare(final Object o, final Object o2) {
        // Stays -1 only when the comparison below throws.
        int n = -1;
        final MediaItem mediaItem = (MediaItem) o;
        final MediaItem mediaItem2 = (MediaItem) o2;
        try {
            final int directorySortOrder = SortUtils.directorySortOrder;
            if (directorySortOrder == 1) {
                final String name = new File(mediaItem.dataPath).getName();
                final String name3 = new File(mediaItem2.dataPath).getName();
                String substring;
                if (UiUtils.isNullOrBlank(name)) {
                    substring = "";
                } else {
                    // Only the first letter counts, so "apple" and "Avocado" tie at 0; a blank
                    // name becomes "" and sorts ahead of any letter.
                    substring = name.substring(0, 1).toUpperCase();
                }
                String substring2;
                if (UiUtils.isNullOrBlank(name3)) {
                    substring2 = "";
                } else {
                    substring2 = name3.substring(0, 1).toUpperCase();
                }
                n = substring.toUpperCase().compareTo(substring2.toUpperCase());
            } else if (directorySortOrder == 2) {
                n = Long.compare(toMillis(mediaItem.dateAdded), toMillis(mediaItem2.dateAdded));
            } else if (directorySortOrder == 3) {
                n = Long.compare(toMillis(mediaItem.dateModified), toMillis(mediaItem2.dateModified));
            } else {
                n = Long.compare(mediaItem.size, mediaItem2.size);
            }
            if (SortUtils.sortOrder == 1024) {
                n *= -1;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return n;
    }
}
