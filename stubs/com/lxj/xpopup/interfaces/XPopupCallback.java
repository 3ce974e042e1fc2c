// Stand-in for XPopup 2.x (com.lxj.xpopup), not served here: popup life-cycle callback.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public interface XPopupCallback {
    void onCreated(BasePopupView popupView);
    void onShow(BasePopupView popupView);
    void onDismiss(BasePopupView popupView);
    void beforeDismiss(BasePopupView popupView);
    /** true: the back press is consumed and the popup stays. */
    boolean onBackPressed(BasePopupView popupView);
    void onKeyBoardStateChanged(BasePopupView popupView, int height);
    void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft);
    void onClickOutside(BasePopupView popupView);
}
