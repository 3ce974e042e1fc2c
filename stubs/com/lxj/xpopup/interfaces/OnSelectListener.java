// Stand-in for XPopup 2.x (com.lxj.xpopup), not served here: row click of asBottomList.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener { void onSelect(int position, String text); }
