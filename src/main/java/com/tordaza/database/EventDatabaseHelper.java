/*
 * Creates and versions the local SQLite store under a fixed database name, with one table for
 * single events, one for batched event JSON and one for on-demand sessions. SQLiteOpenHelper calls
 * onCreate on first open and onUpgrade when the stored version is below 2.
 */
package com.tordaza.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class EventDatabaseHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME = "UE_DB.db";

    public EventDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets each statement pass without error when its table is already present.
        db.execSQL("CREATE TABLE IF NOT EXISTS EVENT (" +
                "EVENT_ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "EVENT_SESSION_KEY TEXT," +
                "EVENT_JSON TEXT," +
                "IS_RESPONSE_TIME_EVENT INTEGER DEFAULT 0" +
                ")");
        db.execSQL("CREATE TABLE IF NOT EXISTS EVENTS_JSON (" +
                "EVENTS_JSON_ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "EVENTS_JSON_SESSION_KEY TEXT," +
                "EVENTS_JSON_STRING TEXT" +
                ")");
        // A new row gets status 0, size 0.0, date 0 and type NORMAL unless the insert supplies
        // those values.
        db.execSQL("CREATE TABLE IF NOT EXISTS ON_DEMAND_SESSIONS (" +
                "SESSION_ON_DEMAND_ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "EVENT_SESSION_KEY TEXT," +
                "IS_SESSION_STATUS INTEGER DEFAULT 0," +
                "USER_IDENTIFIER TEXT," +
                "EVENTS_JSON_STRING TEXT," +
                "FILE_SIZE REAL DEFAULT 0.0," +
                "DATE_ADDED INTEGER DEFAULT 0," +
                "DISCARD_REASON TEXT," +
                "ON_DEMAND_SESSION_TYPE TEXT DEFAULT 'NORMAL'" +
                ")");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldversion, int newversion) {
        // Every upgrade drops all three tables and their rows before recreating them, so stored
        // events do not survive a version change.
        db.execSQL("DROP TABLE IF EXISTS EVENT");
        db.execSQL("DROP TABLE IF EXISTS EVENTS_JSON");
        db.execSQL("DROP TABLE IF EXISTS ON_DEMAND_SESSIONS");
        onCreate(db);
    }
}
