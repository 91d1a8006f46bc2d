/* Stand-in for the Hyphenate IM SDK (native code and servers cannot run here): in-memory, written from this app's callers. */
package com.hyphenate.chat;

public class EMGroupManager {

    EMGroupManager() {
    }

    /** No groups are kept in memory, so there is nothing to load. */
    public void loadAllGroups() {
    }
}
