/*
 * Keeps a local SQLite table of type, id and module triples so an animation runs once per triple.
 * isAlreadyAnimated both checks and records in one call.
 */
package com.torritra.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Remembers which animations were already shown, one row per type, id and module.
 */
public class AnalyticsDB extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "analytics.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_ANIMATED = "animated";

    private AnalyticsDB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static AnalyticsDB newInstance(Context context) {
        return new AnalyticsDB(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_ANIMATED + " (type TEXT, id TEXT, module TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change wipes the records, so every animation would play again once.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ANIMATED);
        onCreate(db);
    }

    /**
     * True if this animation was shown before; the first call records it and gives false.
     */
    public boolean isAlreadyAnimated(String type, String id, String module) {
        // Writable because the same call may insert.
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT 1 FROM " + TABLE_ANIMATED + " WHERE type = ? AND id = ? AND module = ?", new String[]{type, id, module});
        // True when at least one matching row exists; the row's contents are not read.
        boolean animated = cursor.moveToFirst();
        cursor.close();
        if (!animated) {
            ContentValues values = new ContentValues();
            values.put("type", type);
            values.put("id", id);
            values.put("module", module);
            // After this, the same triple gives true on every later call.
            db.insert(TABLE_ANIMATED, null, values);
        }
        // Each call opens and closes the database, so callers hold no handle between calls.
        close();
        return animated;
    }
}
