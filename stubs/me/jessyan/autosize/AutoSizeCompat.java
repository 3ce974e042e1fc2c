// Stand-in for AndroidAutoSize (me.jessyan.autosize), not served here: screens keep the system density (no-op).
package me.jessyan.autosize;

import android.content.res.Resources;

public final class AutoSizeCompat {
    private AutoSizeCompat() {}

    public static void autoConvertDensity(Resources resources, float sizeInDp, boolean isBaseOnWidth) {}
}
