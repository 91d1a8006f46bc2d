/* Stand-in for the DBFlow 4 library (com.raizlabs.android.dbflow, not served by any registry): a small working replacement on android.database.sqlite, written from this app's callers. */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class SQLite {

    /** SELECT COUNT(*) (or COUNT of the first given column). */
    public static Select selectCountOf(IProperty... properties) {
        return new Select(true, properties);
    }
}
