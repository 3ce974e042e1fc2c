/*
 * Carries a code, message and one read-only payload, with out T making it covariant.
 */
package com.ralrenia.zshbapp.api

data class BaseResultEntity<out T>(
    var code: Int,
    var msg: String,
    val data: T
)
