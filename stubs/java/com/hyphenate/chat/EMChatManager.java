/* Stand-in for the Hyphenate IM SDK (native code and servers cannot run here): in-memory, written from this app's callers. */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private static final int ERROR_NOT_LOGGED_IN = 201;

    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    /**
     * Stores the message in the conversation with its recipient and reports success through the
     * message's status callback; fails through that callback when nobody is logged in.
     */
    public void sendMessage(EMMessage message) {
        if (message.getFrom() == null) {
            message.setFrom(EMClient.getInstance().getCurrentUser());
        }
        // Unlike the real SDK, which reports the result later on its own thread, this stub runs
        // the callback on the calling thread before sendMessage returns.
        EMCallBack callback = message.statusCallback();
        if (message.getFrom() == null) {
            if (callback != null) {
                callback.onError(ERROR_NOT_LOGGED_IN, "not logged in");
            }
            return;
        }
        store(message);
        message.sent = true;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Keeps the message in the conversation with the other user (the recipient of a sent message, else the sender). */
    private void store(EMMessage message) {
        String other = message.direct() == EMMessage.Direct.SEND ? message.getTo() : message.getFrom();
        EMConversation conversation;
        synchronized (this) {
            conversation = conversations.get(other);
            if (conversation == null) {
                conversation = new EMConversation();
                conversations.put(other, conversation);
            }
        }
        conversation.add(message);
    }

    /** Stores messages (e.g. history from elsewhere) in their conversations without reporting them. */
    public void importMessages(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            store(message);
        }
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * There is no server to bring messages from other users: whoever plays the other side (a run or
     * test) hands a message in here; it is stored and reported to the listeners as received.
     */
    public void receiveMessage(EMMessage message) {
        store(message);
        for (EMMessageListener listener : listeners) {
            listener.onMessageReceived(Collections.singletonList(message));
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
