/*
 * Keeps a SQLite table of favourite media in galleryFav.db. Rows carry an autoincrementing
 * favINDEX and are looked up by the url column, which holds the item's data path. Inserting stores
 * an item's id, type, path, dates and size. Deleting removes every row whose url matches, and
 * isFavourite reports whether any such row exists. Any upgrade drops the table and recreates it
 * empty, so stored favourites do not survive a version bump.
 */
package app.draw;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.gallery.model.MediaItem;

public final class FavouritesDatabase extends SQLiteOpenHelper {

    /**
     * Shared by onCreate and onUpgrade; columns that insertMedia does not fill stay NULL.
     */
    public String createTableSql;

    public FavouritesDatabase(Context context) {
        super(context, "galleryFav.db", null, 1);
        createTableSql = "CREATE TABLE Favourites ( favINDEX integer primary key autoincrement, _id text, mediaType text, url text, bucket_id text, title text, _display_name text, datetaken text, date_modified text, height text, width text, resolution text, mime_type text, duration text, fileSize text, other1 text, other2 text, other3 text )";

    }


    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL(createTableSql);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS Favourites");
        db.execSQL(createTableSql);
    }


    /**
     * Nothing keeps urls unique, so adding the same path twice gives two rows. A true result means
     * only that no exception was thrown while inserting.
     */
    public final boolean insertMedia(MediaItem mediaItem) {
        try {
            SQLiteDatabase sqLiteDatabase1 = getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("_id", mediaItem.mediaId);
            contentValues.put("mediaType", mediaItem.mediaType);
            contentValues.put("url", mediaItem.dataPath);
            contentValues.put("datetaken", mediaItem.dateAdded);
            contentValues.put("date_modified", mediaItem.dateModified);
            contentValues.put("fileSize", mediaItem.size);
            sqLiteDatabase1.insert("Favourites", null, contentValues);
            return true;
        } catch (Exception e2) {
            e2.printStackTrace();
            return false;
        }
    }

    /**
     * The result is true when rows with this url were found and then deleted; every path
     * closes the cursor.
     */
    public final boolean deleteByUrl(String dataPath) {
        SQLiteDatabase sqLiteDatabase1 = getWritableDatabase();
        Cursor cursor = sqLiteDatabase1.rawQuery("select favINDEX from Favourites where url=?", new String[]{dataPath});
        // The delete runs only after the select finds at least one row. If the delete then removes
        // none, control falls through to the false return below.
        if (cursor != null && cursor.getCount() > 0
                && sqLiteDatabase1.delete("Favourites", "url=?", new String[]{dataPath}) > 0) {
            try {
                cursor.moveToFirst();
                if (!cursor.isClosed()) {
                    cursor.close();
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                if (cursor.isClosed()) {
                    return true;
                }
                cursor.close();
                return true;
            } finally {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        // Reached when no row matched the url or the delete removed nothing.
        if (cursor != null) {
            cursor.close();
        }
        return false;
    }

    public final boolean isFavourite(String dataPath) {
        SQLiteDatabase sqLiteDatabase1 = getReadableDatabase();
        // A null or closed handle is treated as not a favourite.
        if (sqLiteDatabase1 != null && sqLiteDatabase1.isOpen()) {
            Cursor cursor = sqLiteDatabase1.rawQuery("SELECT * FROM Favourites WHERE url=?", new String[]{dataPath});
            // Any matching row is enough; moveToFirst reads no column values.
            if (cursor != null && cursor.getCount() > 0) {
                try {
                    cursor.moveToFirst();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                    // After a match the database handle is closed as well, so the helper opens it
                    // again on its next use; the no-match path leaves it open.
                    sqLiteDatabase1.close();
                }
                return true;
            } else if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

}
