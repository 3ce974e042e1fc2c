// Stand-in for XPopup 2.x (com.lxj.xpopup), not served here: a full-width popup dropped right under the Builder's atView.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.widget.FrameLayout;
import com.lxj.xpopup.core.AttachPopupView;

public class PartShadowPopupView extends AttachPopupView {
    public PartShadowPopupView(Context context) { super(context); }

    @Override
    protected void placeContent(FrameLayout.LayoutParams lp) {
        super.placeContent(lp);
        lp.leftMargin = 0;
        lp.width = LayoutParams.MATCH_PARENT;
    }
}
