// Stand-in for XPopup 2.x (com.lxj.xpopup), not served here: the options a Builder hands to its popup.
package com.lxj.xpopup.core;

import android.view.View;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public boolean dismissOnTouchOutside = true, dismissOnBackPressed = true, autoDismiss = true, hasShadowBg = true;
    public int shadowBgColor = 0x7f000000, maxHeight;
    public float borderRadius;
    public View atView;
    public XPopupCallback xPopupCallback;
}
