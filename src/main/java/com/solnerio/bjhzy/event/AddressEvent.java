/*
 * Carries an address string; getAddress turns null into an empty string.
 */
package com.solnerio.bjhzy.event;

public class AddressEvent {

    private String mAddress;

    public AddressEvent(String address) {
        mAddress = address;
    }

    public String getAddress() {
        return null == mAddress ? "" : mAddress;
    }
}
