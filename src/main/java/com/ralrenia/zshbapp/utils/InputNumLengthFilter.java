/*
 * Limits a numeric EditText to maxInteger digits before the point and maxPoint after it. filter()
 * runs a fixed sequence of checks on each edit and returns null to keep the input, "" to reject
 * it, or replacement text. setPricePointWithInteger installs the filter, and over-long input shows
 * a toast through the stored context.
 */
package com.ralrenia.zshbapp.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 输入框输入最多的小数位和整数位
 */

public class InputNumLengthFilter implements InputFilter {
    private int maxPoint;
    private int maxInteger;
    private Context context;

    public InputNumLengthFilter(int maxPoint, int maxInteger, Context context) {
        this.maxPoint = maxPoint;
        this.maxInteger = maxInteger;
        this.context = context;
    }

    /**
     * @param source 输入的文字
     * @param start  输入-0，删除-0
     * @param end    输入-文字的长度，删除-0
     * @param dest   原先显示的内容
     * @param dstart 输入-原光标位置，删除-光标删除开始位置
     * @param dend   输入-原光标位置，删除-光标删除结束位置
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Longest allowed text is the integer digits, the fraction digits and one point; for
        // example, 6 and 2 give 9.
        int max = maxPoint + maxInteger + 1;
        //1.首位输入"."时补0
        if (source.toString().equals(".") && dstart == 0) {
            return "0.";
        }
        //2.非"."首位不能为0
        if (!source.toString().equals(".") && dest.toString().equals("0"))
            return "";
        //3.第二次"."不能输入
        if (dest.toString().contains(".") && source.toString().equals("."))
            return "";
        // Deletions arrive with an empty source and are accepted from here on.
        if (nullFilter(source))
            return null;
        //整数位限制
        String str = dest.toString();
        // Split drops a trailing empty part, so "12." yields one part and the fraction check below
        // is skipped.
        String[] split = str.split("\\.");
        String source1 = source.toString();
        if (split.length > 0) {
            String string = split[0];
            int indexOf = str.indexOf(".");
            if (indexOf == -1) {
                indexOf = str.length();
            }
            //小数点前要超过整数位的长度
            if (string.length() >= (max - 1 - maxPoint) && dstart <= indexOf) {
                if (".".equals(source1)) {
                    return null;
                } else {
                    Toast.makeText(context, "最多输入" + maxInteger + "位整数", Toast.LENGTH_SHORT).show();
                    return "";
                }
            }
        }
        //小数位限制
        if (split.length > 1 && dstart == dest.length()) {
            // This is the fraction length plus one typed character, minus the limit. With maxPoint
            // 2 and dest "1.34", typing "5" gives i = 1 and end - i = 0, so nothing is inserted.
            int i = split[1].length() + 1 - maxPoint;
            if (i > 0) {
                //小数位超出，截取
                int deletePosition = end - i;
                try {
                    return source.subSequence(start, deletePosition);
                } catch (IndexOutOfBoundsException e) {
                    return source;
                }
            }
        }
        //整体限制，预留.位置
        if (dest.length() == max - 1 && ".".equals(source1)) {
            return "";
        }
        if (dest.length() >= max) {
            Toast.makeText(context, "最多输入" + maxInteger + "位整数", Toast.LENGTH_SHORT).show();
            return "";
        }
        return null;
    }

    /**
     * null过滤
     */
    private boolean nullFilter(CharSequence dest) {
        if (dest.toString().isEmpty())
            return true;
        else
            return false;
    }

    /**
     * 设置输入小数位的限制
     *
     * @param maxPoint 最大小数位
     */
    public static void setPricePointWithInteger(Context context, EditText editText, int maxPoint, int maxInteger, InputFilter... originFilter) {
        // Passed filters keep their order and the new filter runs last; setFilters replaces
        // whatever the EditText had before.
        if (originFilter == null || originFilter.length == 0) {
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputNumLengthFilter(maxPoint, maxInteger, context);
            editText.setFilters(filters);
        } else {
            InputFilter[] filters = new InputFilter[originFilter.length + 1];
            System.arraycopy(originFilter, 0, filters, 0, originFilter.length);
            filters[originFilter.length] = new InputNumLengthFilter(maxPoint, maxInteger, context);
            editText.setFilters(filters);
        }
    }
}
