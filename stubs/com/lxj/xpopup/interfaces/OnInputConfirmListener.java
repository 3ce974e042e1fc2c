// Stand-in for XPopup 2.x (com.lxj.xpopup), not served here: confirm of asInputConfirm, with the typed text.
package com.lxj.xpopup.interfaces;

public interface OnInputConfirmListener { void onConfirm(String text); }
