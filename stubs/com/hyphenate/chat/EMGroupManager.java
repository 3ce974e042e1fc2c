// Stand-in for the Hyphenate IM SDK (hyphenate-chat 3.9.2): its native library cannot load on a JVM and its cloud cannot be reached.
// Joined groups are kept in memory; nothing on this device creates or joins one, so lookups report "no such group".
package com.hyphenate.chat;

import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.EMValueCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMGroupManager {
    private final Map<String, EMGroup> groups = new ConcurrentHashMap<>();
    private final List<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<>();

    public List<EMGroup> getAllGroups() {
        return new ArrayList<>(groups.values());
    }

    public void asyncGetGroupFromServer(String groupId, EMValueCallBack<EMGroup> callback) {
        EMGroup group = groupId == null ? null : groups.get(groupId);
        if (group != null) callback.onSuccess(group);
        else callback.onError(600, "Group " + groupId + " does not exist");
    }

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        listeners.add(listener);
    }

    public void removeGroupChangeListener(EMGroupChangeListener listener) {
        listeners.remove(listener);
    }
}
