// Stand-in for the Hyphenate IM SDK (hyphenate-chat 3.9.2): its native library cannot load on a JVM and its cloud cannot be reached.
// User profiles are kept in memory: each user's own update is what others fetch.
package com.hyphenate.chat;

import com.hyphenate.EMValueCallBack;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class EMUserInfoManager {
    private final Map<String, EMUserInfo> infos = Collections.synchronizedMap(new HashMap<>());

    public void updateOwnInfo(EMUserInfo userInfo, EMValueCallBack<String> callback) {
        String me = EMClient.getInstance().getCurrentUser();
        if (me == null) {
            callback.onError(201, "User is not logged in");
            return;
        }
        userInfo.setUserId(me);
        infos.put(me, userInfo);
        callback.onSuccess(me);
    }

    public void fetchUserInfoByUserId(String[] userIds, EMValueCallBack<Map<String, EMUserInfo>> callback) {
        Map<String, EMUserInfo> result = new HashMap<>();
        for (String id : userIds) {
            EMUserInfo info = infos.get(id);
            if (info != null) result.put(id, info);
        }
        callback.onSuccess(result);
    }
}
