// Stand-in for XPopup 2.x (com.lxj.xpopup), not served here: a popup centred in the window, at most 86% of its width.
package com.lxj.xpopup.core;

import android.content.Context;
import com.lxj.xpopup.util.XPopupUtils;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) { super(context); }

    @Override
    protected int getMaxWidth() { return (int) (XPopupUtils.getAppWidth(getContext()) * .86f); }
}
