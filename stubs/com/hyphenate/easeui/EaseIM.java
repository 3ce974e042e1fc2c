// Stand-in for EaseIMKit (ease-im-kit 3.9.2 and the app's fork of it), which needs the real Hyphenate SDK: only what the app calls.
package com.hyphenate.easeui;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.manager.EaseChatPresenter;
import com.hyphenate.easeui.provider.EaseSettingsProvider;
import com.hyphenate.easeui.provider.EaseUserProfileProvider;

/**
 * Here init only initialises EMClient, and the chat presenter and settings provider are just
 * stored, whereas EaseIMKit registers and uses them.
 */
public class EaseIM {
    private static final EaseIM instance = new EaseIM();
    private EaseChatPresenter chatPresenter;
    private EaseSettingsProvider settingsProvider;
    private EaseUserProfileProvider userProvider;

    public static EaseIM getInstance() {
        return instance;
    }

    public boolean init(Context context, EMOptions options) {
        EMClient.getInstance().init(context, options);
        return true;
    }

    public EaseIM addChatPresenter(EaseChatPresenter presenter) {
        chatPresenter = presenter;
        return this;
    }

    public EaseIM setSettingsProvider(EaseSettingsProvider provider) {
        settingsProvider = provider;
        return this;
    }

    public EaseIM setUserProvider(EaseUserProfileProvider provider) {
        userProvider = provider;
        return this;
    }

    public EaseUserProfileProvider getUserProvider() {
        return userProvider;
    }
}
