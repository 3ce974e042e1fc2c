/*
 * Lazily creates one shared presenter. getInstance is synchronized, so concurrent first calls
 * still build only one instance.
 */
package com.ralrenia.zshbapp.easeutil;

import com.hyphenate.easeui.manager.EaseChatPresenter;

/**
 * 全局聊天消息处理，由 HxInitHelper 注册到 EaseIM
 */
public class ChatPresenter extends EaseChatPresenter {

    private static ChatPresenter mInstance;

    private ChatPresenter() {
    }

    public static synchronized ChatPresenter getInstance() {
        if (mInstance == null) {
            mInstance = new ChatPresenter();
        }
        return mInstance;
    }
}
