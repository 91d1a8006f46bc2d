/* Stand-in for the DBFlow 4 library (com.raizlabs.android.dbflow, not served by any registry): a small working replacement on android.database.sqlite, written from this app's callers. */
package com.raizlabs.android.dbflow.sql;

public enum SQLiteType {
    /**
     * There is no REAL, which DBFlow's SQLiteType has.
     */
    INTEGER, TEXT, BLOB
}
