/*
 * Stores and loads page progress in one SQLite table keyed by page id. insertImageData writes id,
 * name and data, and getImageData reads them back into a new ImageData. Colors, numbers, cells and
 * gridData are not stored, so a loaded object has only those three fields set.
 */
package com.jalvevia.numbercoloring.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalvevia.numbercoloring.model.ImageData;

/**
 * Keeps each page's progress: one row per page id, holding the cells as JSON in data.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "coloring.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_IMAGE = "image_data";
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_DATA = "data";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Declaring id as INTEGER PRIMARY KEY is what lets replace() overwrite the row for a page.
        db.execSQL("CREATE TABLE " + TABLE_IMAGE + " (" + KEY_ID + " INTEGER PRIMARY KEY, "
                + KEY_NAME + " TEXT, " + KEY_DATA + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }

    // A later save of the same page id replaces the earlier row.
    public void insertImageData(ImageData imageData) {
        ContentValues values = new ContentValues();
        values.put(KEY_ID, imageData.getId());
        values.put(KEY_NAME, imageData.getName());
        values.put(KEY_DATA, imageData.getData());
        // replace() is SQLite INSERT OR REPLACE, so a second save of id 1 deletes the old id 1 row
        // and writes the new one.
        getWritableDatabase().replace(TABLE_IMAGE, null, values);
    }

    // Returns null when the page has never been saved.
    public ImageData getImageData(int id) {
        Cursor cursor = getReadableDatabase().query(TABLE_IMAGE, new String[]{KEY_ID, KEY_NAME, KEY_DATA},
                KEY_ID + "=?", new String[]{String.valueOf(id)}, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            ImageData imageData = new ImageData();
            // The indices follow the projection order (id, name, data) given to query, not the
            // table's column order.
            imageData.setId(cursor.getInt(0));
            imageData.setName(cursor.getString(1));
            imageData.setData(cursor.getString(2));
            return imageData;
        } finally {
            // Closing in finally releases the cursor on both the empty path and the found path.
            cursor.close();
        }
    }
}
