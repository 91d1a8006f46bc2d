/* Stand-in for the DBFlow 4 library (com.raizlabs.android.dbflow, not served by any registry): a small working replacement on android.database.sqlite, written from this app's callers. */
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {

    /** Wraps a column or table name in backticks unless it already is. */
    public static String quoteIfNeeded(String name) {
        if (name != null && !name.startsWith("`")) {
            return "`" + name + "`";
        }
        return name;
    }
}
