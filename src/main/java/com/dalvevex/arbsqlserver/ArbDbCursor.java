/*
 * Wraps an Android Cursor so rows are read by column name, and each read resolves the name to an
 * index again. Callers move to the first row, test isAfterLast, and must close the cursor when
 * done.
 */
package com.dalvevex.arbsqlserver;

import android.database.Cursor;

/**
 * The rows of a query, read by column name.
 */
public class ArbDbCursor {
    private final Cursor cursor;

    public ArbDbCursor(Cursor cursor) {
        this.cursor = cursor;
    }

    public boolean moveToFirst() {
        return cursor.moveToFirst();
    }

    public boolean moveToNext() {
        return cursor.moveToNext();
    }

    public boolean isAfterLast() {
        return cursor.isAfterLast();
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException for an unknown name rather than
     * returning -1.
     */
    public int getInt(String column) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(column));
    }

    public String getStr(String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    public int getCountRow() {
        return cursor.getCount();
    }

    public void close() {
        cursor.close();
    }
}
