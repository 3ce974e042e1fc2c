// Stand-in for XPopup 2.x (com.lxj.xpopup), not served here: the Builder: the options the screens set, then asCustom / asConfirm /
// asBottomList / asInputConfirm hand them to the popup (flags for animation, blur, keyboard and theme are not used).
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;
import androidx.lifecycle.Lifecycle;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.impl.BottomListPopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class XPopup {
    public static class Builder {
        private final PopupInfo popupInfo = new PopupInfo();
        private final Context context;

        public Builder(Context context) { this.context = context; }

        /**
         * These four settings are dropped as well; in XPopup, view mode shows the popup as a view
         * in the host window instead of as a dialog, and destroy-on-dismiss releases the popup
         * once it closes.
         */
        public Builder hasNavigationBar(boolean b) { return this; }
        public Builder isViewMode(boolean b) { return this; }
        public Builder isDestroyOnDismiss(boolean b) { return this; }
        public Builder hasBlurBg(boolean b) { return this; }
        public Builder isDarkTheme(boolean b) { return this; }
        public Builder hasStatusBarShadow(boolean b) { return this; }
        public Builder autoFocusEditText(boolean b) { return this; }
        public Builder moveUpToKeyboard(boolean b) { return this; }
        public Builder autoOpenSoftInput(boolean b) { return this; }
        /**
         * The lifecycle is ignored here, so a popup is not dismissed when that lifecycle is
         * destroyed, as it is in XPopup.
         */
        public Builder customHostLifecycle(Lifecycle lifecycle) { return this; }
        public Builder popupAnimation(PopupAnimation animation) { return this; }

        public Builder dismissOnTouchOutside(boolean b) { popupInfo.dismissOnTouchOutside = b; return this; }
        public Builder dismissOnBackPressed(boolean b) { popupInfo.dismissOnBackPressed = b; return this; }
        public Builder autoDismiss(boolean b) { popupInfo.autoDismiss = b; return this; }
        public Builder hasShadowBg(boolean b) { popupInfo.hasShadowBg = b; return this; }
        public Builder shadowBgColor(int color) { popupInfo.shadowBgColor = color; return this; }
        public Builder maxHeight(int maxHeight) { popupInfo.maxHeight = maxHeight; return this; }
        public Builder borderRadius(float radius) { popupInfo.borderRadius = radius; return this; }
        public Builder borderRadius(int radius) { return borderRadius((float) radius); }
        public Builder atView(View view) { popupInfo.atView = view; return this; }
        public Builder setPopupCallback(XPopupCallback callback) { popupInfo.xPopupCallback = callback; return this; }

        public BasePopupView asCustom(BasePopupView popupView) {
            if (popupView != null) popupView.popupInfo = popupInfo;
            return popupView;
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelBtnText,
                                          CharSequence confirmBtnText, OnConfirmListener confirmListener,
                                          OnCancelListener cancelListener, boolean isHideCancel, int bindLayoutId) {
            ConfirmPopupView popup = new ConfirmPopupView(context, bindLayoutId).setTitleContent(title, content, null)
                    .setCancelText(cancelBtnText).setConfirmText(confirmBtnText)
                    .setListener(confirmListener, cancelListener).setHideCancel(isHideCancel);
            return (ConfirmPopupView) asCustom(popup);
        }

        public BasePopupView asInputConfirm(CharSequence title, CharSequence content, CharSequence inputContent,
                                            CharSequence hint, OnInputConfirmListener inputConfirmListener) {
            ConfirmPopupView popup = new ConfirmPopupView(context, 0).setTitleContent(title, content, hint)
                    .setInputConfirmListener(inputContent, inputConfirmListener);
            return asCustom(popup);
        }

        public BasePopupView asBottomList(CharSequence title, String[] data, OnSelectListener selectListener) {
            return asCustom(new BottomListPopupView(context, title, data, selectListener));
        }
    }
}
