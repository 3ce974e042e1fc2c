// Stand-in for EaseIMKit (ease-im-kit 3.9.2 and the app's fork of it), which needs the real Hyphenate SDK: only what the app calls.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.easeui.domain.EaseUser;

public class EaseCommonUtils {
    public static float dip2px(Context context, float dpValue) {
        return dpValue * context.getResources().getDisplayMetrics().density;
    }

    /** 1 single chat, 2 group chat, 3 chat room. */
    public static int getChatType(EMConversation conversation) {
        return conversation.getType().ordinal() + 1;
    }

    public static void setUserInitialLetter(EaseUser user) {
        String name = TextUtils.isEmpty(user.getNickname()) ? user.getUsername() : user.getNickname();
        char first = TextUtils.isEmpty(name) ? '#' : Character.toUpperCase(name.charAt(0));
        user.setInitialLetter(first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#");
    }

    public static String getMessageDigest(EMMessage message) {
        switch (message.getType()) {
            case TXT:
                return ((EMTextMessageBody) message.getBody()).getMessage();
            case IMAGE:
                return "[图片]";
            case VOICE:
                return "[语音] " + ((EMVoiceMessageBody) message.getBody()).getLength() + "\"";
            case CUSTOM:
                return "[" + ((EMCustomMessageBody) message.getBody()).event() + "]";
            // Video, file, location and command messages give an empty digest here; EaseIMKit
            // gives a type label for video, file and location messages.
            default:
                return "";
        }
    }
}
