/*
 * Turns the saved sort preferences into a MediaStore ORDER BY string and into a per-item header
 * label. getSortOrderClause reads both preferences into the static fields, and getItemDetail
 * labels items by directorySortOrder, so the clause must be built first. Before that the field is
 * 0, and labels fall to the modified-date case.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.draw.FileSortComparator;
import app.draw.Formats;
import app.gallery.model.MediaItem;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import text.PathJoiner;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

import app.text.FileNameUtils;

public final class SortUtils {
    public static int directorySortOrder, sortOrder;

    /**
     * Example: with nothing saved, directorySortOrder 3 picks date_added and sortOrder 1024 gives
     * ' DESC'; only 1023 gives ' ASC'. The names are MediaStore columns: 1 is display name, 2 date
     * taken, 4 size, and any other value date added.
     */
    public static String getSortOrderClause(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences("gallery.album.photos.photogallery.photovault.galleryx", Context.MODE_PRIVATE);
        prefs.edit();
        directorySortOrder = prefs.getInt("directory_sort_order", 3);
        sortOrder = prefs.getInt("sort_order", 1024);
        StringBuilder sb = new StringBuilder();
        switch (SortUtils.directorySortOrder) {
            case 1:
                sb.append("_display_name");
                break;
            case 2:
                sb.append("datetaken");
                break;
            case 3:
            default:
                sb.append("date_added");
                break;
            case 4:
                sb.append("_size");
                break;
        }
        return FileNameUtils.concat(sb.toString(), (SortUtils.sortOrder == 1023) ? " ASC" : " DESC");
    }
    public static String getItemDetail(Context ctx, MediaItem item) {
        switch (directorySortOrder) {
            case 1:
                String name = new File(item.dataPath).getName();
                // First character of the file name, upper-cased; a blank name gives an empty
                // label.
                return UiUtils.isNullOrBlank(name) ? "" : name.substring(0, 1).toUpperCase();
            case 2:
                // Shows the localized 'today' string when the item's date formats the same as now
                // under Formats.dateFormat, else the formatted date. The stored value goes through
                // FileSortComparator.toMillis first.
                Date currentDate = Calendar.getInstance().getTime();
                String today = Formats.dateFormat.format(currentDate);
                Date date = new Date(FileSortComparator.toMillis(item.dateAdded));
                return today.equalsIgnoreCase(Formats.dateFormat.format(date)) ? ctx.getResources().getString(R.string.today) : Formats.dateFormat.format(date);
            case 3:
            default:
                currentDate = Calendar.getInstance().getTime();
                today = Formats.dateFormat.format(currentDate);
                // Same as case 2, but built from dateModified.
                date = new Date(FileSortComparator.toMillis(item.dateModified));
                return today.equalsIgnoreCase(Formats.dateFormat.format(date)) ? ctx.getResources().getString(R.string.today) : Formats.dateFormat.format(date);
            case 4:
                long fileSize = item.size;
                String unit = "";
                StringBuilder sb = new StringBuilder();
                // Picks only a unit from the size: up to 1,048,576 bytes is KB, up to
                // 1,073,741,824 is MB, up to 1,099,511,627,776 is GB, and anything larger is TB.
                // For example, 5,000,000 bytes gives MB.
                if (item.size <= 1048576L) {
                    unit = "KB";
                } else if (item.size > 1048576L && item.size <= 1073741824L) {
                    unit = "MB";
                } else if (item.size > 1073741824L && item.size <= 1099511627776L) {
                    unit = "GB";
                } else if (item.size > 0L) {
                    unit = "TB";
                } else {
                    unit = "PB";
                }
                // The label comes from PathJoiner.join with an empty builder, the unit and an
                // empty string.
                return PathJoiner.join(sb, unit, "");
        }
    }
}
