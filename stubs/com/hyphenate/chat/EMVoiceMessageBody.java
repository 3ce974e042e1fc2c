// Stand-in for the Hyphenate IM SDK (hyphenate-chat 3.9.2): its native library cannot load on a JVM and its cloud cannot be reached.
package com.hyphenate.chat;

import android.net.Uri;

public class EMVoiceMessageBody extends EMMessageBody {
    private final Uri localUri;
    private final int length;

    public EMVoiceMessageBody(Uri localUri, int length) {
        this.localUri = localUri;
        this.length = length;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public int getLength() {
        return length;
    }
}
