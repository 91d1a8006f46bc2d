/* Stand-in for the DBFlow 4 library (com.raizlabs.android.dbflow, not served by any registry): a small working replacement on android.database.sqlite, written from this app's callers. */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/** column op value; the value is bound as a parameter, a null value is written as NULL. */
public class Operator<T> implements SQLOperator {
    private final String column;
    private final String operation;
    private final T value;

    public Operator(String column, String operation, T value) {
        this.column = column;
        this.operation = operation;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        // Values are bound as ? here, where DBFlow writes them inline as escaped literals.
        query.append(column).append(operation);
        if (value == null) {
            query.append("NULL");
        } else {
            query.append('?');
            // Booleans are stored as 1 or 0.
            args.add(value instanceof Boolean ? ((Boolean) value ? 1L : 0L) : value);
        }
    }
}
