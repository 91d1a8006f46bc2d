/* Stand-in for the DBFlow 4 library (com.raizlabs.android.dbflow, not served by any registry): a small working replacement on android.database.sqlite, written from this app's callers. */
package com.raizlabs.android.dbflow.sql.language;

/** One term of an ORDER BY clause. */
public class OrderBy {
    private final String column;
    private final boolean ascending;

    public OrderBy(String column, boolean ascending) {
        this.column = column;
        this.ascending = ascending;
    }

    @Override
    public String toString() {
        return column + (ascending ? " ASC" : " DESC");
    }
}
