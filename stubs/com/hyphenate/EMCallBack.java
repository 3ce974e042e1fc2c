// Stand-in for the Hyphenate IM SDK (hyphenate-chat 3.9.2): its native library cannot load on a JVM and its cloud cannot be reached.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    default void onProgress(int progress, String status) {
    }
}
