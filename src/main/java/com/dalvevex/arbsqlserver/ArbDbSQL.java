package com.dalvevex.arbsqlserver;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dalvevex.arbstandard.ArbGlobal;
import com.dalvevex.arbstandard.ArbMessage;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * A database file of the app's database folder, over Android's SQLite.
 */
public class ArbDbSQL {
    private final Context context;
    private final String dbName;
    private final boolean isCreate;
    private SQLiteDatabase db;

    /**
     * isCreate: make the file when it does not exist yet.
     */
    public ArbDbSQL(Context context, String dbName, boolean isCreate) {
        this.context = context;
        this.dbName = dbName;
        this.isCreate = isCreate;
    }

    public boolean open() {
        try {
            if (isCreate) db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
            else db = SQLiteDatabase.openDatabase(context.getDatabasePath(dbName).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
            return true;
        } catch (Exception e) {
            ArbGlobal.addError(ArbMessage.Error006, e);
            return false;
        }
    }

    /**
     * Runs a statement; a failure is logged and gives false.
     */
    public boolean execute(String sql) {
        try {
            db.execSQL(sql);
            return true;
        } catch (Exception e) {
            ArbGlobal.addError(ArbMessage.Error007, e);
            return false;
        }
    }

    /**
     * Runs a statement and throws on failure.
     */
    public void execSQL(String sql) throws SQLException {
        db.execSQL(sql);
    }

    public ArbDbCursor rawQuery(String sql) {
        return new ArbDbCursor(db.rawQuery(sql, null));
    }

    /**
     * The rows of table that match where ("" for every row).
     */
    public int getCount(String table, String where) {
        String sql = "select count(*) as Num from " + table;
        if (!where.equals("")) sql += " where " + where;
        return getIntSQL(sql, "Num", 0);
    }

    /**
     * The column of the first row of the query, or def when there is no row or the query fails.
     */
    public int getIntSQL(String sql, String column, int def) {
        ArbDbCursor cursor = null;
        try {
            cursor = rawQuery(sql);
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) return cursor.getInt(column);
        } catch (Exception e) {
            ArbGlobal.addError(ArbMessage.Error008, e);
        } finally {
            if (cursor != null) cursor.close();
        }
        return def;
    }

    /**
     * Runs each ';'-separated statement of a raw file.
     */
    public void executeFile(int rawID) {
        try (InputStream is = context.getResources().openRawResource(rawID)) {
            for (String sql : new String(is.readAllBytes(), StandardCharsets.UTF_8).split(";")) {
                if (!sql.trim().equals("")) execute(sql);
            }
        } catch (Exception e) {
            ArbGlobal.addError(ArbMessage.Error009, e);
        }
    }

    public void transactionBegin() {
        db.beginTransaction();
    }

    /**
     * Marks the open transaction successful and ends it.
     */
    public void transactionSuccess() {
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Ends the open transaction without marking it successful, so its changes are rolled back.
     */
    public void transactionEnd() {
        db.endTransaction();
    }

    public ArbDbStatement compileStatement(String sql) {
        return new ArbDbStatement(db.compileStatement(sql));
    }

    /**
     * Writes a copy of the database's schema ("" for the main one) to file, replacing an existing
     * file when isReplace is set; gives false when nothing was written.
     */
    public boolean backupDB(File file, String schema, boolean isReplace) {
        try {
            if (isReplace && file.exists()) file.delete();
            if (schema.equals("")) schema = "main";
            db.execSQL("VACUUM " + schema + " INTO ?", new Object[]{file.getPath()});
            return true;
        } catch (Exception e) {
            ArbGlobal.addError(ArbMessage.Error010, e);
            return false;
        }
    }
}
