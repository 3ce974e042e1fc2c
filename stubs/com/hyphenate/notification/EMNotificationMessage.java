// Stand-in for the Hyphenate IM SDK (hyphenate-chat 3.9.2): its native library cannot load on a JVM and its cloud cannot be reached.
package com.hyphenate.notification;

public class EMNotificationMessage {
    private final String extras;
    private final boolean needNotification;

    public EMNotificationMessage(String extras, boolean needNotification) {
        this.extras = extras;
        this.needNotification = needNotification;
    }

    public String getExtras() {
        return extras;
    }

    public boolean isNeedNotification() {
        return needNotification;
    }
}
