// Stand-in for the Hyphenate IM SDK (hyphenate-chat 3.9.2): its native library cannot load on a JVM and its cloud cannot be reached.
package com.hyphenate;

public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
