// Stand-in for XPopup 2.x (com.lxj.xpopup), not served here: size helpers.
package com.lxj.xpopup.util;

import android.content.Context;
import android.content.res.Resources;

public class XPopupUtils {
    private static Resources res(Context context) {
        // A null context falls back to system metrics, unlike XPopup.
        return context == null ? Resources.getSystem() : context.getResources();
    }

    public static int getAppHeight(Context context) { return res(context).getDisplayMetrics().heightPixels; }

    public static int getAppWidth(Context context) { return res(context).getDisplayMetrics().widthPixels; }

    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * res(context).getDisplayMetrics().density + 0.5f);
    }
}
