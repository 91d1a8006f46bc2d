/* Stand-in for the DBFlow 4 library (com.raizlabs.android.dbflow, not served by any registry): a small working replacement on android.database.sqlite, written from this app's callers. */
package com.raizlabs.android.dbflow.structure.database;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/** The open database that queries and statements run on. */
public class DatabaseWrapper {
    private final SQLiteDatabase database;

    public DatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    public void execSQL(String sql) {
        database.execSQL(sql);
    }

    /** Runs a statement with its values bound as parameters (Long, Double, String or null). */
    public void execSQL(String sql, List<Object> args) {
        database.execSQL(sql, args.toArray());
    }

    public DatabaseStatement compileStatement(String sql) {
        return new DatabaseStatement(database.compileStatement(sql));
    }

    /** Runs a query with its values bound as typed parameters, not as strings. */
    public FlowCursor rawQuery(String sql, final List<Object> args) {
        return new FlowCursor(database.rawQueryWithFactory((db, driver, editTable, query) -> {
            for (int i = 0; i < args.size(); i++) {
                DatabaseUtils.bindObjectToProgram(query, i + 1, args.get(i));
            }
            return new SQLiteCursor(driver, editTable, query);
        }, sql, null, null));
    }
}
