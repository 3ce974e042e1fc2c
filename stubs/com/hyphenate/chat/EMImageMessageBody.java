// Stand-in for the Hyphenate IM SDK (hyphenate-chat 3.9.2): its native library cannot load on a JVM and its cloud cannot be reached.
package com.hyphenate.chat;

import android.net.Uri;

public class EMImageMessageBody extends EMMessageBody {
    private final Uri localUri;

    public EMImageMessageBody(Uri localUri) {
        this.localUri = localUri;
    }

    public Uri getLocalUri() {
        return localUri;
    }
}
