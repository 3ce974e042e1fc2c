// Stand-in for XPopup 2.x (com.lxj.xpopup), not served here: a popup placed right under the Builder's atView.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) { super(context); }

    @Override
    protected void placeContent(FrameLayout.LayoutParams lp) {
        lp.gravity = Gravity.TOP | Gravity.START;
        View at = popupInfo.atView;
        if (at == null) return;
        int[] loc = new int[2];
        at.getLocationInWindow(loc);
        lp.leftMargin = loc[0];
        lp.topMargin = loc[1] + at.getHeight();
    }
}
