/*
 * assistActivity registers a global-layout listener on the given view that, on each layout pass,
 * measures the window's visible frame and, when its height has changed, sets the view's height to
 * it and requests a new layout. The instance is kept alive only by that listener, and the activity
 * argument is only checked for null.
 */
package com.valtabex.android.common.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * 底部导航栏/软键盘显示或隐藏时，把内容View的高度调整为可见区域的高度
 */
public class AndroidBottomSoftBar {
    private final View content;
    private int usableHeightPrevious;

    public static void assistActivity(View content, Activity activity) {
        if (content != null && activity != null) new AndroidBottomSoftBar(content);
    }

    private AndroidBottomSoftBar(View content) {
        this.content = content;
        content.getViewTreeObserver().addOnGlobalLayoutListener(this::resizeContent);
    }

    private void resizeContent() {
        Rect r = new Rect();
        content.getWindowVisibleDisplayFrame(r);
        int usableHeight = r.bottom - r.top;
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        // Comparing with the last applied height stops a loop, because requestLayout fires the
        // listener again with the same height.
        if (usableHeight > 0 && usableHeight != usableHeightPrevious && lp != null) {
            lp.height = usableHeight;
            content.requestLayout();
            usableHeightPrevious = usableHeight;
        }
    }
}
