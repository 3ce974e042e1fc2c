// Stand-in for EaseIMKit (ease-im-kit 3.9.2 and the app's fork of it), which needs the real Hyphenate SDK: only what the app calls.
// The message list above an input bar that sends text messages.
package com.hyphenate.easeui.modules.chat;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

public class EaseChatLayout extends LinearLayout {
    private final EaseChatMessageListLayout messageListLayout;

    EaseChatLayout(Context context, EaseChatFragment owner, String conversationId, int chatType) {
        super(context);
        setOrientation(VERTICAL);
        int typeIndex = Math.max(0, Math.min(2, chatType - 1)); // both enums: single, group, chat room
        EMConversation conversation = EMClient.getInstance().chatManager()
                .getConversation(conversationId, EMConversation.EMConversationType.values()[typeIndex], true);
        messageListLayout = new EaseChatMessageListLayout(context, owner, conversation);
        addView(messageListLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        // The input bar is only an edit field and a send button, so text is the only thing that
        // can be sent from it; EaseIMKit's input menu also offers voice, emoji and an extend menu
        // of attachments.
        LinearLayout bar = new LinearLayout(context);
        EditText input = new EditText(context);
        Button send = new Button(context);
        send.setText("发送");
        bar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(send);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (owner.listener != null) owner.listener.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (text.isEmpty()) return;
            EMMessage message = EMMessage.createTextSendMessage(text, conversationId);
            message.setChatType(EMMessage.ChatType.values()[typeIndex]);
            message.setMessageStatusCallback(new EMCallBack() {
                @Override
                public void onSuccess() {
                    post(messageListLayout::refreshMessages);
                }

                @Override
                public void onError(int code, String error) {
                    post(() -> {
                        if (owner.listener != null) owner.listener.onChatError(code, error);
                    });
                }
            });
            EMClient.getInstance().chatManager().sendMessage(message);
            input.setText("");
        });
    }

    public EaseChatMessageListLayout getChatMessageListLayout() {
        return messageListLayout;
    }
}
