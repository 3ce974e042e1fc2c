// Stand-in for EaseIMKit (ease-im-kit 3.9.2 and the app's fork of it), which needs the real Hyphenate SDK: only what the app calls.
package com.hyphenate.easeui.modules.conversation.model;

public class EaseConversationInfo {
    private final Object info;

    public EaseConversationInfo(Object info) {
        this.info = info;
    }

    public Object getInfo() {
        return info;
    }
}
