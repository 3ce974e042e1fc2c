/*
 * Holds one eagerly created instance. getInstance returns it, and init takes a context but runs no
 * code.
 */
package com.hyphenate.easeui.voicecall.helper;

import android.content.Context;

/**
 * 音视频通话初始化。本应用没有发起或接听通话的入口，因此无需初始化任何内容。
 */
public class CallKitHelper {

    private static final CallKitHelper mInstance = new CallKitHelper();

    private CallKitHelper() {
    }

    public static CallKitHelper getInstance() {
        return mInstance;
    }

    public void init(Context context) {
    }
}
