/* Stand-in for the DBFlow 4 library (com.raizlabs.android.dbflow, not served by any registry): a small working replacement on android.database.sqlite, written from this app's callers. */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/** The WHERE, ORDER BY and LIMIT parts of a query, and running it. Values are bound as parameters. */
public class Where<T> {
    private final From<T> from;
    private final OperatorGroup conditions = new OperatorGroup(false);
    private final List<OrderBy> orderBys = new ArrayList<>();
    private int limit = -1;
    private int offset = -1;

    Where(From<T> from) {
        this.from = from;
    }

    /**
     * This method is package-private in this stub, unlike DBFlow, where Where.and is public, so
     * callers outside the package can add AND conditions only through From.where.
     */
    Where<T> and(SQLOperator condition) {
        conditions.and(condition);
        return this;
    }

    public Where<T> or(SQLOperator condition) {
        conditions.or(condition);
        return this;
    }

    public Where<T> orderBy(OrderBy orderBy) {
        orderBys.add(orderBy);
        return this;
    }

    public Where<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Where<T> offset(int offset) {
        this.offset = offset;
        return this;
    }

    private String toSql(List<Object> args) {
        StringBuilder sql = new StringBuilder(from.start).append(" FROM ").append(from.adapter.getTableName());
        if (!conditions.isEmpty()) {
            sql.append(" WHERE ");
            conditions.appendConditionToQuery(sql, args);
        }
        for (int i = 0; i < orderBys.size(); i++) {
            sql.append(i == 0 ? " ORDER BY " : ",").append(orderBys.get(i));
        }
        if (limit >= 0 || offset >= 0) {
            sql.append(" LIMIT ").append(limit >= 0 ? limit : -1);
            if (offset >= 0) {
                sql.append(" OFFSET ").append(offset);
            }
        }
        return sql.toString();
    }

    private DatabaseWrapper database() {
        return from.adapter.getDatabaseDefinition().getWritableDatabase();
    }

    /**
     * The SQL keeps a ? for each value, and args holds the values in the order the conditions
     * appended them, so both are built by the same toSql call; DBFlow itself writes values into
     * the SQL text as literals.
     */
    private FlowCursor query(DatabaseWrapper database) {
        List<Object> args = new ArrayList<>();
        String sql = toSql(args);
        return database.rawQuery(sql, args);
    }

    public List<T> queryList() {
        List<T> list = new ArrayList<>();
        FlowCursor cursor = query(database());
        try {
            while (cursor.moveToNext()) {
                T model = from.adapter.newInstance();
                from.adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** The first matching row, or null. */
    public T querySingle() {
        limit = 1;
        List<T> list = queryList();
        return list.isEmpty() ? null : list.get(0);
    }

    /** For a count, whether it is above 0; otherwise whether any row matches. */
    public boolean hasData(DatabaseWrapper database) {
        FlowCursor cursor = query(database);
        try {
            return cursor.moveToFirst() && (!from.count || cursor.getLong(0) > 0);
        } finally {
            cursor.close();
        }
    }

    public void execute() {
        List<Object> args = new ArrayList<>();
        String sql = toSql(args);
        database().execSQL(sql, args);
    }
}
