/* Stand-in for the Hyphenate IM SDK (native code and servers cannot run here): in-memory, written from this app's callers. */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatManager {

    private static final int ERROR_NOT_LOGGED_IN = 201;

    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();

    EMChatManager() {
    }

    /**
     * Stores the message in the conversation with its recipient and reports success through the
     * message's status callback; fails through that callback when nobody is logged in.
     */
    public void sendMessage(EMMessage message) {
        if (message.getFrom() == null) {
            message.setFrom(EMClient.getInstance().currentUser());
        }
        EMCallBack callback = message.statusCallback();
        if (message.getFrom() == null) {
            if (callback != null) {
                callback.onError(ERROR_NOT_LOGGED_IN, "not logged in");
            }
            return;
        }
        EMConversation conversation;
        synchronized (this) {
            conversation = conversations.get(message.getTo());
            if (conversation == null) {
                conversation = new EMConversation();
                conversations.put(message.getTo(), conversation);
            }
        }
        conversation.add(message);
        message.sent = true;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** The conversation with this user, or null when there is none. */
    public synchronized EMConversation getConversation(String id) {
        return conversations.get(id);
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations);
    }

    /** Conversations already live in memory. */
    public void loadAllConversations() {
    }

    /** Marks the message read; there is no server to send the receipt to. */
    public synchronized void ackMessageRead(String to, String msgId) throws HyphenateException {
        for (EMConversation conversation : conversations.values()) {
            EMMessage message = conversation.find(msgId);
            if (message != null) {
                message.read = true;
                return;
            }
        }
        throw new HyphenateException("message not found: " + msgId);
    }
}
