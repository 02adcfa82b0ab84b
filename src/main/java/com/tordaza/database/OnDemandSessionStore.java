/*
 * Stores on-demand session records and captured events in a local SQLite database, and decides
 * which session files get uploaded or discarded. Most methods open the shared database field
 * through openDatabase and close it again in finally through closeDatabase, which closes the
 * helper and clears the field. A helper called partway through a method can therefore close the
 * connection its caller opened, and later calls reopen it. Sessions are ON_DEMAND_SESSIONS rows
 * keyed by EVENT_SESSION_KEY, an absolute path under the app files directory's TordaZa folder that
 * names the session's .zip file and, for crash and ANR sessions, a matching .log file.
 * IS_SESSION_STATUS drives the flow: rows are inserted at 0, rows at 0 or 5 are picked for upload,
 * pruning by age, count or size sets 4 with a reason after deleting files and events, and rows at
 * 3 are deleted.
 */
package com.tordaza.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tordaza.logging.EventLogger;
import com.tordaza.models.ondemand.OnDemandSession;
import com.tordaza.models.ondemand.SessionType;
import com.tordaza.models.recording.enums.RecordingFileType;
import com.tordaza.networkmodels.eventcaptured.RecordedEvent;
import com.tordaza.networkmodels.eventcaptured.ApiResponse;
import com.tordaza.networkmodels.logging.LogLevel;
import com.tordaza.networkmodels.upload.UploadFile;
import com.tordaza.networkmodels.upload.UploadMetadata;
import com.tordaza.networkmodels.upload.VideoUploadMetadata;
import com.tordaza.services.UEUploadService;
import com.tordaza.utilities.AppContext;
import com.tordaza.utilities.DiagnosticsUtil;
import com.tordaza.utilities.LogUtils;
import com.tordaza.utilities.SessionPrefs;
import com.tordaza.utilities.UploadPolicy;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;
import java.util.logging.Level;

/**
 * Synchronized methods lock this instance. The unsynchronized ones, such as the pruning and upload
 * methods, use the database field between synchronized calls without holding that lock for the
 * whole operation.
 */
public final class OnDemandSessionStore {
    /**
     * One default Gson, shared by every store, turns events into JSON when inserting and back into
     * objects when reading.
     */
    public static final Gson gson = new GsonBuilder().create();
    /**
     * Null whenever closeDatabase has run. openDatabase refills it from helper, so code that reads
     * it directly must open it first.
     */
    public SQLiteDatabase database;
    public EventDatabaseHelper helper;
    /**
     * Key stamped on every row that insertEvent and insertResponseTimeEvent write. It is read from
     * SessionPrefs at construction and is not re-read later.
     */
    public String sessionId;

    /**
     * Builds the helper from the given context and reads the session key. No database is opened
     * until a method calls openDatabase.
     */
    public OnDemandSessionStore(Context context) {
        if (helper == null) {
            helper = new EventDatabaseHelper(context);
        }

        if (sessionId == null) {
            sessionId = SessionPrefs.getSessionId(context);
        }
    }

    /**
     * Removes the file at filePath if it exists. A null path does nothing, and a failed delete is
     * not reported.
     */
    public static void deleteFileIfExists(String filePath) {
        if (filePath != null) {
            File framesZip = new File(filePath);
            if (framesZip.exists()) {
                framesZip.delete();
                framesZip.getName();
                framesZip.delete();
            }
        }
    }

    //get events for a session
    public final synchronized ArrayList<RecordedEvent> getEventsForSession(String sessionKey) {
        // The "0" argument leaves out rows with IS_RESPONSE_TIME_EVENT=1, so ApiResponse rows from
        // insertResponseTimeEvent are not returned. The result is null, not an empty list, when no
        // row matches or the query fails before the first row.
        Cursor cursor;

        ArrayList<RecordedEvent> eventList = null;

        try {
            openDatabase();
            String[] columns = {"EVENT_JSON"};
            String whereClause = "EVENT_SESSION_KEY=? AND IS_RESPONSE_TIME_EVENT=?";
            String[] whereArgs = {sessionKey, "0"};

            cursor = database.query("EVENT", columns, whereClause, whereArgs, null, null, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    eventList = new ArrayList<>();
                    do {
                        int columnIndex = cursor.getColumnIndex("EVENT_JSON");
                        if (columnIndex != -1) {
                            String eventJson = cursor.getString(columnIndex);
                            // A parse failure jumps to the catch, so the events parsed before it
                            // are still returned.
                            RecordedEvent event = gson.fromJson(eventJson, RecordedEvent.class);
                            eventList.add(event);
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }

        return eventList;
    }

    /**
     * Returns the status of the first row with this key, or -1 when there is no row, no such
     * column or an error. It neither opens nor closes the database, so callers such as
     * createUploadRequest open it first and keep it open across repeated calls.
     */
    public final synchronized int getSessionStatus(String sessionKey) {
        Cursor cursor = null;
        try {
            String query = "SELECT IS_SESSION_STATUS FROM ON_DEMAND_SESSIONS WHERE EVENT_SESSION_KEY = ?";

            cursor = database.rawQuery(query, new String[]{sessionKey});


            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex("IS_SESSION_STATUS");
                if (columnIndex != -1) {
                    return cursor.getInt(columnIndex);
                }
            }
        } catch (Exception e) {
            Log.e("DatabaseHelper", "Error retrieving session status", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }

    /**
     * Looks up the table in the SQLite catalog. Returns false if the database could not be opened
     * or the query fails, and leaves the database open.
     */
    public final boolean hasOnDemandTable() {
        Cursor cursor = null;
        boolean success = false;
        try {
            openDatabase();
            if (database != null && database.isOpen()) {
                cursor = database.rawQuery(
                        "SELECT name FROM sqlite_master WHERE type='table' AND name=?",
                        new String[] { "ON_DEMAND_SESSIONS" }
                );
                if (cursor != null && cursor.getCount() > 0) {
                    success = true;
                }
            }
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return success;
    }

    /**
     * Returns null for a null or empty key, a missing row, an unrecognised type or any error. A
     * null stored type makes toUpperCase throw, and the outer catch logs it. The stored text is
     * upper-cased first, so "crash" maps to CRASH.
     */
    public final synchronized SessionType getSessionType(String sessionKey) {
        SessionType sessionType = null;
        Cursor cursor = null;

        if (sessionKey == null || sessionKey.isEmpty()) {
            return null;
        }

        try {
            openDatabase();
            if (database == null || !database.isOpen()) {
                return null;
            }

            String query = "SELECT ON_DEMAND_SESSION_TYPE FROM ON_DEMAND_SESSIONS WHERE EVENT_SESSION_KEY = ?";

            cursor = database.rawQuery(query, new String[]{sessionKey});

            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex("ON_DEMAND_SESSION_TYPE");

                if (columnIndex != -1) {
                    String type = cursor.getString(columnIndex);
                    try {
                        sessionType = SessionType.valueOf(type.toUpperCase());
                    } catch (IllegalArgumentException e) {
                        Log.e("DatabaseHelper", "Invalid session type: " + type, e);
                    }
                } else {
                    Log.e("DatabaseHelper", "Column ON_DEMAND_SESSION_TYPE does not exist in the table.");
                }
            }
        } catch (Exception e) {
            Log.e("DatabaseHelper", "Error retrieving session type", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return sessionType;
    }

    /**
     * Reuses an open connection, otherwise asks the helper for a writable one. Failures, including
     * Errors, are only printed, so database can still be null afterwards. Callers that then use it
     * throw into their own catch blocks.
     */
    public final synchronized void openDatabase() {
        try {
            if (database != null && database.isOpen()) {
                return;
            }

            database = helper.getWritableDatabase();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when at least one row has the key. False for a null key or any error. The database
     * is closed at the end even if a caller had opened it.
     */
    public final synchronized boolean sessionExists(String sessionKey) {
        if (sessionKey == null) {
            return false;
        }
        Cursor cursor = null;
        boolean exists = false;
        try {
            openDatabase();
            cursor = database.rawQuery("SELECT * FROM ON_DEMAND_SESSIONS WHERE EVENT_SESSION_KEY = ?", new String[]{sessionKey});
            if (cursor != null && cursor.getCount() > 0) {
                exists = true;
            }
        } catch (SQLiteException e) {
            e.getMessage();
        } catch (Exception e) {
            e.getMessage();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ignored) {
                }
            }
            closeDatabase();
        }
        return exists;
    }

    /**
     * Scans the TordaZa folder for .zip files and adds each as an upload entry when its session
     * row has status 0 or 5. The key is rebuilt as folder path plus file name without ".zip":
     * "abc.zip" gives "<files>/TordaZa/abc", the form stored in EVENT_SESSION_KEY. Returns null
     * when nothing qualifies, and closes the database at the end.
     */
    public final VideoUploadMetadata createUploadRequest(Context context) {
        String framesSessionKey = context.getFilesDir().getAbsolutePath()
                + File.separator + "TordaZa";
        if (framesSessionKey == null) {
            return null;
        }

        ArrayList<UploadFile> videoUploadRequests = new ArrayList<>();

        File sessionFoldersFile = new File(framesSessionKey);
        if (sessionFoldersFile.exists() && sessionFoldersFile.isDirectory()) {
            int sessionsToBeUploaded = sessionFoldersFile.listFiles() == null ? 0 : sessionFoldersFile.listFiles().length;
        }

        File[] sessionFiles = sessionFoldersFile.listFiles();
        try {
            openDatabase();
            // listFiles returns null for a missing folder or an I/O error, and that case is
            // treated as an empty folder.
            for (File sessionFile : sessionFiles == null ? new File[0] : sessionFiles) {
                if (sessionFile == null || !sessionFile.exists()) {
                    continue;
                }
                if (sessionFile.isFile()) {
                    if(!sessionFile.getName().endsWith(".zip")) {
                        continue;
                    }
                    String sessionKey = sessionFile.getName().replace(".zip","");
                    String sessionKeyNew = framesSessionKey + File.separator + sessionKey;
                    // A zip with no session row gets -1 and is skipped, so only files with a
                    // recorded status of 0 or 5 are queued.
                    if (getSessionStatus(sessionKeyNew) == 0 || getSessionStatus(sessionKeyNew) == 5) {
                        videoUploadRequests.add(new UploadFile(sessionFile.getPath(), RecordingFileType.USER_SCREEN_SHOTS));
                    }
                    com.tordaza.external.volley.FileUtils.isReadableFile(sessionFile);
                }
            }
        } catch (SQLException e) {
            e.getMessage();
        } finally {
            closeDatabase();
        }

        if (videoUploadRequests.isEmpty()) {
            return null;
        }
        return new VideoUploadMetadata(videoUploadRequests);
    }

    /**
     * Discards the oldest status-0 sessions until their FILE_SIZE total is within maxStorageBytes.
     * The overshoot is computed once, and rows are taken in DATE_ADDED order until their running
     * sum reaches it. Example: a total of 120 with a limit of 100 means 20 must go; sizes 8, 10
     * and 5 sum to 8, 18, then 23, so all three are discarded.
     */
    public final void enforceStorageLimit(double maxStorageBytes) {
        try {
            openDatabase();
            String SUM_SIZE_QUERY = "SELECT SUM(FILE_SIZE) FROM ON_DEMAND_SESSIONS WHERE IS_SESSION_STATUS = 0";
            // SUM over no rows is SQL NULL, which comes back as a null string and is treated as 0.
            String result = database.compileStatement(SUM_SIZE_QUERY).simpleQueryForString();

            double totalSize = (result != null && !result.isEmpty()) ? Double.parseDouble(result) : 0.0;

            if (totalSize > maxStorageBytes) {
                double bytesToDelete = totalSize - maxStorageBytes;

                Cursor cursor = database.rawQuery(
                        "SELECT EVENT_SESSION_KEY, FILE_SIZE, DATE_ADDED FROM ON_DEMAND_SESSIONS WHERE IS_SESSION_STATUS = 0 ORDER BY DATE_ADDED ASC",
                        null
                );

                ArrayList<String> sessionsToDelete = new ArrayList<>();
                double deletedSize = 0;

                while (cursor.moveToNext()) {
                    String key = cursor.getString(cursor.getColumnIndexOrThrow("EVENT_SESSION_KEY"));
                    double size = cursor.getDouble(cursor.getColumnIndexOrThrow("FILE_SIZE"));

                    sessionsToDelete.add(key);
                    deletedSize += size;

                    // The break comes after the add, so the session that crosses the target is
                    // included in the discard list.
                    if (deletedSize >= bytesToDelete) break;
                }
                // The cursor is closed before discardSessions because that call ends by closing
                // the database.
                cursor.close();

                if (!sessionsToDelete.isEmpty()) {
                    discardSessions(sessionsToDelete, "Exceeded storage limit");
                    sessionsToDelete.toString();
                }
            }
        } catch (SQLException e) {
            e.getMessage();
        } finally {
            closeDatabase();
        }
    }

    /**
     * Discards status-0 sessions whose DATE_ADDED is older than maxStoreDays. DATE_ADDED is
     * compared with System.currentTimeMillis, so it is read as milliseconds; 7 days moves the
     * cut-off back 604,800,000 ms. Rows with DATE_ADDED of 0 or less are left alone.
     */
    public final void discardExpiredSessions(int maxStoreDays) {
        long expiryTime = System.currentTimeMillis() - (maxStoreDays * 24 * 60 * 60 * 1000L);
        String fetchQuery = "SELECT EVENT_SESSION_KEY, ON_DEMAND_SESSION_TYPE, FILE_SIZE, DATE_ADDED FROM ON_DEMAND_SESSIONS"
                + " WHERE DATE_ADDED < ? AND DATE_ADDED > 0 AND IS_SESSION_STATUS = 0";

        try {
            openDatabase();
            discardSessionsByQuery(fetchQuery, "Session expired", new String[]{String.valueOf(expiryTime)});
        } catch (SQLException e) {
            e.getMessage();
        } finally {
            closeDatabase();
        }
    }

    /**
     * Copies user identifier, file size and date onto an existing row only. When no row has the
     * key, nothing is written and no row is created.
     */
    public final synchronized void updateSessionInfo(OnDemandSession sessionItem, String sessionKey) {
        try {
            openDatabase();
            database.beginTransaction();
            Cursor cursor = null;

            cursor = database.rawQuery(
                    "SELECT * FROM ON_DEMAND_SESSIONS WHERE EVENT_SESSION_KEY=?",
                    new String[]{sessionKey}
            );
            ContentValues contentValues = new ContentValues();

            if (cursor.moveToFirst()) {
                contentValues.put("USER_IDENTIFIER", sessionItem.userIdentifier);
                contentValues.put("FILE_SIZE", sessionItem.fileSize);
                contentValues.put("DATE_ADDED", sessionItem.dateAdded);
                database.update("ON_DEMAND_SESSIONS", contentValues, "EVENT_SESSION_KEY=?", new String[]{sessionKey});
            }
            cursor.close();
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
        } finally {
            database.endTransaction();
            closeDatabase();
        }
    }

    /**
     * Stores one event as JSON under this instance's sessionId with flag 0, the value
     * getEventsForSession filters on. Errors are printed and dropped. If setTransactionSuccessful
     * was not reached, endActiveTransaction rolls the insert back.
     */
    public final synchronized void insertEvent(RecordedEvent event) {
        try {
            openDatabase();
            database.beginTransaction();
            ContentValues contentValues = new ContentValues();
            contentValues.put("EVENT_SESSION_KEY", sessionId);
            String jsonString = gson.toJson(event, RecordedEvent.class);
            contentValues.put("EVENT_JSON", jsonString);
            contentValues.put("IS_RESPONSE_TIME_EVENT", 0);
            database.insert("EVENT", null, contentValues);
            database.setTransactionSuccessful();
        } catch (Exception | Error e) {
            e.printStackTrace();
        } finally {
            endActiveTransaction();
            closeDatabase();
        }
    }

    /**
     * Writes to the same table with the same key as insertEvent, but with flag 1, which keeps
     * these rows out of getEventsForSession.
     */
    public final synchronized void insertResponseTimeEvent(ApiResponse responseTimeEvent) {
        try {
            openDatabase();
            database.beginTransaction();
            ContentValues contentValues = new ContentValues();
            contentValues.put("EVENT_SESSION_KEY", sessionId);

            String jsonString = gson.toJson(responseTimeEvent, ApiResponse.class);
            contentValues.put("EVENT_JSON", jsonString);
            contentValues.put("IS_RESPONSE_TIME_EVENT", 1);

            database.insert("EVENT", null, contentValues);
            database.setTransactionSuccessful();
        } catch (Exception | Error e) {
            e.printStackTrace();
        } finally {
            endActiveTransaction();
            closeDatabase();
        }
    }

    /**
     * Derives file paths from the key and its stored type. The key is itself a path prefix, so key
     * plus ".zip" is the session archive. Crash and ANR sessions also have a log named from the
     * key's last path segment. With no row the type is null, the switch throws
     * NullPointerException, the catch absorbs it, and no file is removed.
     */
    public final void deleteSessionFiles(String sessionKey) {
        try {
            String filePath = null;

            SessionType sessionType = getSessionType(sessionKey);

            switch (sessionType) {
                case NORMAL:
                    filePath = sessionKey + ".zip";
                    deleteFileIfExists(filePath);
                    break;

                case CRASH:
                    filePath = sessionKey + ".zip";
                    deleteFileIfExists(filePath);

                    // Example: key "<files>/TordaZa/abc_cr" gives "<files>/TordaZa/Crash
                    // Logs/abc.log". uploadPendingSessions maps log names back to keys the
                    // opposite way.
                    filePath = AppContext.context.getFilesDir().getAbsolutePath() +
                            File.separator + "TordaZa" +
                            File.separator + "Crash Logs" +
                            "/" + sessionKey.split("/")[sessionKey.split("/").length - 1].replace("_cr", "") + ".log";
                    deleteFileIfExists(filePath);
                    break;

                case ANR:
                    filePath = sessionKey + ".zip";
                    deleteFileIfExists(filePath);

                    // Example: key "<files>/TordaZa/xyz_ar" gives "<files>/TordaZa/Anr
                    // Logs/xyz_A.log", the suffix uploadPendingSessions filters ANR logs on.
                    filePath = AppContext.context.getFilesDir().getAbsolutePath() +
                            File.separator + "TordaZa" +
                            File.separator + "Anr Logs" +
                            "/" + sessionKey.split("/")[sessionKey.split("/").length - 1].replace("_ar", "_A") + ".log";
                    deleteFileIfExists(filePath);
                    break;

                default:
                    LogUtils.logger.log(Level.WARNING, "Unknown session type: " + sessionType);
                    break;
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Sets the status on every row with the key. A key with no row changes nothing and raises no
     * error.
     */
    public final synchronized void updateSessionStatus(String sessionKey, int status) {
        ContentValues values = new ContentValues();
        values.put("IS_SESSION_STATUS", status);
        try {
            openDatabase();
            database.update("ON_DEMAND_SESSIONS", values, "EVENT_SESSION_KEY=?", new String[]{sessionKey});
        } catch (SQLException e) {
            e.getMessage();
        } catch (Exception e) {
            e.getMessage();
        } finally {
            closeDatabase();
        }
    }

    /**
     * Writes to the separate EVENTS_JSON table, not to ON_DEMAND_SESSIONS; getEventsJsonString
     * reads it back. No lookup is done first, and no transaction is used.
     */
    public final synchronized void insertEventsJson(String eventsJsonString, String sessionKey) {
        try {
            openDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("EVENTS_JSON_SESSION_KEY", sessionKey);
            contentValues.put("EVENTS_JSON_STRING", eventsJsonString);
            database.insert("EVENTS_JSON", null, contentValues);
        } catch (Exception | Error e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
    }

    /**
     * Discards every key returned by a query that has an EVENT_SESSION_KEY column. It does not
     * open the database itself, so discardExpiredSessions and trimExcessSessions open it first.
     * Keys are collected and the cursor closed before discardSessions runs, because that call
     * closes the database.
     */
    public final void discardSessionsByQuery(String fetchQuery, String discardReason, String[] queryArgs) {
        ArrayList<String> sessionsToDiscard = new ArrayList<>();
        Cursor cursor = null;

        try {
            cursor = database.rawQuery(fetchQuery, queryArgs);
            while (cursor.moveToNext()) {
                String sessionKey = cursor.getString(cursor.getColumnIndexOrThrow("EVENT_SESSION_KEY"));
                sessionsToDiscard.add(sessionKey);
            }
        } catch (SQLException e) {
            e.getMessage();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        if (!sessionsToDiscard.isEmpty()) {
            discardSessions(sessionsToDiscard, discardReason);
        }
    }

    /**
     * Sets status 4 and the reason on all listed keys in one UPDATE with an IN list;
     * getDiscardedSessions reads status 4 back. For keys [a, b] the SQL ends "IN (?,?)" and the
     * args are [reason, a, b], with the reason first to match the first placeholder.
     */
    public final synchronized void markSessionsDiscarded(ArrayList<String> sessionKeys, String reason) {
        // An empty list returns early, since it would produce "IN ()", which SQLite does not
        // accept.
        if (sessionKeys.isEmpty()) return;

        String updateQuery = "UPDATE ON_DEMAND_SESSIONS SET IS_SESSION_STATUS = 4, DISCARD_REASON = ? WHERE EVENT_SESSION_KEY IN ("
                + generatePlaceholders(sessionKeys.size()) + ")";

        Object[] args = new Object[sessionKeys.size() + 1];
        args[0] = reason;
        System.arraycopy(sessionKeys.toArray(), 0, args, 1, sessionKeys.size());

        try {
            openDatabase();
            database.beginTransaction();
            database.execSQL(updateQuery, args);
            database.setTransactionSuccessful();
        } catch (SQLException e) {
            e.getMessage();
            e.printStackTrace();
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
        } finally {
            // The inner finally still closes the database if endTransaction throws.
            try {
                database.endTransaction();
            } finally {
                closeDatabase();
            }
        }
    }

    /**
     * Builds count comma-separated question marks: 3 gives "?,?,?", five characters, which matches
     * the 2n-1 starting capacity. Counts below 1 give an empty string.
     */
    private String generatePlaceholders(int count) {
        if (count < 1) {
            return "";
        }
        StringBuilder placeholders = new StringBuilder(count * 2 - 1);
        placeholders.append("?");
        for (int i = 1; i < count; i++) {
            placeholders.append(",?");
        }
        return placeholders.toString();
    }

    /**
     * True when any keyed row has a null or zero FILE_SIZE. Returns false on no match or on an
     * error, which is logged at SEVERE.
     */
    public final synchronized boolean hasInvalidFileSizes() {
        boolean hasInvalidFileSessions = false;
        Cursor cursor = null;

        try {
            openDatabase();

            LogUtils.logger.log(Level.INFO,
                    "DatabaseHelper: Are there sessions with null or zero file size?");

            String[] columns = { "EVENT_SESSION_KEY", "FILE_SIZE" };
            String selection = "EVENT_SESSION_KEY IS NOT NULL AND (FILE_SIZE IS NULL OR FILE_SIZE=0)";
            LogUtils.logger.log(Level.INFO,
                    "DatabaseHelper: Query: " + selection);

            cursor = database.query(
                    "ON_DEMAND_SESSIONS",
                    columns,
                    selection,
                    null,
                    null,
                    null,
                    null
            );

            if (cursor != null && cursor.moveToFirst()) {
                hasInvalidFileSessions = true;
                LogUtils.logger.log(Level.INFO,
                        "DatabaseHelper: Found sessions with null or zero file size");

                do {
                    String sessionKey = cursor.getString(
                            cursor.getColumnIndexOrThrow("EVENT_SESSION_KEY")
                    );

                } while (cursor.moveToNext());
            }

        } catch (SQLiteException e) {
            LogUtils.logger.log(Level.SEVERE,
                    "SQL error during file size check: " + e.getMessage());
        } catch (Exception e) {
            LogUtils.logger.log(Level.SEVERE,
                    "Unexpected error during file size check: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase();
        }

        return hasInvalidFileSessions;
    }

    /**
     * Removes the rows whose status is 3. Session files and EVENT rows are not touched here.
     */
    public final void deleteUploadedSessions() {
        try {
            openDatabase();

            String[] whereArgs = new String[] {
                    String.valueOf(3)
            };

            database.delete(
                    "ON_DEMAND_SESSIONS",
                    "IS_SESSION_STATUS = ?",
                    whereArgs
            );

        } catch (SQLException e) {
            e.getMessage();
        } finally {
            closeDatabase();
        }
    }

    /**
     * Keeps at most maxAllowed status-0 sessions by discarding the oldest by DATE_ADDED. Example:
     * with 12 pending and a limit of 10, the fetch query is bound with LIMIT 2, and those two
     * oldest keys go to discardSessionsByQuery. At or below the limit, nothing is discarded.
     */
    public final void trimExcessSessions(int maxAllowed) {
        String countQuery = "SELECT COUNT(*) FROM ON_DEMAND_SESSIONS WHERE IS_SESSION_STATUS = 0";
        String fetchQuery = "SELECT EVENT_SESSION_KEY, FILE_SIZE, DATE_ADDED, ON_DEMAND_SESSION_TYPE FROM ON_DEMAND_SESSIONS"
                + " WHERE IS_SESSION_STATUS = 0  ORDER BY DATE_ADDED ASC  LIMIT ?";

        try {
            openDatabase();
            long pendingCount = database.compileStatement(countQuery).simpleQueryForLong();
            if (pendingCount > maxAllowed) {
                long visitsToRemove = pendingCount - maxAllowed;
                discardSessionsByQuery(fetchQuery, "Exceeded max visits", new String[]{String.valueOf(visitsToRemove)});
            }
        } catch (SQLException e) {
            e.getMessage();
        } finally {
            closeDatabase();
        }
    }

    /**
     * Collects zip, crash-log and ANR-log files for sessions at status 0 or 5, and hands each
     * group to UEUploadService when UploadPolicy allows uploads. The session rows only decide
     * whether any work exists and which log folders to scan. The files are found on disk and
     * checked one by one through getSessionStatus.
     */
    public final void uploadPendingSessions(Context context) {
        LogUtils.logger.log(Level.INFO, "Creating on-demand upload request");
        ArrayList<UploadFile> videoUploadRequests = new ArrayList<>();
        boolean createVideoUploadRequest = true;
        Cursor cursor = null;
        int createCrashUpload = 0;
        int createAnrUpload = 0;

        try {
            openDatabase();
            if (database != null && database.isOpen()) {
                cursor = database.rawQuery(
                        "SELECT EVENT_SESSION_KEY, ON_DEMAND_SESSION_TYPE, IS_SESSION_STATUS FROM ON_DEMAND_SESSIONS"
                                + " WHERE IS_SESSION_STATUS = 0 OR IS_SESSION_STATUS = 5",
                        null
                );

                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String sessionType = cursor.getString(
                                cursor.getColumnIndexOrThrow("ON_DEMAND_SESSION_TYPE")
                        );

                        // The zip scan covers every session at once, so it runs only for the first
                        // matching row. With no matching rows, no video upload is made.
                        if (createVideoUploadRequest) {
                            VideoUploadMetadata request = createUploadRequest(context);
                            if (request != null && request.uploadFiles != null) {
                                videoUploadRequests.addAll(request.uploadFiles);
                            }
                            createVideoUploadRequest = false;
                        }

                        // Each flag becomes 1 once any pending row has that type. The folder scans
                        // below do the per-file work.
                        if (sessionType.equals(SessionType.CRASH.name()) && createCrashUpload == 0) {
                            createCrashUpload = 1;
                        } else if (sessionType.equals(SessionType.ANR.name()) && createAnrUpload == 0) {
                            createAnrUpload = 1;
                        }
                    }
                }
            }
        } catch (SQLException e) {
            e.getMessage();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase();
        }

        if (createCrashUpload != 0) {
            String logsDirectory = context.getFilesDir().getAbsolutePath()
                    + File.separator + "TordaZa"
                    + File.separator + "Crash Logs";
            UploadMetadata crashUploadRequest = null;
            if (logsDirectory != null) {
                ArrayList<UploadFile> crashLogUploadRequests = new ArrayList<>();
                File logsFolder = new File(logsDirectory);

                if (logsFolder.exists() && logsFolder.isDirectory() && logsFolder.listFiles() != null && logsFolder.listFiles().length != 0) {
                    try {
                        openDatabase();
                        for (File logFile : logsFolder.listFiles()) {
                            if (logFile == null || !logFile.exists()) {
                                continue;
                            }
                            if (logFile.isFile()) {
                                if(!logFile.getName().endsWith(".log")) {
                                    continue;
                                }
                                // Reverses the naming used by deleteSessionFiles: "abc.log"
                                // becomes "<files>/TordaZa/abc_cr". A log is sent only if that
                                // crash session row is at 0 or 5.
                                String sessionKey = logFile.getName().replace(".log", "");
                                sessionKey = context.getFilesDir().getAbsolutePath() + File.separator + "TordaZa" + File.separator + sessionKey + "_cr";
                                if (getSessionStatus(sessionKey) == 0 || getSessionStatus(sessionKey) == 5) {
                                    crashLogUploadRequests.add(new UploadFile(logFile.getPath(), RecordingFileType.CRASH_LOG));
                                }
                                com.tordaza.external.volley.FileUtils.isReadableFile(logFile);
                            }
                        }
                    } catch (SQLException e) {
                        e.getMessage();
                    } finally {
                        closeDatabase();
                    }
                    if (!crashLogUploadRequests.isEmpty()) {
                        crashUploadRequest = new UploadMetadata(crashLogUploadRequests);
                    }
                }
            }
            UploadPolicy.getInstance().getClass();
            // crashUploadRequest is still null here when the folder is empty or no log qualified,
            // and it is passed on as null.
            if (UploadPolicy.isUploadAllowed()) {
                UEUploadService.uploadCrashLogs(context, crashUploadRequest);
            }
        }

        if (createAnrUpload != 0) {
            String logsDirectory = context.getFilesDir().getAbsolutePath()
                    + File.separator + "TordaZa"
                    + File.separator + "Anr Logs";
            UploadMetadata anrUploadRequest = null;

            if (logsDirectory != null) {
                ArrayList<UploadFile> anrLogUploadRequests = new ArrayList<>();
                File logsFolder = new File(logsDirectory);

                if (logsFolder.exists() && logsFolder.isDirectory() && logsFolder.listFiles() != null && logsFolder.listFiles().length != 0) {
                    try {
                        openDatabase();
                        for (File logFile : logsFolder.listFiles()) {
                            if (logFile == null || !logFile.exists()) {
                                continue;
                            }
                            if (logFile.isFile()) {
                                if(!logFile.getName().endsWith("_A.log")) {
                                    continue;
                                }
                                // "xyz_A.log" becomes "<files>/TordaZa/xyz_ar", the ANR key form.
                                String sessionKey = logFile.getName().replace("_A.log", "");
                                sessionKey = context.getFilesDir().getAbsolutePath() + File.separator + "TordaZa" + File.separator + sessionKey + "_ar";
                                if (getSessionStatus(sessionKey) == 0 || getSessionStatus(sessionKey) == 5) {
                                    anrLogUploadRequests.add(new UploadFile(logFile.getPath(), RecordingFileType.ANR_LOG));
                                }
                                com.tordaza.external.volley.FileUtils.isReadableFile(logFile);
                            }
                        }
                    } catch (SQLException e) {
                        e.getMessage();
                    } finally {
                        closeDatabase();
                    }
                    if (!anrLogUploadRequests.isEmpty()) {
                        anrUploadRequest = new UploadMetadata(anrLogUploadRequests);
                    }
                }
            }
            UploadPolicy.getInstance().getClass();
            if (UploadPolicy.isUploadAllowed()) {
                UEUploadService.uploadAnrLogs(context, anrUploadRequest);
            }
        }

        // The video upload is sent last, and only when at least one zip qualified.
        if (!videoUploadRequests.isEmpty()) {
            VideoUploadMetadata videoUploadRequestAll = new VideoUploadMetadata(videoUploadRequests);
            UploadPolicy.getInstance().getClass();
            if (UploadPolicy.isUploadAllowed()) {
                UEUploadService.uploadVideos(AppContext.context, videoUploadRequestAll, false);
            }
        }
    }

    /**
     * Deletes the session's EVENT rows inside a transaction, and logs success or the stack trace
     * through EventLogger.
     */
    public final synchronized void deleteEventsForSession(String sessionKey) {
        try {
            openDatabase();
            database.beginTransaction();
            database.delete(
                    "EVENT",
                    "EVENT_SESSION_KEY=?",
                    new String[]{sessionKey}
            );
            database.setTransactionSuccessful();
            EventLogger.getInstance().log(LogLevel.INFO, DiagnosticsUtil.getInstance().createLogSnapshot(OnDemandSessionStore.class.getSimpleName(), "deleteUploadedEventsJson: successful"));
        } catch (Exception e) {
            EventLogger.getInstance().log(LogLevel.ERROR, DiagnosticsUtil.getInstance().createLogSnapshot(OnDemandSessionStore.class.getSimpleName(), DiagnosticsUtil.getInstance().getStackTraceString(e)));
            e.printStackTrace();
        } finally {
            endActiveTransaction();
            closeDatabase();
        }
    }

    /**
     * Updates the type on an existing row, or inserts a new row with the key and type at status 0.
     */
    public final synchronized void setSessionType(String sessionKey, String sessionType) {
        Cursor cursor;

        try {
            openDatabase();
            database.beginTransaction();
            cursor = database.rawQuery("SELECT * FROM ON_DEMAND_SESSIONS WHERE EVENT_SESSION_KEY=?", new String[]{sessionKey});
            ContentValues contentValues = new ContentValues();
            contentValues.put("ON_DEMAND_SESSION_TYPE", sessionType);
            if (cursor.moveToFirst()) {
                database.update("ON_DEMAND_SESSIONS", contentValues, "EVENT_SESSION_KEY=?", new String[]{sessionKey});
            } else {
                contentValues.put("EVENT_SESSION_KEY", sessionKey);
                contentValues.put("IS_SESSION_STATUS", 0);
                if (!sessionType.equals(SessionType.NORMAL.name())){
                    contentValues.put("ON_DEMAND_SESSION_TYPE", sessionType);
                }
                database.insert("ON_DEMAND_SESSIONS", null, contentValues);
            }
            cursor.close();
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.getMessage();
        } finally {
            database.endTransaction();
            closeDatabase();
        }
    }

    /**
     * For each key, removes the files and then the EVENT rows; only afterwards are all keys marked
     * status 4 with the reason in one update. The inner calls close the database between steps and
     * later ones reopen it. A failure on one key's files is absorbed inside deleteSessionFiles,
     * and the loop continues.
     */
    public final void discardSessions(ArrayList<String> sessionKeys, String reason) {
        Objects.toString(sessionKeys);
        try {
            openDatabase();

            for (String sessionKey : sessionKeys) {
                deleteSessionFiles(sessionKey);
                deleteEventsForSession(sessionKey);
            }
            markSessionsDiscarded(sessionKeys, reason);
        } catch (Exception e) {
            e.getMessage();
        } finally {
            closeDatabase();
        }
    }

    /**
     * Closes through the helper and clears the field, so the next openDatabase gets a new
     * connection. Does nothing when already closed or never opened.
     */
    public final synchronized void closeDatabase() {
        if (database != null && database.isOpen()) {
            helper.close();
            database = null;
        }
    }

    /**
     * Inserts or updates the session row with the JSON and status 0. On update, a null JSON leaves
     * the stored string unchanged, but the status is reset to 0 either way, which returns a row at
     * another status to the pending set.
     */
    public final synchronized void upsertEventsJson(String eventsJsonString, String sessionKey) {
        try {
            openDatabase();
            database.beginTransaction();
            Cursor cursor = database.rawQuery("SELECT * FROM ON_DEMAND_SESSIONS WHERE EVENT_SESSION_KEY=?", new String[]{sessionKey});
            ContentValues contentValues = new ContentValues();
            contentValues.put("EVENT_SESSION_KEY", sessionKey);
            contentValues.put("IS_SESSION_STATUS", 0);
            if (eventsJsonString != null) {
                contentValues.put("EVENTS_JSON_STRING", eventsJsonString);
            }

            if (cursor.moveToFirst()) {
                database.update("ON_DEMAND_SESSIONS", contentValues, "EVENT_SESSION_KEY=?", new String[]{sessionKey});
            } else {
                database.insert("ON_DEMAND_SESSIONS", null, contentValues);
            }
            cursor.close();
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
        } finally {
            database.endTransaction();
            closeDatabase();
        }
    }

    /**
     * Reads the first EVENTS_JSON row for the key, the table insertEventsJson fills;
     * getSessionEventsJson reads the ON_DEMAND_SESSIONS column instead. Returns null when no row
     * exists or on error. Logs the full string, then its length.
     */
    public final synchronized String getEventsJsonString(String sessionKey) {
        Cursor cursor;

        String eventsJsonString = null;
        try {
            openDatabase();
            String[] columns = {"EVENTS_JSON_STRING"};
            String whereClause = "EVENTS_JSON_SESSION_KEY=? ";
            String[] whereArgs = {sessionKey};
            cursor = database.query("EVENTS_JSON", columns, whereClause, whereArgs, null, null, null);
            if (cursor !=  null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex("EVENTS_JSON_STRING");
                if (columnIndex != -1) {
                    eventsJsonString = cursor.getString(columnIndex);
                    EventLogger.getInstance().log(LogLevel.INFO, DiagnosticsUtil.getInstance().createLogSnapshot(OnDemandSessionStore.class.getSimpleName(), "eventsJsonString: " + eventsJsonString));
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            EventLogger.getInstance().log(LogLevel.ERROR, DiagnosticsUtil.getInstance().createLogSnapshot(OnDemandSessionStore.class.getSimpleName(), DiagnosticsUtil.getInstance().getStackTraceString(e)));
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
        EventLogger.getInstance().log(LogLevel.INFO, DiagnosticsUtil.getInstance().createLogSnapshot(OnDemandSessionStore.class.getSimpleName(), "EventsJsonString:  Size: " + (eventsJsonString != null ? eventsJsonString.length() : 0)));
        return eventsJsonString;
    }

    /**
     * Ends a transaction only if one is active, so it can run in finally even when
     * beginTransaction never ran. Without a prior setTransactionSuccessful, ending it rolls the
     * work back.
     */
    public final void endActiveTransaction() {
        if (database != null && database.inTransaction()) {
            try {
                database.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads EVENTS_JSON_STRING from the session row that upsertEventsJson writes. Returns null for
     * a null key, no row or any error. The database is opened only if needed but is closed
     * afterwards.
     */
    public final synchronized String getSessionEventsJson(String sessionKey) {
        String eventsJson = null;
        Cursor cursor = null;

        if (sessionKey == null) {
            return null;
        }

        try {
            if (database == null || !database.isOpen()) {
                openDatabase();
            }

            String avcolumn = "EVENTS_JSON_STRING";
            String selection = "EVENT_SESSION_KEY=?";
            String[] selectionArgs = {sessionKey};

            cursor = database.query(
                    "ON_DEMAND_SESSIONS",
                    new String[]{avcolumn},
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null
            );

            if (cursor != null && cursor.moveToFirst()) {
                eventsJson = cursor.getString(
                        cursor.getColumnIndexOrThrow(avcolumn)
                );
            }
        } catch (SQLiteException e) {
            e.getMessage();
        } catch (Exception e) {
            e.getMessage();
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            if (database != null && database.isOpen()) {
                closeDatabase();
            }
        }

        return eventsJson;
    }

    /**
     * Lists status-0 rows as OnDemandSession items with no discard reason. The first field is
     * filled from USER_IDENTIFIER, not EVENT_SESSION_KEY. Returns an empty list, never null, when
     * there are no rows or an error occurs.
     */
    public final synchronized ArrayList<OnDemandSession> getPendingSessions() {
        ArrayList<OnDemandSession> pendingSessions = new ArrayList<>();
        Cursor cursor = null;

        try {
            openDatabase();

            String[] columns = {
                    "USER_IDENTIFIER",
                    "FILE_SIZE",
                    "DATE_ADDED"
            };

            String selection = "IS_SESSION_STATUS=?";
            String[] selectionArgs = {String.valueOf(0)};

            cursor = database.query(
                    "ON_DEMAND_SESSIONS",
                    columns,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null
            );

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String sessionKey = cursor.getString(
                            cursor.getColumnIndexOrThrow("USER_IDENTIFIER")
                    );
                    long fileSize = cursor.getLong(
                            cursor.getColumnIndexOrThrow("FILE_SIZE")
                    );
                    long dateAdded = cursor.getLong(
                            cursor.getColumnIndexOrThrow("DATE_ADDED")
                    );

                    OnDemandSession sessionItem = new OnDemandSession(
                            sessionKey,
                            fileSize,
                            dateAdded,
                            null
                    );
                    pendingSessions.add(sessionItem);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.toString();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase();
        }
        return pendingSessions;
    }

    /**
     * Works like getPendingSessions but for status 4, and carries the DISCARD_REASON set by
     * markSessionsDiscarded.
     */
    public final synchronized ArrayList<OnDemandSession> getDiscardedSessions() {
        ArrayList<OnDemandSession> discardedSessions = new ArrayList<>();
        Cursor cursor = null;

        try {
            openDatabase();

            String[] columns = {
                    "USER_IDENTIFIER",
                    "FILE_SIZE",
                    "DATE_ADDED",
                    "DISCARD_REASON"
            };

            String selection = "IS_SESSION_STATUS=?";
            String[] selectionArgs = {String.valueOf(4)};

            cursor = database.query(
                    "ON_DEMAND_SESSIONS",
                    columns,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null
            );

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String sessionKey = cursor.getString(
                            cursor.getColumnIndexOrThrow("USER_IDENTIFIER")
                    );
                    long fileSize = cursor.getLong(
                            cursor.getColumnIndexOrThrow("FILE_SIZE")
                    );
                    long dateAdded = cursor.getLong(
                            cursor.getColumnIndexOrThrow("DATE_ADDED")
                    );
                    String discardReason = cursor.getString(
                            cursor.getColumnIndexOrThrow("DISCARD_REASON")
                    );

                    OnDemandSession sessionItem = new OnDemandSession(
                            sessionKey,
                            fileSize,
                            dateAdded,
                            discardReason
                    );
                    discardedSessions.add(sessionItem);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.toString();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase();
        }
        return discardedSessions;
    }

}
