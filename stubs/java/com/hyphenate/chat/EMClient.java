/* Stand-in for the Hyphenate IM SDK (native code and servers cannot run here): in-memory, written from this app's callers. */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashSet;
import java.util.Set;

public class EMClient {

    private static final int ERROR_INVALID_USER_NAME = 101;
    private static final EMClient INSTANCE = new EMClient();

    private final Set<String> accounts = new HashSet<>();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private volatile String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public synchronized void createAccount(String username, String password) throws HyphenateException {
        if (username == null || username.isEmpty()) {
            throw new HyphenateException("invalid user name");
        }
        if (!accounts.add(username)) {
            throw new HyphenateException("user already exists: " + username);
        }
    }

    /** Any non-empty user name logs in at once; the password is not checked. */
    public void login(String username, String password, EMCallBack callback) {
        if (username == null || username.isEmpty()) {
            callback.onError(ERROR_INVALID_USER_NAME, "invalid user name");
            return;
        }
        currentUser = username;
        callback.onSuccess();
    }

    /**
     * unbindToken is ignored here, where logout only clears the current user and reports success
     * at once; in the SDK it decides whether the push token is unbound.
     */
    public void logout(boolean unbindToken, EMCallBack callback) {
        currentUser = null;
        callback.onSuccess();
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public String getCurrentUser() {
        return currentUser;
    }
}
