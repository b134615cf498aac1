/*
 * Holds analytics helpers for offline signals. One method sends cleaned-up step names as Firebase
 * Analytics events. The rest read and write two SQLite tables through a database the caller has
 * already opened: offline_signal_contents holds serialized proto bytes keyed by timestamp, and
 * offline_signal_statistics holds named counters in a value column. Counters should be seeded with
 * insertStatistic first, because increments and resets are UPDATEs that change nothing when the
 * row is missing.
 */
package app.analytics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class OfflineSignalStore
{
    public static final OfflineSignalStore instance = new OfflineSignalStore();
    public static final OfflineSignalStore defaultInstance = new OfflineSignalStore();


    public static void logItemEvent(Context context, String step) {
        try {
            // Replace separators so the event name only uses underscores
            step = step.replaceAll("/", "_");
            step = step.replaceAll(" ", "_");
            step = step.replaceAll("\\.", "_");
            step = step.replaceAll(":", "_");
            // Only the last 40 characters are kept for the item id.
            if(step.length()>40){
                String id ;
                // Keeps the tail of the name, so a 50-character step yields characters 10 through
                // 49; the cut text becomes the event name and, trimmed, the item id.
                id = step.substring(step.length() - 40, step.length());
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                Bundle bundle = new Bundle();
                bundle.putString("item_id", id.trim());
                mFirebaseAnalytics.logEvent(id, bundle);
            }else{
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                Bundle bundle = new Bundle();
                bundle.putString("item_id", step.trim());
                mFirebaseAnalytics.logEvent(step, bundle);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveOfflineSignal(SQLiteDatabase sqLiteDatabase, long timestamp, byte[] serializedProto) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("timestamp", timestamp);
        contentValues.put("serialized_proto_data", serializedProto);
        // Acts as an upsert by timestamp: a row with that timestamp is overwritten, and a new row
        // is inserted only when the update reports zero affected rows.
        if (sqLiteDatabase.update("offline_signal_contents", contentValues, "timestamp = ?", new String[]{String.valueOf(timestamp)}) == 0) {
            sqLiteDatabase.insert("offline_signal_contents", null, contentValues);
        }
    }

    public static void incrementRequestStatistics(SQLiteDatabase sqLiteDatabase, boolean succeeded, boolean completed) {
        String format;
        // A request that has not completed counts only toward total_requests. A completed one
        // always bumps completed_requests, and bumps failed_requests as well when it did not
        // succeed, so a success returns after one increment.
        if (!completed) {
            format = String.format("UPDATE offline_signal_statistics SET value = value+1 WHERE statistic_name = '%s'", "total_requests");
        } else {
            sqLiteDatabase.execSQL(String.format("UPDATE offline_signal_statistics SET value = value+1 WHERE statistic_name = '%s'", "completed_requests"));
            if (succeeded) {
                return;
            }
            format = String.format("UPDATE offline_signal_statistics SET value = value+1 WHERE statistic_name = '%s'", "failed_requests");
        }
        sqLiteDatabase.execSQL(format);
    }


    public static Cursor queryStatistic(SQLiteDatabase sqLiteDatabase, int statistic) {
        String[] columns = {"value"};
        String[] selectionArgs = new String[1];
        if (statistic == 0) {
            selectionArgs[0] = "failed_requests";
        } else if (statistic == 1) {
            selectionArgs[0] = "total_requests";
        } else if (statistic != 2) {
            selectionArgs[0] = "completed_requests";
        } else {
            selectionArgs[0] = "last_successful_request_time";
        }
        return sqLiteDatabase.query("offline_signal_statistics", columns, "statistic_name = ?", selectionArgs, null, null, null);
    }

    /**
     * Seeds a counter row at 0 so later UPDATE-based increments have a row to change.
     */
    public static void insertStatistic(SQLiteDatabase sqLiteDatabase, String statisticName) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("statistic_name", statisticName);
        contentValues.put("value", 0);
        sqLiteDatabase.insert("offline_signal_statistics", null, contentValues);
    }



    public static int getIntStatistic(SQLiteDatabase sqLiteDatabase, int statistic) {
        // The last successful request time is stored as a long and is read separately.
        if (statistic == 2) {
            return 0;
        }
        Cursor queryStatistic = queryStatistic(sqLiteDatabase, statistic);
        int value = 0;
        // With no matching row the counter reads as 0; if several rows share the name, only the
        // first is read.
        if (queryStatistic.getCount() > 0) {
            queryStatistic.moveToNext();
            value = queryStatistic.getInt(queryStatistic.getColumnIndexOrThrow("value"));
        }
        queryStatistic.close();
        return value;
    }


    public static long getLastSuccessfulRequestTime(SQLiteDatabase sqLiteDatabase) {
        Cursor queryStatistic = queryStatistic(sqLiteDatabase, 2);
        long value = 0;
        if (queryStatistic.getCount() > 0) {
            queryStatistic.moveToNext();
            // Reads the value as a long, so values beyond int range keep their full width.
            value = queryStatistic.getLong(queryStatistic.getColumnIndexOrThrow("value"));
        }
        queryStatistic.close();
        return value;
    }



    /**
     * Sets the named counter back to 0; a name with no row stays absent rather than being created.
     */
    public static void resetStatistic(SQLiteDatabase sqLiteDatabase, String statisticName) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("value", 0);
        sqLiteDatabase.update("offline_signal_statistics", contentValues, "statistic_name = ?", new String[]{statisticName});
    }

}
