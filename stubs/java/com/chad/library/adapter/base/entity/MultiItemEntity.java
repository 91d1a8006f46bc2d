/* Stand-in for the com.chad.library (BRVAH 2.x) adapter library (not served by any registry): a small working replacement, written from this app's callers. */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
