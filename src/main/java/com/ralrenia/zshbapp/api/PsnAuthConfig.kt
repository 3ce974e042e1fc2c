/*
 * Wraps one nullable psnAccount string, which is null unless given.
 */
package com.ralrenia.zshbapp.api

data class PsnAuthConfig(
    var psnAccount: String? = null
)
