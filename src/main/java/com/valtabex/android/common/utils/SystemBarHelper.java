/*
 * Provides three independent status-bar helpers. immersiveStatusBar lets content run under a
 * tinted status bar. setHeightAndPadding pushes a title bar down by the status-bar height.
 * setStatusBarDarkMode switches to dark icons. Each helper returns early on a null argument, and
 * the two that set window flags also return early below the Android version those flags need.
 */
package com.valtabex.android.common.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：沉浸式、标题栏让出状态栏高度、深色图标
 */
public class SystemBarHelper {

    /**
     * 状态栏透明（alpha为黑色遮罩的透明度0~1），内容延伸到状态栏下
     */
    public static void immersiveStatusBar(Activity activity, float alpha) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        Window window = activity.getWindow();
        // setStatusBarColor has no effect while FLAG_TRANSLUCENT_STATUS is set, and it needs
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, so the first flag is cleared and the second is added.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // alpha is clamped to 0..1 and scaled to 0..255 by truncation; for example, 0.3 gives 76.5
        // and therefore 76.
        window.setStatusBarColor(Color.argb((int) (Math.max(0f, Math.min(1f, alpha)) * 255), 0, 0, 0));
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * 给沉浸后的标题栏加上状态栏的高度和上边距
     */
    public static void setHeightAndPadding(Activity activity, View view) {
        if (activity == null || view == null) return;
        int statusBarHeight = getStatusBarHeight(activity);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Only a fixed height is grown. match_parent (-1) and wrap_content (-2) keep their
        // meaning, and the extra padding alone makes room.
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight;
            view.setLayoutParams(lp);
        }
        // Each call adds the status-bar height again, so calling this twice on one view doubles
        // the offset.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * 状态栏深色图标（浅色背景用）
     */
    public static void setStatusBarDarkMode(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
