/*
 * Groups five mutable string lists into one data-class value.
 */
package com.ralrenia.zshbapp.api

/**
 * Equality and hashCode compare all five lists by content.
 */
data class HistoryClockRecordEntity(
    var C0: List<String>,
    var C1: List<String>,
    var C2: List<String>,
    var C3: List<String>,
    var C4: List<String>,

) {}
