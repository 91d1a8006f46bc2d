/* Stand-in for the DBFlow 4 library (com.raizlabs.android.dbflow, not served by any registry): a small working replacement on android.database.sqlite, written from this app's callers. */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.OrderBy;

/** A typed column; builds the conditions and orderings of a query. */
public class Property<T> implements IProperty {
    private final String columnName;

    /** table is the model class the column belongs to; the SQL only needs the column name. */
    public Property(Class<?> table, String columnName) {
        // The table argument is dropped here; DBFlow's Property keeps it.
        this.columnName = columnName;
    }

    @Override
    public String getQuery() {
        return QueryBuilder.quoteIfNeeded(columnName);
    }

    public Operator<T> eq(T value) {
        return new Operator<>(getQuery(), "=", value);
    }

    public Operator<T> notEq(T value) {
        return new Operator<>(getQuery(), "!=", value);
    }

    public OrderBy desc() {
        return new OrderBy(getQuery(), false);
    }
}
