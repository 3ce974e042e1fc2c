/*
 * Input filter that removes certain characters from each insertion into a text field.
 */
package com.ralrenia.zshbapp.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 禁止输入表情
 */
public class EmojiInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder out = new StringBuilder();
        boolean changed = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            // Drops each UTF-16 surrogate unit, so any character outside the basic plane goes,
            // plus chars 0x2600–0x27BF, 0x200D and 0xFE0F.
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27bf) || c == 0x200d || c == 0xfe0f) {
                changed = true;
            } else {
                out.append(c);
            }
        }
        // Returning null keeps the source as typed; otherwise the kept characters replace it, so a
        // blocked character in the middle of "a?b" leaves "ab".
        return changed ? out : null;
    }
}
