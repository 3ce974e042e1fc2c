/*
 * Immutable holder of a single non-null companyName string.
 */
package com.ralrenia.zshbapp.api

data class QZZTailsBean(
    val companyName:String
)
