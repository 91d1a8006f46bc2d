/* Stand-in for the DBFlow 4 library (com.raizlabs.android.dbflow, not served by any registry): a small working replacement on android.database.sqlite, written from this app's callers. */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/** A condition of a WHERE clause. */
public interface SQLOperator {

    /** Appends the condition's SQL, with a ? for each value, and adds the values to args in order. */
    void appendConditionToQuery(StringBuilder query, List<Object> args);
}
