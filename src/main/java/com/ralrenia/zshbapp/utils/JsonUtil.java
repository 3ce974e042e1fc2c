package com.ralrenia.zshbapp.utils;

/**
 * Json数据处理工具类
 */

public class JsonUtil {
    /**
     * 字符串中转且符（转义是指前面有个"\"的符号）进行转义处理
     * @param str 原数据
     * @return 处理过的数据
     */
    public static String removeEscapes(String str){
        String pattern = "\\\\(.)";
        String result = str.replaceAll(pattern, "$1");
        return result;
    }
}
