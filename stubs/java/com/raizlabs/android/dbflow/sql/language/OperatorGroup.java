/* Stand-in for the DBFlow 4 library (com.raizlabs.android.dbflow, not served by any registry): a small working replacement on android.database.sqlite, written from this app's callers. */
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

/** Conditions joined by AND or OR. */
public class OperatorGroup implements SQLOperator {
    private final boolean parenthesis;
    private final List<SQLOperator> conditions = new ArrayList<>();
    private final List<String> separators = new ArrayList<>();

    /**
     * The constructor is package-private in this stub, so code outside the package can only use
     * clause(), which always adds parentheses; DBFlow also offers a public nonGroupingClause()
     * that leaves them out.
     */
    OperatorGroup(boolean parenthesis) {
        this.parenthesis = parenthesis;
    }

    public static OperatorGroup clause() {
        return new OperatorGroup(true);
    }

    public OperatorGroup and(SQLOperator condition) {
        return add(" AND ", condition);
    }

    public OperatorGroup or(SQLOperator condition) {
        return add(" OR ", condition);
    }

    private OperatorGroup add(String separator, SQLOperator condition) {
        separators.add(separator);
        conditions.add(condition);
        return this;
    }

    boolean isEmpty() {
        return conditions.isEmpty();
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        if (parenthesis) {
            query.append('(');
        }
        for (int i = 0; i < conditions.size(); i++) {
            if (i > 0) {
                query.append(separators.get(i));
            }
            conditions.get(i).appendConditionToQuery(query, args);
        }
        if (parenthesis) {
            query.append(')');
        }
    }
}
