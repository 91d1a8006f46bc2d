/*
 * Receives one picked value of type T, or notice of a dismissal.
 */
package com.solnerio.bjhzy.interfaces;

public interface IPickListener<T> {

    void onPick(T t);

    void onDismiss();
}
