/* Stand-in for the DBFlow 4 library (com.raizlabs.android.dbflow, not served by any registry): a small working replacement on android.database.sqlite, written from this app's callers. */
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    Class<?> database();
}
