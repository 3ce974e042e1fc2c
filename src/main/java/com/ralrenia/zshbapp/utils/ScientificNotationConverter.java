/*
 * Converts a number string such as "1.5E+3" to the plain form "1500" using BigDecimal.
 */
package com.ralrenia.zshbapp.utils;

import java.math.BigDecimal;

/**
 * 科学记数法转化
 */
public class ScientificNotationConverter {

    public static String convert(String scientificNotation) {
        BigDecimal bd = new BigDecimal(scientificNotation);
        return bd.toPlainString();
    }
}
