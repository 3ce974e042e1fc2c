// Stand-in for the Hyphenate IM SDK (hyphenate-chat 3.9.2): its native library cannot load on a JVM and its cloud cannot be reached.
// No push service exists here: a broadcast to the receiver (String extra "extras", boolean extra "need_notification")
// is handed over as an arrived notification.
package com.hyphenate.notification.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.notification.EMNotificationMessage;

public abstract class EMNotificationIntentReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        onNotifyMessageArrived(context, new EMNotificationMessage(intent.getStringExtra("extras"),
                intent.getBooleanExtra("need_notification", true)));
    }

    public abstract void onNotifyMessageArrived(Context context, EMNotificationMessage message);

    public abstract void onNotificationClick(Context context, EMNotificationMessage message);
}
