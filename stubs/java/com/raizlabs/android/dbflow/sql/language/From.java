/* Stand-in for the DBFlow 4 library (com.raizlabs.android.dbflow, not served by any registry): a small working replacement on android.database.sqlite, written from this app's callers. */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/** The table part of a query. */
public class From<T> {
    final String start;
    final boolean count;
    final ModelAdapter<T> adapter;

    From(String start, boolean count, Class<T> table) {
        this.start = start;
        this.count = count;
        this.adapter = FlowManager.getModelAdapter(table);
    }

    /** Conditions given here are joined with AND. */
    public Where<T> where(SQLOperator... conditions) {
        Where<T> where = new Where<>(this);
        for (SQLOperator condition : conditions) {
            where.and(condition);
        }
        return where;
    }

    public void execute() {
        new Where<>(this).execute();
    }
}
