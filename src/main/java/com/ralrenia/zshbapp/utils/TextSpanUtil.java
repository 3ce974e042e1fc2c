/*
 * Colors substrings of a text, or makes them clickable, using spans. The instance form takes a
 * whole string, a highlight string and a color resource, and fillColor() must run before
 * getResult() has anything to return. The static methods build a SpannableString directly and span
 * the first occurrence of each given substring, using colors from the application's resources.
 * When a TextView is given, they set the text on it together with a LinkMovementMethod so
 * clickable spans receive taps.
 */
package com.ralrenia.zshbapp.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.ralrenia.zshbapp.MyAppApplication;

public class TextSpanUtil {

    private Context mContext;
    private String wholeStr;
    private String highlightStr;
    private int color;

    /**
     * Bounds of the highlighted range, set by fillColor().
     */
    private int start = 0;
    private int end = 0;
    private SpannableStringBuilder spBuilder;

    public TextSpanUtil(Context context, String wholeStr, String highlightStr, int color) {
        this.mContext = context;
        this.wholeStr = wholeStr;
        this.highlightStr = highlightStr;
        this.color = color;
    }

    /**
     * Highlights only the first occurrence. It returns null when either string is empty or the
     * highlight is absent, so a chained getResult() call needs a null check.
     */
    public TextSpanUtil fillColor() {
        if(!TextUtils.isEmpty(wholeStr)&&!TextUtils.isEmpty(highlightStr)&&wholeStr.contains(highlightStr)){
            start = wholeStr.indexOf(highlightStr);
            end = start + highlightStr.length();
            spBuilder = new SpannableStringBuilder(wholeStr);
            // The resource id held in color is replaced by the resolved color value.
            color = mContext.getResources().getColor(color);
            ForegroundColorSpan mSpanBlue = new ForegroundColorSpan(color);
            // Exclusive flags keep text inserted at either edge out of the colored range.
            spBuilder.setSpan(mSpanBlue, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }
        return null;
    }

    public SpannableStringBuilder getResult(){
        if (spBuilder != null) {
            return spBuilder;
        } else {
            return null;
        }
    }

    public static SpannableString setSpan(TextView view, String str, String[] value, int resId) {
        SpannableString span = new SpannableString(str);

        // Values are matched independently, each at its first occurrence; unlike setMultiSpan,
        // empty values are not skipped here.
        for (int i = 0; i < value.length; i++) {
            if (str.contains(value[i])) {
                int start = str.indexOf(value[i]);
                int end = start + value[i].length();

                // INCLUSIVE_EXCLUSIVE lets text inserted at the start join the span but not text
                // inserted at the end.
                span.setSpan(new ForegroundColorSpan(MyAppApplication.instance.getResources().getColor(resId)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        if (view != null) {
            view.setText(span);
            // Needed for clickable spans to receive taps, and set here even when no span is
            // clickable.
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return span;
    }

    public static SpannableString setClickableSpan(TextView view, String str, String value, int resId, View.OnClickListener listener) {
        SpannableString span = new SpannableString(str);
        if (str.contains(value)) {
            int start = str.indexOf(value);
            int end = start + value.length();

            // Both spans cover the same range, so the linked text is also recolored.
            span.setSpan(new Clickable(listener), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(MyAppApplication.instance.getResources().getColor(resId)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if (view != null) {
            view.setText(span);
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return span;
    }

    public static SpannableString setMultiSpan(TextView view, String str, String[] value, int resId1, String[] value1, int resId2, View.OnClickListener[] listener) {
        // 设置涂黑文字
        SpannableString span = new SpannableString(str);
        for (int i = 0; i < value.length; i++) {
            // Empty strings are skipped because every string contains them.
            if (!value[i].isEmpty() && str.contains(value[i])) {
                int start = str.indexOf(value[i]);
                int end = start + value[i].length();

                span.setSpan(new ForegroundColorSpan(MyAppApplication.instance.getResources().getColor(resId1)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        // 设置超链接
        for (int j = 0; j < value1.length; j++) {
            if (!value1[j].isEmpty() && str.contains(value1[j])) {
                int start1 = str.indexOf(value1[j]);
                int end1 = start1 + value1[j].length();

                // The listener array is indexed in step with value1, so it needs at least as many
                // entries. A null entry leaves that value colored but not clickable.
                if (listener[j] != null) {
                    span.setSpan(new Clickable(listener[j]), start1, end1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                span.setSpan(new ForegroundColorSpan(MyAppApplication.instance.getResources().getColor(resId2)), start1, end1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        if (view != null) {
            view.setText(span);
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return span;
    }

    /**
     * Same coloring as the overload above, with no clickable spans.
     */
    public static SpannableString setMultiSpan(TextView view, String str, String[] value, int resId1, String[] value1, int resId2) {
        SpannableString span = new SpannableString(str);
        for (int i = 0; i < value.length; i++) {
            if (!value[i].isEmpty() && str.contains(value[i])) {
                int start = str.indexOf(value[i]);
                int end = start + value[i].length();

                span.setSpan(new ForegroundColorSpan(MyAppApplication.instance.getResources().getColor(resId1)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        for (int j = 0; j < value1.length; j++) {
            if (!value1[j].isEmpty() && str.contains(value1[j])) {
                int start1 = str.indexOf(value1[j]);
                int end1 = start1 + value1[j].length();

                span.setSpan(new ForegroundColorSpan(MyAppApplication.instance.getResources().getColor(resId2)), start1, end1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        if (view != null) {
            view.setText(span);
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return span;
    }

    /**
     * Adapts a View.OnClickListener to a ClickableSpan; the single onClick(View) satisfies both
     * types and forwards the tapped view to the listener.
     */
    public static class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener listener) {
            mListener = listener;
        }

        /**
         * 重写父类点击事件
         */
        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }
    }
}
