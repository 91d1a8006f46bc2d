/*
 * Dialog result callback: confirm with a value of type T, or cancel.
 */
package com.solnerio.bjhzy.interfaces;

public interface OnDialogClickListener<T> {
    void onConfirm(T t);
    void onCancel();
}
