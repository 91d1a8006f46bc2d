/* Stand-in for the Hyphenate IM SDK (native code and servers cannot run here): in-memory, written from this app's callers. */
package com.hyphenate.chat;

public class EMVideoMessageBody extends EMFileMessageBody {

    EMVideoMessageBody(String localUrl) {
        super(localUrl);
    }
}
