/* Stand-in for the Hyphenate IM SDK (native code and servers cannot run here): in-memory, written from this app's callers. */
package com.hyphenate.chat;

public class EMFileMessageBody extends EMMessageBody {

    private final String localUrl;

    EMFileMessageBody(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    /**
     * Nothing is uploaded or downloaded in memory: a file keeps the one address it came with, which
     * is the remote one of a received or imported message.
     */
    public String getRemoteUrl() {
        return localUrl;
    }
}
