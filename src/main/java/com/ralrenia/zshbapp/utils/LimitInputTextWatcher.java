/*
 * TextWatcher that removes every regex match from its EditText after each edit, and rewrites the
 * field only when something was removed.
 */
package com.ralrenia.zshbapp.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入后删除 regex 匹配的字符
 */
public class LimitInputTextWatcher implements TextWatcher {
    private final EditText et;
    private final String regex;

    public LimitInputTextWatcher(EditText et, String regex) {
        this.et = et;
        this.regex = regex;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String str = editable.toString();
        String clean = str.replaceAll(regex, "");
        // The comparison guards against repeats: if this watcher is attached to et, setText fires
        // it again, and the second pass finds nothing to strip. With regex "\\d", typing "a1"
        // leaves "a" with the cursor at 1.
        if (!str.equals(clean)) {
            et.setText(clean);
            et.setSelection(clean.length());
        }
    }
}
