// Stand-in for XUI's XToastUtils (com.xuexiang.xui), not served here: plain Android toasts on the main thread.
package com.xuexiang.xui.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

public final class XToastUtils {
    private XToastUtils() {}

    public static void toast(CharSequence message) { toast(message, Toast.LENGTH_SHORT); }

    public static void toast(CharSequence message, int duration) {
        Runnable show = () -> Toast.makeText(Utils.getApp(), message, duration).show();
        if (Looper.myLooper() == Looper.getMainLooper()) show.run();
        else new Handler(Looper.getMainLooper()).post(show);
    }
}
