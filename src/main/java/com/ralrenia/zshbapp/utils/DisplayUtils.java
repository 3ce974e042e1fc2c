/*
 * Static helpers that read screen width, height and status-bar height in pixels from a context's
 * resources.
 */
package com.ralrenia.zshbapp.utils;

import android.content.Context;

/**
 * 屏幕尺寸（px）
 */
public class DisplayUtils {

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform dimension by name; a resource id of 0 means it was not found, and
        // the method then returns 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
