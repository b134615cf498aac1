/*
 * Holds one gallery folder as a sortable, serializable value with its path, thumbnail, display
 * name, dates, counts and a lazily created list of media items. Sorting reads two static settings
 * in SortUtils at call time, so changing them changes how every later sort orders directories.
 * Equality and hashing cover the same scalar and string fields, while the item list is left out of
 * both.
 */
package app.gallery.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

import app.util.SortUtils;

public final class Directory implements Comparable, Serializable {
    public long dateTaken;
    public boolean hidden;
    public ArrayList<MediaItem> items;
    public long lastModified;
    public String path;
    public String thumbnail;
    public String name;
    public int mediaCount;
    public int mediaType;
    public long timestamp;

    /**
     * Media type defaults to 1 in every constructor except the seven-argument one, which takes it
     * as a parameter.
     */
    public Directory() {
        mediaType = 1;
        this.hidden = false;
    }

    /**
     * A folder built this way starts with a count of one, for the single item that supplied its
     * thumbnail.
     */
    public Directory(@NonNull String path, @NonNull String thumbnail, @NonNull String name) {
        this.mediaType = 1;
        this.hidden = false;
        this.path = path;
        this.thumbnail = thumbnail;
        this.name = name;
        this.mediaCount = 1;
    }

    public Directory(@NonNull String path, @NonNull String thumbnail, @NonNull String name, int mediaCount, long timestamp, long lastModified) {
        this.mediaType = 1;
        this.hidden = false;
        this.path = path;
        this.thumbnail = thumbnail;
        this.name = name;
        this.mediaCount = mediaCount;
        this.timestamp = timestamp;
        this.lastModified = lastModified;
    }

    public Directory(@NonNull String path, @NonNull String thumbnail, @NonNull String name, long timestamp, long dateTaken, long lastModified, int mediaType) {
        this.hidden = false;
        this.path = path;
        this.thumbnail = thumbnail;
        this.name = name;
        this.mediaCount = 1;
        this.mediaType = mediaType;
        this.timestamp = timestamp;
        this.dateTaken = dateTaken;
        this.lastModified = lastModified;
    }

    /**
     * The field compared is chosen by SortUtils.directorySortOrder: 1 compares names
     * case-insensitively, 2 timestamp, 3 dateTaken, and any other value lastModified. For example,
     * with order 2, timestamps 5 and 9 give a negative result, so the older folder sorts first
     * unless sortOrder is 1024.
     */
    public int compareTo(Object obj) {
        Directory other = (Directory) obj;
        int result;
        int order = SortUtils.directorySortOrder;
        if (order == 1) {
            result = this.name.toLowerCase().compareTo(other.name.toLowerCase());
        } else if (order == 2) {
            result = Long.compare(this.timestamp, other.timestamp);
        } else if (order == 3) {
            result = Long.compare(this.dateTaken, other.dateTaken);
        } else {
            result = Long.compare(this.lastModified, other.lastModified);
        }

        // 1024 reverses the order
        if (SortUtils.sortOrder == 1024) {
            result *= -1;
        }
        return result;

    }

    /**
     * Creates the list on first use, so callers may add to the returned list and it stays attached
     * to this directory.
     */
    @NonNull
    public ArrayList<MediaItem> getItems() {
        if (this.items == null)
            this.items = new ArrayList<>();
        return this.items;
    }

    /**
     * Checks the primitive fields first, then path, thumbnail and name with equals, so this
     * object's path, thumbnail and name must be non-null.
     */
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Directory)) {
            return false;
        }
        Directory other = (Directory) obj;
        if (!(this.timestamp == other.timestamp && this.dateTaken == other.dateTaken && this.mediaCount == other.mediaCount && this.mediaType == other.mediaType && this.lastModified == other.lastModified && this.hidden == other.hidden)) {
            return false;
        }
        if (!this.path.equals(other.path)) {
            return false;
        }
        if (!this.thumbnail.equals(other.thumbnail)) {
            return false;
        }
        return this.name.equals(other.name);
    }

    public int hashCode() {
        // Hashes the fields that equals compares, plus a constant Boolean.FALSE, so equal
        // directories get equal hash codes.
        return Objects.hash(this.path, this.thumbnail, this.name, this.timestamp, this.dateTaken, this.mediaCount, this.mediaType, this.lastModified, Boolean.FALSE, this.hidden);
    }

    /**
     * Only a folder named "Favorites" (any case) reports the stored mediaCount; every other folder
     * reports the size of its item list, which is 0 if no items were added.
     */
    public int getMediaCount()
    {
        if(name.equalsIgnoreCase("Favorites"))
            return mediaCount;
        else
            return getItems().size();
    }

    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Directory {path=");
        sb.append(this.path);
        sb.append(", thumbnail=");
        sb.append(this.thumbnail);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", mMediaType=");
        sb.append(this.mediaType);
        sb.append(", timestamp=");
        sb.append(this.timestamp);
        sb.append(", mediaCnt=");
        // Goes through getMediaCount, so printing a directory may create its empty item list.
        sb.append(getMediaCount());
        sb.append("}");
        return sb.toString();
    }
}
