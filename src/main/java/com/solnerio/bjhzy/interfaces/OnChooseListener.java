/*
 * Told of each AddressSelector item click, with its data and index, and of the end of choosing.
 */
package com.solnerio.bjhzy.interfaces;

import com.solnerio.bjhzy.widget.AddressSelector;

public interface OnChooseListener {

    void onChooseFinish();

    void itemClick(AddressSelector addressSelector, CityInterface data, int index);

}
