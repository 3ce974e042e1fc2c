/*
 * Builder-style helper that folds a TextView's text to maxLine lines and appends a colored
 * clickable action that switches between the cut and the full text. show sets the full text and
 * posts fold so it runs after layout, once line counts are known. fold and unfold replace the text
 * with spans from withAction, and collapsing again posts fold after resetting the text.
 */
package com.ralrenia.zshbapp.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * 长文本折叠：超过 maxLine 行时显示“展开”，展开后显示“收起”
 */
public class ExpandTextView {
    private int maxLine = 3;
    private String colorStr = "#007AFF";
    private String foldStr = "收起";
    private String expandStr = "展开";

    public ExpandTextView(Context context) {
    }

    public ExpandTextView setMaxLine(int maxLine) {
        this.maxLine = maxLine;
        return this;
    }

    public ExpandTextView setColorStr(String colorStr) {
        this.colorStr = colorStr;
        return this;
    }

    public ExpandTextView setFoldStr(String foldStr) {
        this.foldStr = foldStr;
        return this;
    }

    public ExpandTextView setExpandStr(String expandStr) {
        this.expandStr = expandStr;
        return this;
    }

    public void show(final TextView tv, final String text) {
        // Lifts any earlier line limit so the layout reports the text's real line count; the link
        // movement method lets the clickable span get taps.
        tv.setMaxLines(Integer.MAX_VALUE);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(text);
        tv.post(() -> fold(tv, text));
    }

    private void fold(TextView tv, String text) {
        Layout layout = tv.getLayout();
        // No layout yet, or text that fits within maxLine lines, is left as set.
        if (layout == null || layout.getLineCount() <= maxLine) return;
        int end = Math.min(layout.getLineEnd(maxLine - 1), text.length()) - expandStr.length() - 3;
        tv.setText(withAction(text.substring(0, Math.max(end, 0)) + "...", expandStr, v -> unfold(tv, text)));
    }

    private void unfold(TextView tv, String text) {
        tv.setText(withAction(text, foldStr, v -> {
            tv.setText(text);
            tv.post(() -> fold(tv, text));
        }));
    }

    private CharSequence withAction(String text, String action, View.OnClickListener listener) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text).append(action);
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.onClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor(colorStr));
                ds.setUnderlineText(false);
            }
        }, text.length(), sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }
}
