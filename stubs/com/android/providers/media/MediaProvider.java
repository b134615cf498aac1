// STAND-IN: stands in for Android's media provider (MediaStore, authority "media"), which the Robolectric host lacks.
// A small SQLite-backed ContentProvider: the Files / Images.Media / Video.Media collections (volumes "external"
// and "external_primary"), file moves on relative_path/_data updates, MediaScannerConnection scans (call
// "scan_file"), and the create_delete_request / create_write_request consent requests of API 30+.
// Tests register it with src/test/java/com/android/providers/media/MediaStandIn.install().
package com.android.providers.media;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MediaProvider extends ContentProvider {
    public static final String ACTION_CONSENT = "com.android.providers.media.action.CONSENT";
    private static final String COLUMNS = "_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE, _size INTEGER DEFAULT 0,"
            + " _display_name TEXT, title TEXT, relative_path TEXT, mime_type TEXT, media_type INTEGER DEFAULT 0,"
            + " bucket_id INTEGER, bucket_display_name TEXT, date_added INTEGER, date_modified INTEGER, datetaken INTEGER,"
            + " duration INTEGER, width INTEGER, height INTEGER, resolution TEXT, orientation INTEGER DEFAULT 0,"
            + " is_pending INTEGER DEFAULT 0, is_trashed INTEGER DEFAULT 0, is_favorite INTEGER DEFAULT 0,"
            + " volume_name TEXT DEFAULT 'external_primary', owner_package_name TEXT, parent INTEGER DEFAULT 0";

    public static MediaProvider instance;
    private SQLiteDatabase db;
    private String pendingMethod;
    private final List<Uri> pendingUris = new ArrayList<>();

    @Override
    public boolean onCreate() {
        instance = this;
        // The index lives in an in-memory SQLite database, not in a database file as on a device,
        // so it starts empty on each creation until the scan below fills it.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (" + COLUMNS + ")");
        scanTree(Environment.getExternalStorageDirectory());
        return true;
    }

    private static File root() {
        return Environment.getExternalStorageDirectory();
    }

    /** media_type filter of the collection the URI names: images 1, audio 2, video 3, files none. */
    private static String typeOf(Uri uri) {
        List<String> s = uri.getPathSegments();
        if (s.size() < 2) return null;
        switch (s.get(1)) {
            case "images": return "1";
            case "audio": return "2";
            case "video": return "3";
            default: return null;
        }
    }

    private static String idOf(Uri uri) {
        List<String> s = uri.getPathSegments();
        String last = s.isEmpty() ? "" : s.get(s.size() - 1);
        return last.matches("\\d+") ? last : null;
    }

    private static Uri collection(String volume, int mediaType) {
        Uri base = Uri.parse("content://media/" + (volume == null ? "external" : volume));
        if (mediaType == 1) return Uri.withAppendedPath(base, "images/media");
        if (mediaType == 3) return Uri.withAppendedPath(base, "video/media");
        if (mediaType == 2) return Uri.withAppendedPath(base, "audio/media");
        return Uri.withAppendedPath(base, "file");
    }

    private static String where(Uri uri, String selection) {
        StringBuilder sb = new StringBuilder("is_trashed=0");
        String type = typeOf(uri), id = idOf(uri);
        if (type != null) sb.append(" AND media_type=").append(type);
        if (id != null) sb.append(" AND _id=").append(id);
        if (selection != null && !selection.trim().isEmpty()) sb.append(" AND (").append(selection).append(")");
        return sb.toString();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Files written through openOutputStream get their size when next read, as the real provider does on close.
        Cursor c = db.query("files", new String[]{"_id", "_data"}, "_size=0", null, null, null, null);
        while (c.moveToNext()) {
            File f = new File(c.getString(1));
            if (f.length() > 0) {
                ContentValues v = new ContentValues();
                v.put("_size", f.length());
                db.update("files", v, "_id=?", new String[]{c.getString(0)});
            }
        }
        c.close();
        // Only the SQL selection reaches here, and trashed rows are always left out, whereas the
        // real provider returns them when a query asks to match trashed items.
        Cursor cursor = db.query("files", projection, where(uri, selection), selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String id = idOf(uri);
        // A collection URI such as images/media gives null here, while the real provider answers a
        // directory type like vnd.android.cursor.dir/image.
        if (id == null) return null;
        Cursor c = db.query("files", new String[]{"mime_type"}, "_id=?", new String[]{id}, null, null, null);
        String type = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return type;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues v = values == null ? new ContentValues() : new ContentValues(values);
        String type = typeOf(uri);
        String mime = v.getAsString("mime_type");
        if (!v.containsKey("_data")) {
            String rel = v.getAsString("relative_path");
            // Any relative_path is taken as given; the real provider rejects one whose top folder
            // does not suit the collection, such as Movies/ for an image.
            if (rel == null) rel = "1".equals(type) ? "Pictures/" : "3".equals(type) ? "Movies/" : "Download/";
            String name = v.getAsString("_display_name");
            if (name == null) name = String.valueOf(System.currentTimeMillis());
            if (name.indexOf('.') < 0 && mime != null) name = name + "." + mime.substring(mime.indexOf('/') + 1).replace("jpeg", "jpg");
            v.put("_data", new File(new File(root(), rel), name).getAbsolutePath());
        }
        File file = new File(v.getAsString("_data"));
        fill(v, file, type);
        long id = db.insert("files", null, v);
        // A path already in the table breaks the UNIQUE _data column, so insert answers null,
        // where the real provider picks a unique name instead.
        if (id < 0) return null;
        notifyChange(uri);
        return ContentUris.withAppendedId(collection(uri.getPathSegments().get(0), v.getAsInteger("media_type")), id);
    }

    /** Derives the path columns from _data, and type, size and dates where the caller gave none. */
    private static void fill(ContentValues v, File file, String type) {
        File parent = file.getParentFile();
        String rootPath = root().getAbsolutePath();
        v.put("_data", file.getAbsolutePath());
        v.put("_display_name", file.getName());
        if (!v.containsKey("title")) v.put("title", file.getName().contains(".") ? file.getName().substring(0, file.getName().lastIndexOf('.')) : file.getName());
        v.put("bucket_id", String.valueOf(parent.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode()));
        v.put("bucket_display_name", parent.getName());
        String parentPath = parent.getAbsolutePath();
        v.put("relative_path", parentPath.startsWith(rootPath) ? (parentPath.length() > rootPath.length() ? parentPath.substring(rootPath.length() + 1) + "/" : "") : null);
        if (v.getAsString("mime_type") == null) v.put("mime_type", mimeOf(file.getName()));
        String mime = v.getAsString("mime_type");
        if (!v.containsKey("media_type")) {
            int mt = type != null ? Integer.parseInt(type) : mime == null ? 0 : mime.startsWith("image/") ? 1 : mime.startsWith("audio/") ? 2 : mime.startsWith("video/") ? 3 : 0;
            v.put("media_type", hidden(file) ? 0 : mt);
        }
        long now = System.currentTimeMillis();
        if (!v.containsKey("_size")) v.put("_size", file.length());
        if (!v.containsKey("date_added")) v.put("date_added", now / 1000);
        if (!v.containsKey("date_modified")) v.put("date_modified", (file.exists() ? file.lastModified() : now) / 1000);
        // Width, height, duration, resolution and orientation are never read from the file, so
        // they stay unset unless the caller gives them, unlike the real scanner, which extracts
        // them.
        if (!v.containsKey("datetaken")) v.put("datetaken", file.exists() ? file.lastModified() : now);
    }

    /** The media scanner keeps files in hidden folders or beside a .nomedia file out of the media collections. */
    private static boolean hidden(File file) {
        for (File f = file; f != null && !f.equals(root()); f = f.getParentFile()) {
            if (f.getName().startsWith(".")) return true;
            if (f != file && new File(f, ".nomedia").exists()) return true;
        }
        return false;
    }

    static String mimeOf(String name) {
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "";
        switch (ext) {
            case "jpg": case "jpeg": return "image/jpeg";
            case "png": case "gif": case "webp": case "bmp": case "heic": return "image/" + ext;
            case "mp4": case "webm": return "video/" + ext;
            case "3gp": return "video/3gpp";
            case "mkv": return "video/x-matroska";
            case "mov": return "video/quicktime";
            case "avi": return "video/avi";
            case "mp3": return "audio/mpeg";
            // An extension outside this short table gets no MIME type, while the real provider
            // knows many more, such as application/pdf for .pdf.
            default: return null;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // No ownership check is made here or in delete: any row may be changed, while the real
        // provider refuses another app's media without the user's consent.
        Cursor c = db.query("files", new String[]{"_id", "_data", "media_type"}, where(uri, selection), selectionArgs, null, null, null);
        int count = 0;
        while (c.moveToNext()) {
            ContentValues v = new ContentValues(values);
            File old = new File(c.getString(1));
            File dest = old;
            if (v.containsKey("_data")) {
                dest = new File(v.getAsString("_data"));
            } else if (v.containsKey("relative_path") || v.containsKey("_display_name")) {
                String rel = v.getAsString("relative_path");
                File dir = rel != null ? new File(root(), rel) : old.getParentFile();
                String name = v.getAsString("_display_name");
                dest = new File(dir, name != null ? name : old.getName());
            }
            if (!dest.equals(old)) {
                // As the real provider does, a new path moves the file on disk.
                dest.getParentFile().mkdirs();
                if (old.exists() && !old.renameTo(dest)) continue;
                v.put("media_type", c.getInt(2));
                v.remove("title");
                fill(v, dest, null);
                v.remove("date_added");
                v.remove("datetaken");
            }
            count += db.update("files", v, "_id=?", new String[]{c.getString(0)});
        }
        c.close();
        if (count > 0) notifyChange(uri);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Cursor c = db.query("files", new String[]{"_id", "_data"}, where(uri, selection), selectionArgs, null, null, null);
        int count = 0;
        while (c.moveToNext()) {
            // Deleting a row deletes its file, as the real provider does.
            new File(c.getString(1)).delete();
            count += db.delete("files", "_id=?", new String[]{c.getString(0)});
        }
        c.close();
        if (count > 0) notifyChange(uri);
        return count;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String id = idOf(uri);
        Cursor c = db.query("files", new String[]{"_data"}, "_id=?", new String[]{String.valueOf(id)}, null, null, null);
        String path = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        if (path == null) throw new FileNotFoundException(uri.toString());
        File file = new File(path);
        if (mode.contains("w")) file.getParentFile().mkdirs();
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle result = new Bundle();
        switch (method) {
            case "scan_file":
                result.putParcelable(Intent.EXTRA_STREAM, scan(new File(arg)));
                return result;
            case "create_delete_request":
            case "create_write_request":
            case "create_trash_request":
            case "create_favorite_request":
                // Remember the request; MediaStandIn.consent(...) in the tests plays the system's dialog.
                pendingMethod = method;
                pendingUris.clear();
                ClipData clip = extras.getParcelable("clip_data");
                for (int i = 0; i < clip.getItemCount(); i++) pendingUris.add(clip.getItemAt(i).getUri());
                Intent intent = new Intent(ACTION_CONSENT).putExtra("method", method);
                result.putParcelable("result", PendingIntent.getActivity(getContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
                return result;
            default:
                return null;
        }
    }

    /** Answers the last consent request as the user would; on consent a delete request deletes its rows and files. */
    public List<Uri> answer(boolean consent) {
        List<Uri> uris = new ArrayList<>(pendingUris);
        if (consent && "create_delete_request".equals(pendingMethod)) {
            for (Uri uri : uris) delete(uri, null, null);
        } else if (consent && "create_trash_request".equals(pendingMethod)) {
            ContentValues v = new ContentValues();
            v.put("is_trashed", 1);
            for (Uri uri : uris) update(uri, v, null, null);
        }
        pendingMethod = null;
        pendingUris.clear();
        return uris;
    }

    /** Indexes an existing file (or a folder's files) or drops the rows of a path that is gone; returns the file's URI. */
    public Uri scan(File file) {
        String path = file.getAbsolutePath();
        if (!file.exists()) {
            int n = db.delete("files", "_data=? OR _data LIKE ?", new String[]{path, path + "/%"});
            if (n > 0) notifyChange(collection("external", 0));
            return null;
        }
        if (file.isDirectory()) {
            scanTree(file);
            Cursor gone = db.query("files", new String[]{"_data"}, "_data LIKE ?", new String[]{path + "/%"}, null, null, null);
            while (gone.moveToNext()) if (!new File(gone.getString(0)).exists()) scan(new File(gone.getString(0)));
            gone.close();
            return null;
        }
        Cursor c = db.query("files", new String[]{"_id", "media_type"}, "_data=?", new String[]{path}, null, null, null);
        ContentValues v = new ContentValues();
        Uri uri;
        if (c.moveToFirst()) {
            long id = c.getLong(0);
            v.put("_size", file.length());
            v.put("date_modified", file.lastModified() / 1000);
            db.update("files", v, "_id=?", new String[]{String.valueOf(id)});
            uri = ContentUris.withAppendedId(collection("external", c.getInt(1)), id);
        } else {
            fill(v, file, null);
            uri = ContentUris.withAppendedId(collection("external", v.getAsInteger("media_type")), db.insert("files", null, v));
        }
        c.close();
        notifyChange(uri);
        return uri;
    }

    private void scanTree(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) {
                if (!f.getName().equals("Android")) scanTree(f);
            } else if (!f.getName().equals(".nomedia")) {
                scan(f);
            }
        }
    }

    private void notifyChange(Uri uri) {
        if (getContext() != null) getContext().getContentResolver().notifyChange(uri, null);
    }
}
