// Stand-in for CityPickerView (com.lljjcoder.style.citypickerview), not served here. The app only calls init(),
// which in the library preloads city data for a picker the app never opens: nothing to do.
package com.lljjcoder.style.citypickerview;

import android.content.Context;

public class CityPickerView {
    public void init(Context context) {}
}
