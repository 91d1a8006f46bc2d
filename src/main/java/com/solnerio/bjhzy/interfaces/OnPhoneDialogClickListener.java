/*
 * Dialog result: confirm with a value of type T, skip the step, or cancel.
 */
package com.solnerio.bjhzy.interfaces;

/**
 * 手机号点击回调
 */
public interface OnPhoneDialogClickListener<T> {
    void onConfirm(T t);
    void onSkipStep();
    void onCancel();
}
