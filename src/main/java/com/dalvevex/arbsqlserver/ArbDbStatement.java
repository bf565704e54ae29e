/*
 * Wraps a compiled SQLite statement: bind parameters by index starting at 1, call executeInsert
 * for the new row id (-1 when the insert fails), then close.
 */
package com.dalvevex.arbsqlserver;

import android.database.sqlite.SQLiteStatement;

/**
 * A compiled statement whose parameters are bound by index, from 1.
 */
public class ArbDbStatement {
    private final SQLiteStatement statement;

    public ArbDbStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void bindStr(int index, String value) {
        statement.bindString(index, value);
    }

    /**
     * The int is widened to a long, which is how SQLite binds integers.
     */
    public void bindInt(int index, int value) {
        statement.bindLong(index, value);
    }

    public long executeInsert() {
        return statement.executeInsert();
    }

    public void close() {
        statement.close();
    }
}
