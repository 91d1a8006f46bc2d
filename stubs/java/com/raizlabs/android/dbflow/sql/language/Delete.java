/* Stand-in for the DBFlow 4 library (com.raizlabs.android.dbflow, not served by any registry): a small working replacement on android.database.sqlite, written from this app's callers. */
package com.raizlabs.android.dbflow.sql.language;

/** DELETE FROM a table, all rows or those matching a where(). */
public class Delete {

    public <T> From<T> from(Class<T> table) {
        return new From<>("DELETE", false, table);
    }
}
