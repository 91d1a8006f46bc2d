/* Stand-in for the Hyphenate IM SDK (native code and servers cannot run here): in-memory, written from this app's callers. */
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {

    void onMessageReceived(List<EMMessage> messages);
}
