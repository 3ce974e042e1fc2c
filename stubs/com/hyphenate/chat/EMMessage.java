// Stand-in for the Hyphenate IM SDK (hyphenate-chat 3.9.2): its native library cannot load on a JVM and its cloud cannot be reached.
package com.hyphenate.chat;

import android.net.Uri;

import com.hyphenate.EMCallBack;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {
    public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD, CUSTOM }

    public enum ChatType { Chat, GroupChat, ChatRoom }

    private final String msgId = UUID.randomUUID().toString();
    private final long msgTime = System.currentTimeMillis();
    private final String from = EMClient.getInstance().getCurrentUser();
    private final Type type;
    private final Map<String, Object> ext = new HashMap<>();
    private ChatType chatType = ChatType.Chat;
    private String to;
    private EMMessageBody body;
    EMCallBack callback;

    private EMMessage(Type type) {
        this.type = type;
    }

    public static EMMessage createSendMessage(Type type) {
        return new EMMessage(type);
    }

    public static EMMessage createTextSendMessage(String content, String username) {
        return create(Type.TXT, new EMTextMessageBody(content), username);
    }

    public static EMMessage createVoiceSendMessage(Uri voiceUri, int timeLength, String username) {
        return create(Type.VOICE, new EMVoiceMessageBody(voiceUri, timeLength), username);
    }

    /**
     * sendOriginalImage is ignored here and the body always takes the given URI; in the Hyphenate
     * SDK this flag chooses whether the image is sent at full size or compressed.
     */
    public static EMMessage createImageSendMessage(Uri imageUri, boolean sendOriginalImage, String username) {
        return create(Type.IMAGE, new EMImageMessageBody(imageUri), username);
    }

    private static EMMessage create(Type type, EMMessageBody body, String to) {
        EMMessage message = new EMMessage(type);
        message.body = body;
        message.to = to;
        return message;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getFrom() {
        return from;
    }

    public Type getType() {
        return type;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public Map<String, Object> ext() {
        return ext;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.callback = callback;
    }
}
