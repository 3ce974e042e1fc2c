// Stand-in for the Hyphenate IM SDK (hyphenate-chat 3.9.2): its native library cannot load on a JVM and its cloud cannot be reached.
// The blacklist is kept in memory.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class EMContactManager {
    private final Set<String> blackList = Collections.synchronizedSet(new HashSet<>());

    public void asyncAddUserToBlackList(String username, boolean both, EMCallBack callback) {
        blackList.add(username);
        callback.onSuccess();
    }

    public void asyncRemoveUserFromBlackList(String username, EMCallBack callback) {
        blackList.remove(username);
        callback.onSuccess();
    }
}
