/*
 * Each call returns a new formatter, so callers never share one SimpleDateFormat, which is not
 * thread-safe.
 */
package com.valtabex.android.common.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 日期格式
 */
public class DayUtils {
    /**
     * 年-月-日
     */
    public static SimpleDateFormat getDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    }
}
