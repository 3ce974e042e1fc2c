// Stand-in for EaseIMKit (ease-im-kit 3.9.2 and the app's fork of it), which needs the real Hyphenate SDK: only what the app calls.
package com.hyphenate.easeui.modules.conversation.model;

public class EaseConversationSetStyle {
    public enum UnreadDotPosition { LEFT, RIGHT }
}
