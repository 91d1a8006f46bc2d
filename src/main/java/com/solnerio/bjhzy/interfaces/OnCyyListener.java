/*
 * Takes a finished text, or a text with its position through onDelectFinish.
 */
package com.solnerio.bjhzy.interfaces;

public interface OnCyyListener {

    void onChooseFinish(String text);

    void onDelectFinish(String text,int position);

}
