// Stand-in for AndroidAutoSize (me.jessyan.autosize), not served here: screens keep the system density (no-op).
package me.jessyan.autosize;

import android.app.Activity;

public final class AutoSize {
    private AutoSize() {}

    public static void autoConvertDensityOfGlobal(Activity activity) {}
}
