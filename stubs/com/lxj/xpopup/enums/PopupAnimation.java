// Stand-in for XPopup 2.x (com.lxj.xpopup), not served here: the animation names (animations are not played).
package com.lxj.xpopup.enums;

public enum PopupAnimation { NoAnimation }
