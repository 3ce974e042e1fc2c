// Stand-in for the Hyphenate IM SDK (hyphenate-chat 3.9.2): its native library cannot load on a JVM and its cloud cannot be reached.
// Conversations are kept in memory, per signed-in user; sending stores the message and reports success.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatManager {
    private final Map<String, Map<String, EMConversation>> byUser = new HashMap<>();

    private Map<String, EMConversation> conversations() {
        String user = EMClient.getInstance().getCurrentUser();
        Map<String, EMConversation> map = byUser.get(user);
        if (map == null) {
            map = new LinkedHashMap<>();
            byUser.put(user, map);
        }
        return map;
    }

    public void sendMessage(EMMessage message) {
        EMCallBack callback = message.callback;
        if (!EMClient.getInstance().isLoggedIn()) {
            if (callback != null) callback.onError(201, "User is not logged in");
            return;
        }
        if (TextUtils.isEmpty(message.getTo())) {
            if (callback != null) callback.onError(500, "Message has no receiver");
            return;
        }
        EMConversation.EMConversationType type = message.getChatType() == EMMessage.ChatType.GroupChat
                ? EMConversation.EMConversationType.GroupChat
                : message.getChatType() == EMMessage.ChatType.ChatRoom
                ? EMConversation.EMConversationType.ChatRoom : EMConversation.EMConversationType.Chat;
        getConversation(message.getTo(), type, true).append(message);
        if (callback != null) callback.onSuccess();
    }

    public synchronized EMConversation getConversation(String id) {
        return conversations().get(id);
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation conversation = conversations().get(id);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation(id, type);
            conversations().put(id, conversation);
        }
        return conversation;
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations());
    }

    public void loadAllConversations() {
        // Already in memory.
    }

    public void asyncFetchConversationsFromServer(EMValueCallBack<Map<String, EMConversation>> callback) {
        callback.onSuccess(getAllConversations());
    }

    /** Messages only come from this device (sent, so read): none is unread. */
    public int getUnreadMessageCount() { return 0; }
}
