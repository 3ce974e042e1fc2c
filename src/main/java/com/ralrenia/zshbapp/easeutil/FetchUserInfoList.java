/*
 * Holds the shared blocking queue of chat user IDs waiting for a profile fetch. Any thread may add
 * IDs, and FetchUserRunnable takes them one at a time, waiting while the queue is empty.
 */
package com.ralrenia.zshbapp.easeutil;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 待拉取资料的环信用户ID队列
 */
public class FetchUserInfoList {

    private static final FetchUserInfoList mInstance = new FetchUserInfoList();
    private final LinkedBlockingQueue<String> userIds = new LinkedBlockingQueue<>();

    private FetchUserInfoList() {
    }

    public static FetchUserInfoList getInstance() {
        return mInstance;
    }

    public void addUserId(String userId) {
        // Null IDs and IDs already waiting are skipped. Once an ID has been taken, it can be
        // queued again.
        if (userId != null && !userIds.contains(userId)) {
            userIds.offer(userId);
        }
    }

    /** 取出下一个ID，队列为空时等待 */
    String takeUserId() throws InterruptedException {
        return userIds.take();
    }
}
