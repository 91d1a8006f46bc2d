/* Stand-in for the com.syk.baseLib.ioc library (not served by any registry): a small working replacement, written from this app's callers. */
package com.syk.baseLib.ioc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a method that ViewUtils.inject calls when one of the views with these ids is clicked. */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnClick {
    int[] value();
}
