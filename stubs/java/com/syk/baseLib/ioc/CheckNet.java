/* Stand-in for the com.syk.baseLib.ioc library (not served by any registry): a small working replacement, written from this app's callers. */
package com.syk.baseLib.ioc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marker only: nothing reads it (the app puts it on a private method that is not a click handler). */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface CheckNet {
}
