// Stand-in for EaseIMKit (ease-im-kit 3.9.2 and the app's fork of it), which needs the real Hyphenate SDK: only what the app calls.
package com.hyphenate.easeui.modules.chat.interfaces;

import android.view.View;

import com.hyphenate.chat.EMMessage;

public interface OnChatLayoutListener {
    void onTextChanged(CharSequence s, int start, int before, int count);

    void onUserAvatarClick(String username);

    void onUserAvatarLongClick(String username);

    boolean onBubbleClick(EMMessage message);

    boolean onBubbleLongClick(View v, EMMessage message);

    void onChatExtendMenuItemClick(View view, int itemId);

    void onChatError(int code, String errorMsg);
}
