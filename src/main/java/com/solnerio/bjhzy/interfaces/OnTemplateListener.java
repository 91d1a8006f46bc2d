/*
 * Receives the group and child positions of an entry chosen from a grouped list.
 */
package com.solnerio.bjhzy.interfaces;

public interface OnTemplateListener {
    void onChooseFinish(int groupPosition,int childPosition);
}
