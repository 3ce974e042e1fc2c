// Stand-in for XPopup 2.x (com.lxj.xpopup), not served here: a full-width popup pinned to the bottom of the window.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * Unlike XPopup's bottom popup, this one cannot be dragged down to dismiss.
 */
public class BottomPopupView extends BasePopupView {
    public BottomPopupView(Context context) { super(context); }

    @Override
    protected void placeContent(FrameLayout.LayoutParams lp) {
        lp.gravity = Gravity.BOTTOM;
        lp.width = LayoutParams.MATCH_PARENT;
    }
}
