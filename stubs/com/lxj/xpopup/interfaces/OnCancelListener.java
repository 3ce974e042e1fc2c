// Stand-in for XPopup 2.x (com.lxj.xpopup), not served here: callback of the confirm popup.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener { void onCancel(); }
