/*
 * Formats the current time and compares two time strings in the pattern "yyyy-MM-dd HH:mm", using
 * the device's default time zone.
 */
package com.ralrenia.zshbapp.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    public static String getCurrentDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        return str;
    }

    public static String pinjieDate(String time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        // Prefixes today's date, so "09:30" becomes today's date followed by " 09:30"; the time
        // argument isn't checked.
        return str + " " + time;
    }

    /**
     * Returns 1 when endTime is earlier, 2 when the two are equal, 3 when it is later, and 0 if
     * either string fails to parse. Times are compared only to the minute, since the pattern stops
     * there.
     */
    public static int getTimeCompareSize(String startTime, String endTime) {
        int i = 0;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date dt1 = formatter.parse(startTime);
            Date dt2 = formatter.parse(endTime);
            if (dt2.getTime() < dt1.getTime()) { //结束时间小于开始时间
                i = 1;
            } else if (dt2.getTime() == dt1.getTime()) {
               //两个时间相等
                i = 2;
            } else if(dt2.getTime() > dt1.getTime()){//结束日期大于开始时间
                i = 3;
            }
            return i;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
