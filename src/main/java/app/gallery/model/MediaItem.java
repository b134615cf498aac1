/*
 * Describes one media file by its path, MediaStore id, type code, dates, size and duration, and
 * can build a content Uri for it. The type code is "1" image, "3" video, "2" GIF or "4" raw; most
 * constructors work it out from the file path or extension through FileTypes, and the first check
 * that matches wins. compareTo reads the same static SortUtils settings as Directory, so both
 * kinds of list follow one sort choice. Image dimensions are read once through ExifUtils and kept
 * for later calls.
 */
package app.gallery.model;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import app.util.FileTypes;

import com.android.wegallery.MediaPagerActivity;

import java.io.Serializable;
import java.util.Arrays;

import app.util.ExifUtils;
import app.util.SortUtils;
import app.util.UiUtils;

public final class MediaItem implements Serializable, Comparable {

    public int albumId, folderId;
    public String dataPath, mediaId, mediaType;
    public String resolution;
    /**
     * Boxed so a caller can pass null, but both start at 0; compareTo unboxes them and throws on
     * null.
     */
    public Long dateAdded = (long) 0, dateModified = (long) 0;
    public long duration;
    public long size;
    public int[] dimensions;

    public MediaItem() {
    }

    public MediaItem(@NonNull String dataPath) {
        this.dataPath = dataPath;
        // starts as "1"; the first FileTypes check that matches wins, and a path matching none keeps
        // "1".
        mediaType = "1";
        if (FileTypes.isImage(dataPath)) {
            mediaType = "1";
        } else if (FileTypes.isVideo(dataPath)) {
            mediaType = "3";
        } else if (FileTypes.isGif(dataPath)) {
            mediaType = "2";
        } else if (FileTypes.isRaw(dataPath)) {
            mediaType = "4";
        }
    }

    /**
     * Matches ext as a substring of each MIME array's printed form, images first. A null ext makes
     * contains throw, which the catch absorbs, so the type stays "1".
     */
    public MediaItem(@NonNull String dataPath,@NonNull String ext) {
        this.dataPath = dataPath;
        mediaType = "1";
        try {
            if (!Arrays.toString(FileTypes.IMAGE_MIMES).contains(ext)) {
                if (Arrays.toString(FileTypes.VIDEO_MIMES).contains(ext)) {
                    mediaType = "3";
                } else if (Arrays.toString(FileTypes.GIF_MIMES).contains(ext)) {
                    mediaType = "2";
                } else if (Arrays.toString(FileTypes.RAW_MIMES).contains(ext)) {
                    mediaType = "4";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without detectType the given mediaType is kept as is; with it, a path matching any FileTypes
     * check replaces it.
     */
    public MediaItem(@NonNull String mediaId, Long dateAdded, Long dateModified, String dataPath, Long size, Long duration, String mediaType, boolean detectType) {
        this.mediaId = mediaId;
        this.mediaType = mediaType;
        this.dateAdded = dateAdded;
        this.dateModified = dateModified;
        this.dataPath = dataPath;
        this.size = size;
        this.duration = duration;
        // derive the type from the path when requested
        if (detectType) {
            if (FileTypes.isImage(dataPath)) {
                this.mediaType = "1";
            } else if (FileTypes.isVideo(dataPath)) {
                this.mediaType = "3";
            } else if (FileTypes.isGif(dataPath)) {
                this.mediaType = "2";
            } else if (FileTypes.isRaw(dataPath)) {
                this.mediaType = "4";
            }
        }
    }

    /**
     * Detection always runs here, so the passed mediaType survives only for a path that matches
     * none of the checks.
     */
    public MediaItem(String mediaId, Long dateAdded, Long dateModified, String dataPath, Long size, Long duration, String mediaType, String res) {
        this.mediaId = mediaId;
        this.mediaType = mediaType;
        this.dateAdded = dateAdded;
        this.dateModified = dateModified;
        this.dataPath = dataPath;
        this.size = size;
        this.duration = duration;
        this.resolution = res;
        if (FileTypes.isImage(dataPath)) {
            this.mediaType = "1";
        } else if (FileTypes.isVideo(dataPath)) {
            this.mediaType = "3";
        } else if (FileTypes.isGif(dataPath)) {
            this.mediaType = "2";
        } else if (FileTypes.isRaw(dataPath)) {
            this.mediaType = "4";
        }
    }

    /**
     * Takes the type as given, with no path detection.
     */
    public MediaItem(int albumId, int folderId,
                     String mediaID, Long lTaken, Long lMod, String filePath, Long size, Long vidDur, String type) {
        this.albumId = albumId;
        this.folderId = folderId;
        this.mediaId = mediaID;
        this.mediaType = type;
        this.dateAdded = lTaken;
        this.dateModified = lMod;
        this.dataPath = filePath;
        this.size = size;
        this.duration = vidDur;
    }

    /**
     * Copies every field of mm except albumId, folderId and the cached dimensions, which are
     * fetched again when first asked for.
     */
    public MediaItem(int albumId, int folderId, @NonNull MediaItem mm) {
        this.albumId = albumId;
        this.folderId = folderId;
        this.mediaId = mm.mediaId;
        this.mediaType = mm.mediaType;
        this.dateAdded = mm.dateAdded;
        this.dateModified = mm.dateModified;
        this.dataPath = mm.dataPath;
        this.size = mm.size;
        this.duration = mm.duration;
        this.resolution = mm.resolution;
    }

    /**
     * Same switch as Directory.compareTo but on this item's fields: 1 compares paths
     * case-insensitively, 2 dateAdded, 3 dateModified, anything else size. sortOrder 1024 flips
     * the sign.
     */
    public int compareTo(Object obj) {
        MediaItem other = (MediaItem) obj;
        int result;
        int order = SortUtils.directorySortOrder;
        if (order == 1) {
            result = this.dataPath.toLowerCase().compareTo(other.dataPath.toLowerCase());
        } else if (order == 2) {
            result = Long.compare(this.dateAdded.longValue(), other.dateAdded.longValue());
        } else if (order == 3) {
            result = Long.compare(this.dateModified.longValue(), other.dateModified.longValue());
        } else {
            result = Long.compare(this.size, other.size);
        }
        // 1024 reverses the order
        if (SortUtils.sortOrder == 1024) {
            result *= -1;
        }
        return result;
    }

    public Long getTimestamp()
    {
        // The Long is turned into text first, so a null field becomes "null" before the check.
        // dateAdded wins when it passes, dateModified comes next, and -1 stands for no usable
        // date.
        if (!UiUtils.isNullOrBlankOrZero(dateAdded + ""))
            return dateAdded;
        else if (!UiUtils.isNullOrBlankOrZero(dateModified + ""))
            return dateModified;
        else
            return -1L;
    }

    /**
     * The first call reads the size through uri and caches it; later calls ignore both arguments.
     * It returns a new two-element array, so callers cannot change the cache.
     */
    public int[] getDimensions(Context context,Uri uri) {
        if(dimensions == null)
        {
            dimensions = ExifUtils.getImageSize(context,uri);
        }
        int[] d = new int[2];
        d[0]=dimensions[0];
        d[1]=dimensions[1];
        return d;
    }

    public String getResolutionText()
    {
        // A resolution built from two nulls comes out as "nullxnull"; it is reset to empty, and
        // the field keeps that change.
        if(!UiUtils.isNullOrBlank(resolution)
            && resolution.equalsIgnoreCase("nullxnull")) {
            resolution = "";
        }
        return resolution;
    }

    public Uri getUri()
    {
        // Videos (type "3") use the MediaStore video collection plus mediaId; every other type
        // parses dataPath directly.
        return Uri.parse(mediaType.equalsIgnoreCase("3")?
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI+"/"+mediaId:dataPath);
    }

    public Uri getPlayableUri()
    {
        // For videos, dataPath is used when the pager is view-only and the path contains
        // "com.whatsapp.provider", or when mediaId is null; otherwise the MediaStore video Uri is
        // built. Non-video items always use dataPath.
        return Uri.parse(mediaType.equalsIgnoreCase("3")?
                (MediaPagerActivity.viewOnly && dataPath!=null && dataPath.contains("com.whatsapp.provider"))?
                        dataPath:mediaId!=null?
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI+"/"+mediaId:
                        dataPath:dataPath);
    }

    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("GalleryModel{dataPath='");
        sb.append(this.dataPath).append('\'').append(", mediaType='");
        sb.append(this.mediaType).append('\'').append(", mSize=");
        sb.append(this.size);
        sb.append(", resolution=");
        sb.append(this.resolution);
        sb.append('}');
        return sb.toString();
    }
}
