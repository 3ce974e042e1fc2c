/*
 * Pairs a time string with a title as one mutable entry.
 */
package com.ralrenia.zshbapp.api

data class TimeAxis(
    var time: String,
    var title: String
)
