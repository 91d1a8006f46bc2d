/* Stand-in for the DBFlow 4 library (com.raizlabs.android.dbflow, not served by any registry): a small working replacement on android.database.sqlite, written from this app's callers. */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/** SELECT of the given columns (all when none), or a COUNT. */
public class Select {
    private final boolean count;
    private final IProperty[] properties;

    public Select(IProperty... properties) {
        this(false, properties);
    }

    Select(boolean count, IProperty... properties) {
        this.count = count;
        this.properties = properties;
    }

    public <T> From<T> from(Class<T> table) {
        StringBuilder columns = new StringBuilder();
        for (IProperty property : properties) {
            if (columns.length() > 0) {
                columns.append(',');
            }
            columns.append(property.getQuery());
            if (count) {
                break;
            }
        }
        String selected = columns.length() == 0 ? "*" : columns.toString();
        return new From<>("SELECT " + (count ? "COUNT(" + selected + ")" : selected), count, table);
    }
}
