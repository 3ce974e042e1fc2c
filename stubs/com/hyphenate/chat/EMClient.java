// Stand-in for the Hyphenate IM SDK (hyphenate-chat 3.9.2): its native library cannot load on a JVM and its cloud cannot be reached.
// The signed-in user is kept in memory; any non-empty name and password sign in (no server to check them).
package com.hyphenate.chat;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;

public class EMClient {
    private static final EMClient instance = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMContactManager contactManager = new EMContactManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMUserInfoManager userInfoManager = new EMUserInfoManager();
    private Context context;
    private volatile String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    public void init(Context context, EMOptions options) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMUserInfoManager userInfoManager() {
        return userInfoManager;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public boolean isLoggedIn() {
        return currentUser != null;
    }

    public void login(String username, String password, EMCallBack callback) {
        if (TextUtils.isEmpty(username)) {
            callback.onError(101, "Username is invalid");
        } else if (TextUtils.isEmpty(password)) {
            callback.onError(102, "Password is invalid");
        } else if (currentUser != null) {
            callback.onError(200, "The user is already logged in");
        } else {
            currentUser = username;
            callback.onSuccess();
        }
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        currentUser = null;
        if (callback != null) callback.onSuccess();
    }

    public void setDebugMode(boolean debugMode) {
        // Nothing to log: there is no native core.
    }
}
