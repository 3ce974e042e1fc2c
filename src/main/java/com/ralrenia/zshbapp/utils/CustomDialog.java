/*
 * Dialog subclass that only passes the context and theme resource to Dialog's constructor.
 */
package com.ralrenia.zshbapp.utils;

import android.app.Dialog;
import android.content.Context;

/**
 * 带主题的提示框（DialogHint.Builder 创建）
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
