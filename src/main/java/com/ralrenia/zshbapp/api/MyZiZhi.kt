/*
 * Pairs two license strings, bslicense and serlicense, as read-only data-class properties.
 */
package com.ralrenia.zshbapp.api

data class MyZiZhi(
    val bslicense: String,
    val serlicense: String
)
