package section;

import java.util.ArrayList;

import app.gallery.model.MediaItem;

/**
 * One date group of a media grid: its header title, its items and the index of its first item in
 * the sorted list the groups were built from.
 */
public final class MediaSection {
    public ArrayList<MediaItem> items;
    public String title;
    public int startIndex;

    public MediaSection(ArrayList<MediaItem> items, String title, int startIndex) {
        this.items = items;
        this.title = title;
        this.startIndex = startIndex;
    }
}
