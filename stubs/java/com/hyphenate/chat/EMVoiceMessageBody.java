/* Stand-in for the Hyphenate IM SDK (native code and servers cannot run here): in-memory, written from this app's callers. */
package com.hyphenate.chat;

public class EMVoiceMessageBody extends EMFileMessageBody {

    private final int length;

    EMVoiceMessageBody(String localUrl, int length) {
        super(localUrl);
        this.length = length;
    }

    /** Length in seconds. */
    public int getLength() {
        return length;
    }
}
