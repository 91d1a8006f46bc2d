/* Stand-in for the com.fpt.keyboard library (not served by any registry): a small working replacement, written from this app's callers. */
package com.fpt.keyboard;

/** Told when a KeyboardManager shows or hides its keyboard, with the bound editor's text. */
public interface OnSoftKeyboardDisplayListener {

    void onShow(String text);

    void onDismiss(String text);
}
