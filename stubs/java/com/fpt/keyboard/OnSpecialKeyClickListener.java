/* Stand-in for the com.fpt.keyboard library (not served by any registry): a small working replacement, written from this app's callers. */
package com.fpt.keyboard;

/** Told when the done key or the hide key is pressed, with the editor's text. */
public interface OnSpecialKeyClickListener {

    void onDoneKeyClick(CharSequence text);

    void onHideKeyClick(CharSequence text);
}
