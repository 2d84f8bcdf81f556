/*
 * Wraps the system DownloadManager. Two methods enqueue a download, either to the public Downloads
 * folder or to the app's external cache folder, and return its id; the other public methods take
 * that id back to read the download's row. Those reads go through getDownloadCursor, which filters
 * by id, logs the row and leaves the cursor on its first row; each caller reads what it needs and
 * closes the cursor. A missing row reads as failed, and progress comes back as a percentage, with
 * a separate value for completion.
 */
package com.zenvinix.mohd.galiakotapp.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

public class DownloadHandler {

    private static final String TAG = DownloadHandler.class.getSimpleName();

    public static long startDownload(Context context, String url, String filename) {
        Uri uri = Uri.parse(url);

        // Creates the public Downloads directory first so the destination set below exists. mkdirs
        // returns false rather than failing when the directory is already there.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();

        // enqueue returns the id that is later passed to the query methods. The request allows
        // Wi-Fi and mobile networks, including while roaming, and uses filename both as the
        // visible title and as the destination file name.
        return ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(new DownloadManager.Request(uri)
                .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI |
                        DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(true)
                .setTitle(filename)
                .setDescription("Downloading video from Vibrant Galiakot")
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename));
    }

    public static long startDownloadInCache(Context context, String url, String filename) {
        Uri uri = Uri.parse(url);

        // Same request as startDownload, but the file lands under filename in the app's external
        // cache directory, and no directory is created first.
        return ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(new DownloadManager.Request(uri)
                .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI |
                        DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(true)
                .setTitle(filename)
                .setDescription("Downloading pdf from Vibrant Galiakot")
                .setDestinationUri(Uri.fromFile(new File(context.getExternalCacheDir(), filename))));
    }

    /**
     * Opens the row and closes it at once, so its only effects are the logging, or the toast when
     * no cursor comes back, inside getDownloadCursor.
     */
    public static void queryStatus(Context context, long downloadId) {
        Cursor cursor = getDownloadCursor(context, downloadId);
        if (cursor != null) {
            cursor.close();
        }
    }

    /** A download that DownloadManager no longer knows, e.g. one the user removed, has failed. */
    public static int getDownloadStatus(Context context, long downloadId) {
        Cursor cursor = getDownloadCursor(context, downloadId);
        // Reads the status from the first row, where getDownloadCursor already placed the cursor.
        // No cursor, or a cursor with no rows, yields STATUS_FAILED.
        int status = cursor != null && cursor.getCount() > 0
                ? cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) : DownloadManager.STATUS_FAILED;
        if (cursor != null) {
            cursor.close();
        }
        return status;
    }

    public static boolean isDownloadInProgress(Context context, long downloadId) {
        int downloadStatus = getDownloadStatus(context, downloadId);

        // Only pending and running count as in progress. Paused, failed, successful and missing
        // downloads all give false.
        if(downloadStatus == DownloadManager.STATUS_PENDING || downloadStatus == DownloadManager.STATUS_RUNNING){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Filters by id. When the query returns no cursor it shows a toast and returns null; otherwise
     * the cursor is moved to its first row, if it has one, and its columns are logged. The caller
     * closes it.
     */
    private static Cursor getDownloadCursor(Context context, long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = downloadManager.query(query);
        if (cursor == null) {
            Toast.makeText(context, "Download not found!", Toast.LENGTH_LONG).show();
        } else if (cursor.moveToFirst()) {
            Log.d(context.getClass().getName(), "COLUMN_ID: " + cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID)));
            Log.d(context.getClass().getName(), "COLUMN_BYTES_DOWNLOADED_SO_FAR: " + cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)));
            Log.d(context.getClass().getName(), "COLUMN_LAST_MODIFIED_TIMESTAMP: " + cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_LAST_MODIFIED_TIMESTAMP)));
            Log.d(context.getClass().getName(), "COLUMN_LOCAL_URI: " + cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
            Log.d(context.getClass().getName(), "COLUMN_STATUS: " + cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)));
            Log.d(context.getClass().getName(), "COLUMN_REASON: " + cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON)));
        }

        return cursor;
    }

    /**
     * Maps a status code to a short message; any code other than the five listed gets the default
     * text.
     */
    private static String statusMessage(Cursor c) {
        String msg;
        switch (c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
            case DownloadManager.STATUS_FAILED:
                msg = "Download failed!";
                break;
            case DownloadManager.STATUS_PAUSED:
                msg = "Download paused!";
                break;
            case DownloadManager.STATUS_PENDING:
                msg = "Download pending!";
                break;
            case DownloadManager.STATUS_RUNNING:
                msg = "Download in progress!";
                break;
            case DownloadManager.STATUS_SUCCESSFUL:
                msg = "Download complete!";
                break;
            default:
                msg = "Download is nowhere in sight";
                break;
        }
        return (msg);
    }

    public static int getProgress(Context context, long downloadId) {
        Cursor c = getDownloadCursor(context, downloadId);
        // Moves to the first row again, and the values below are read from that row.
        c.moveToFirst();

        long downloaded_so_far = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
        long total_size = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
        int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
        c.close();

        // 110 is above any percentage the calculation below yields while downloaded bytes stay
        // within the total, so callers can tell completion apart from 100.
        if (status == DownloadManager.STATUS_SUCCESSFUL)
            return 110;

        // The first value read is multiplied by 100, divided by the second, and truncated: 45 and
        // 200 give 22. Until the total size is known it is 0.
        int percent = total_size > 0 ? (int) ((downloaded_so_far * 100) / total_size) : 0;

        Log.e(TAG, "Download Progress: " + percent + " %");

        return percent;
    }

}
