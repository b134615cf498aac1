/*
 * Keeps the vault's album and file records in a SQLite database with two tables: FolderMaster rows
 * are albums, and FileMaster rows are files linked to an album through albID. Each method opens
 * the helper's database itself, and the read methods return rows as FolderModel or FileModel
 * lists. After files are deleted, an album's thumb column is pointed at its newest file (highest
 * id), blanked, or the album row is removed, depending on which method runs. The schema is version
 * 1, and onUpgrade leaves existing tables untouched.
 */
package app.draw;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.gallery.model.FileModel;
import app.gallery.model.FolderModel;
import app.util.UiUtils;

import java.util.ArrayList;

public final class VaultDatabaseHelper extends SQLiteOpenHelper {
    /**
     * id uses AUTOINCREMENT, so SQLite does not reuse the ids of deleted files.
     */
    public String createFileTableSql = "CREATE TABLE IF NOT EXISTS FileMaster( id integer primary key autoincrement,   albID integer, mediaID text, fileName text, fileOldName text, fileOldPath text, fileMime text, fileSize text, fileDuration text, created text, extra1 text, extra2 text, extra3 text )";
    /**
     * FolderMaster's id is a plain integer primary key, so SQLite assigns it as the rowid on
     * insert.
     */
    public String createFolderTableSql = "CREATE TABLE IF NOT EXISTS FolderMaster ( id integer primary key, albumName text, presentPath text, thumb text, created text, modified text, extra1 text, extra2 text, extra3 text )";

    public VaultDatabaseHelper(Context context) {
        super(context, "VaultLocker.db", null, 1);
    }

    /**
     * Moves a file to another album and overwrites its created value with modifiedTime, which
     * changes the file's position in the created ordering used by getFiles.
     */
    public final void updateFileAlbum(int fileId, int albumId, long modifiedTime) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("albID", albumId);
        values.put("created", modifiedTime);
        db.update("FileMaster", values, "id = ? ", new String[]{Integer.toString(fileId)});
    }

    /**
     * sourcePath is written into the thumb column; getFolders reads thumb back into sourcePath.
     */
    public final void updateFolder(int folderId, String albumName, String presentPath, String sourcePath, long timestamp) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("albumName", albumName);
        values.put("presentPath", presentPath);
        values.put("thumb", sourcePath);
        values.put("modified", timestamp);
        db.update("FolderMaster", values, "id = ? ", new String[]{Integer.toString(folderId)});
    }

    public final void updateFolderThumb(int folderId, String thumb) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("thumb", thumb);
        db.update("FolderMaster", values, "id = ? ", new String[]{Integer.toString(folderId)});
    }

    /**
     * Points the album's thumb at its newest file by id. With no files left, thumb becomes empty,
     * the db passed in is closed and true is returned. Otherwise thumb becomes presentPath + "/" +
     * fileName, or the raw fileName when that is blank, and false is returned with db still open
     * for the caller to close.
     */
    public final boolean updateThumbAfterFileRemoved(FolderModel folderModel, SQLiteDatabase db) {
        boolean removedLastFolder = false;

        String latestFileSql = new StringBuilder("select * from FileMaster where albID=")
                .append(folderModel.folderId)
                .append("  ORDER BY ").append("id").append(" DESC LIMIT 1;")
                .toString();

        Cursor cursor = db.rawQuery(latestFileSql, null);

        if (cursor.getCount() <= 0) {
            ContentValues values = new ContentValues();
            values.put("thumb", "");
            db.update("FolderMaster", values, "id = ? ", new String[]{Integer.toString(folderModel.folderId)});
            cursor.close();
            db.close();
            return true;
        }

        if (cursor.moveToFirst()) {
            String fileName = cursor.getString(cursor.getColumnIndex("fileName"));
            String thumbPath = fileName;
            if (!UiUtils.isNullOrBlank(fileName)) {
                // Example: presentPath /vault/Trip and fileName a.jpg give /vault/Trip/a.jpg.
                thumbPath = folderModel.presentPath + "/" + fileName;
            }
            ContentValues values = new ContentValues();
            values.put("thumb", thumbPath);
            db.update("FolderMaster", values, "id = ? ", new String[]{Integer.toString(folderModel.folderId)});
        }

        cursor.close();
        return removedLastFolder;
    }

    /**
     * Uses the same newest-file lookup as above, but an album left empty is removed unless its id
     * is 1. Returns true after closing db, or false when a file remains, leaving db open.
     */
    public final boolean updateThumbAfterFolderClear(FolderModel folderModel, SQLiteDatabase db) {
        String latestFileSql = new StringBuilder("select * from FileMaster where albID=")
                .append(folderModel.folderId)
                .append("  ORDER BY ").append("id").append(" DESC LIMIT 1;")
                .toString();

        Cursor cursor = db.rawQuery(latestFileSql, null);

        if (cursor.getCount() <= 0) {
            // The default album (id 1) is kept even when empty
            if (folderModel.folderId != 1) {
                StringBuilder sb = new StringBuilder();
                sb.append(folderModel.folderId);
                sb.append("");
                // deleteFolder takes the id as text; appending "" turns the int into that string.
                deleteFolder(sb.toString());
            } else {
                ContentValues values = new ContentValues();
                values.put("thumb", "");
                db.update("FolderMaster", values, "id = ? ", new String[]{Integer.toString(folderModel.folderId)});
            }

            cursor.close();
            db.close();
            return true;
        }

        if (cursor.moveToFirst()) {
            String fileName = cursor.getString(cursor.getColumnIndex("fileName"));
            String thumbPath = fileName;
            if (!UiUtils.isNullOrBlank(fileName)) {
                thumbPath = folderModel.presentPath + "/" + fileName;
            }
            ContentValues values = new ContentValues();
            values.put("thumb", thumbPath);
            db.update("FolderMaster", values, "id = ? ", new String[]{Integer.toString(folderModel.folderId)});
        }

        cursor.close();
        return false;
    }

    /**
     * Inserts only when no FolderMaster row has exactly this albumName. String.valueOf turns a
     * null name into the text "null". The database is closed here only when the album already
     * exists.
     */
    public final void insertFolderIfAbsent(String albumName, String presentPath) {
        SQLiteDatabase db = getWritableDatabase();

        String existingFolderSql = "Select * from FolderMaster where albumName = ?";
        Cursor cursor = db.rawQuery(existingFolderSql, new String[]{String.valueOf(albumName)});

        int count = cursor.getCount();
        cursor.close();

        if (count <= 0) {
            insertFolder(albumName, presentPath);
        } else {
            db.close();
        }
    }

    /**
     * Returns the number of rows removed, which is 0 when no file has that id.
     */
    public final Integer deleteFile(String fileId) {
        SQLiteDatabase db = getWritableDatabase();
        return db.delete("FileMaster", "id = ? ", new String[]{fileId});
    }

    /**
     * Deletes each file by id, then refreshes the album thumbnail. The database is closed here
     * only when updateThumbAfterFileRemoved has not already closed it. An empty list still runs
     * the thumbnail refresh.
     */
    public final void deleteFiles(ArrayList<FileModel> fileModels, FolderModel folderModel) {
        SQLiteDatabase db = getWritableDatabase();

        int i = 0;
        while (i < fileModels.size()) {
            StringBuilder sb = new StringBuilder();
            sb.append(fileModels.get(i).id);
            sb.append("");
            db.delete("FileMaster", "id = ? ", new String[]{sb.toString()});
            i++;
        }

        if (updateThumbAfterFileRemoved(folderModel, db)) {
            return;
        }
        db.close();
    }

    public final Integer deleteFolder(String folderId) {
        SQLiteDatabase db = getWritableDatabase();
        return db.delete("FolderMaster", "id = ? ", new String[]{folderId});
    }

    @Override
    public final void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Creates the album table first, then the file table. Neither declares a foreign key, so
        // albID values are not checked against FolderMaster.
        sqLiteDatabase.execSQL(createFolderTableSql);
        sqLiteDatabase.execSQL(createFileTableSql);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i2) {
    }

    public final ArrayList<FileModel> getFiles(int albumId) {
        SQLiteDatabase db = getReadableDatabase();

        // created has text affinity, so DESC orders by string comparison; millisecond timestamps
        // of equal length therefore sort newest first.
        String sql = "select * from FileMaster where albID=" + albumId + "  ORDER BY created DESC;";
        Cursor cursor = db.rawQuery(sql, null);
        // On an empty result, moveToFirst fails and the cursor is already after the last row, so
        // an empty list is returned.
        cursor.moveToFirst();

        ArrayList<FileModel> fileList = new ArrayList<>();
        while (!cursor.isAfterLast()) {
            FileModel fileModel = new FileModel();
            fileModel.id = cursor.getInt(cursor.getColumnIndex("id"));
            fileModel.albumId = cursor.getInt(cursor.getColumnIndex("albID"));
            fileModel.mediaId = cursor.getString(cursor.getColumnIndex("mediaID"));
            fileModel.fileName = cursor.getString(cursor.getColumnIndex("fileName"));
            fileModel.fileOldName = cursor.getString(cursor.getColumnIndex("fileOldName"));
            fileModel.fileOldPath = cursor.getString(cursor.getColumnIndex("fileOldPath"));
            fileModel.fileMime = cursor.getString(cursor.getColumnIndex("fileMime"));
            fileModel.fileSize = cursor.getString(cursor.getColumnIndex("fileSize"));
            // The fileDuration column is read into modified, matching insertFile, which writes
            // modified into fileDuration.
            fileModel.modified = cursor.getString(cursor.getColumnIndex("fileDuration"));
            fileModel.created = cursor.getString(cursor.getColumnIndex("created"));
            fileList.add(fileModel);
            cursor.moveToNext();
        }
        cursor.close();
        return fileList;
    }

    public final ArrayList<FolderModel> getFolders() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from FolderMaster ORDER BY id DESC;", null);
        cursor.moveToFirst();
        ArrayList<FolderModel> folderList = new ArrayList<>();

        while (!cursor.isAfterLast()) {
            FolderModel folderModel = new FolderModel();
            folderModel.folderId = cursor.getInt(cursor.getColumnIndex("id"));
            folderModel.albumName = cursor.getString(cursor.getColumnIndex("albumName"));
            folderModel.presentPath = cursor.getString(cursor.getColumnIndex("presentPath"));
            folderModel.sourcePath = cursor.getString(cursor.getColumnIndex("thumb"));
            folderModel.createdDate = cursor.getString(cursor.getColumnIndex("created"));
            folderModel.modifiedDate = cursor.getString(cursor.getColumnIndex("modified"));

            // A second query per album counts its files and stores the result as albumCount.
            String fileSql = "select id from FileMaster where albID" + "=" + folderModel.folderId;
            Cursor fileCursor = db.rawQuery(fileSql, null);
            if (fileCursor != null) {
                folderModel.albumCount = fileCursor.getCount();
                fileCursor.close();
            }

            folderList.add(folderModel);
            cursor.moveToNext();
        }

        // Move the oldest folder (lowest id) to the front
        if (!folderList.isEmpty()) {
            // Example: ids read as 5, 3, 1 end up in the order 1, 5, 3.
            FolderModel lastFolder = folderList.get(folderList.size() - 1);
            folderList.remove(lastFolder);
            folderList.add(0, lastFolder);
        }

        cursor.close();
        return folderList;
    }

    public final void insertFolder(String albumName, String presentPath) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("albumName", albumName);
        values.put("presentPath", presentPath);
        // created and modified come from two separate clock reads and may differ by a millisecond.
        values.put("created", System.currentTimeMillis());
        values.put("modified", System.currentTimeMillis());
        db.insert("FolderMaster", null, values);
    }

    /**
     * Returns false only for a null model; otherwise it returns true without checking the row id
     * that insert returns.
     */
    public final boolean insertFile(FileModel fileModel) {
        if (fileModel == null) {
            return false;
        }

        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("albID", fileModel.albumId);
        values.put("mediaID", fileModel.mediaId);
        values.put("fileName", fileModel.fileName);
        values.put("fileOldName", fileModel.fileOldName);
        values.put("fileOldPath", fileModel.fileOldPath);
        values.put("fileMime", fileModel.fileMime);
        values.put("fileSize", fileModel.fileSize);
        values.put("fileDuration", fileModel.modified);
        values.put("created", fileModel.created);
        db.insert("FileMaster", null, values);

        return true;
    }
}
