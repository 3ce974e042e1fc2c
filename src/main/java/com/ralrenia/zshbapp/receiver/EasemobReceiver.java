/*
 * Handles Easemob push callbacks: when a notification arrives, its extras string is parsed as
 * JSON. If the "operation" field equals "enrollSelected", the raw extras are posted on the default
 * EventBus as a PUSH_SHOW_WINDOW event for subscribers to act on. Notification clicks are ignored.
 */
package com.ralrenia.zshbapp.receiver;

import android.content.Context;
import android.text.TextUtils;

import com.valtabex.android.common.event.EventMessage;
import com.hyphenate.notification.EMNotificationMessage;
import com.hyphenate.notification.core.EMNotificationIntentReceiver;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class EasemobReceiver extends EMNotificationIntentReceiver {
    @Override
    public void onNotifyMessageArrived(Context context, EMNotificationMessage message) {
        if (!message.isNeedNotification()){
            String extras = message.getExtras();
        }
        String extras=message.getExtras();
        // Null or empty extras skip parsing, so no event is posted.
        if (!TextUtils.isEmpty(extras)) {
            try {
                JSONObject jsonobject = new JSONObject(extras);
                if (jsonobject.has("operation")) {
                    if (jsonobject.get("operation").equals("enrollSelected")) {
                        EventMessage messge = new EventMessage(EventMessage.EventState.PUSH_SHOW_WINDOW, extras);
                        EventBus.getDefault().post(messge);
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON is rethrown unchecked and escapes the callback.
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public void onNotificationClick(Context context, EMNotificationMessage message) {
    }
}
