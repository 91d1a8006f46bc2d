/* Stand-in for the DBFlow 4 library (com.raizlabs.android.dbflow, not served by any registry): a small working replacement on android.database.sqlite, written from this app's callers. */
package com.raizlabs.android.dbflow.sql.language.property;

/** A column of a table. */
public interface IProperty {

    /** The quoted column name as written in SQL. */
    String getQuery();
}
