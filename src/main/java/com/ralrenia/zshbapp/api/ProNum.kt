/*
 * Holds three nullable strings, each null when omitted at construction.
 */
package com.ralrenia.zshbapp.api

data class ProNum(
    val mine: String? = null,
    val joined: String? = null,
    val collected: String? = null
)
