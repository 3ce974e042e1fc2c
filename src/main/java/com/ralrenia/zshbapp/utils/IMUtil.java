/*
 * Small helpers for building and recognising chat identities.
 */
package com.ralrenia.zshbapp.utils;

import android.text.TextUtils;

public class IMUtil {

    /**
     * 获取通讯需要的名字
     *
     * @param uid      用户id
     * @param usertype 用户类型
     */
    public static String getIMId(String uid, String usertype) {
        // Lowercases the id and appends the type, so "AB12" and "2" give "ab122".
        return uid.toLowerCase() + usertype;
    }

    public static boolean isUserIM(String islogin) {
        if (TextUtils.isEmpty(islogin)) {
            return false;
        } else if (islogin.length() > 25) {
            return true;
        }
        return false;
    }

}
