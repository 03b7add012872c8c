/*
 * Stores the chosen custom filter values in a local SQLite table keyed by filter type and field.
 * saveFilterDataToDb replaces one field's row or removes it, and getFilters reads back every field
 * stored for a type.
 */
package com.torritra.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torritra.reponsemodels.FilterData;

import java.util.ArrayList;
import java.util.List;

/**
 * The custom filter values picked per filter type: one row per type and field.
 */
public class FilterDB extends SQLiteOpenHelper {
    private static final String TABLE = "filters";

    private FilterDB(Context context) {
        super(context, "filters.db", null, 1);
    }

    public static FilterDB newInstance(Context context) {
        return new FilterDB(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite key keeps at most one row per filter type and field.
        db.execSQL("CREATE TABLE " + TABLE + " (filter_type TEXT, id_field TEXT, value TEXT, label TEXT, PRIMARY KEY (filter_type, id_field))");
    }

    /**
     * Nothing to migrate while the version passed to the constructor stays 1.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Keeps value for the field, or forgets the field when the filter is not active.
     */
    public void saveFilterDataToDb(String filterType, String idField, String value, String label, boolean active) {
        SQLiteDatabase db = getWritableDatabase();
        // Deleting first makes a save a replace, and a save with active false a plain removal.
        db.delete(TABLE, "filter_type = ? AND id_field = ?", new String[]{filterType, idField});
        if (active) {
            ContentValues values = new ContentValues();
            values.put("filter_type", filterType);
            values.put("id_field", idField);
            values.put("value", value);
            values.put("label", label);
            db.insert(TABLE, null, values);
        }
        // Each method opens and closes the database itself, so callers hold no handle.
        db.close();
    }

    public List<FilterData> getFilters(String filterType) {
        List<FilterData> filters = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // Only id_field and value go into each FilterData; label is stored but not part of this
        // result.
        Cursor cursor = db.query(TABLE, new String[]{"id_field", "value"}, "filter_type = ?", new String[]{filterType}, null, null, null);
        while (cursor.moveToNext()) {
            filters.add(new FilterData(cursor.getString(0), cursor.getString(1)));
        }
        // An unknown type gives an empty list.
        cursor.close();
        db.close();
        return filters;
    }
}
