// Stand-in for XPopup 2.x (com.lxj.xpopup), not served here: XPopupCallback with empty bodies.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public class SimpleCallback implements XPopupCallback {
    public void onCreated(BasePopupView popupView) { }
    public void onShow(BasePopupView popupView) { }
    public void onDismiss(BasePopupView popupView) { }
    public void beforeDismiss(BasePopupView popupView) { }
    public boolean onBackPressed(BasePopupView popupView) { return false; }
    public void onKeyBoardStateChanged(BasePopupView popupView, int height) { }
    public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) { }
    public void onClickOutside(BasePopupView popupView) { }
}
