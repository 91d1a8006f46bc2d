/* Stand-in for the Hyphenate IM SDK (native code and servers cannot run here): in-memory, written from this app's callers. */
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {

    public HyphenateException(String description) {
        super(description);
    }

    public String getDescription() {
        return getMessage();
    }
}
