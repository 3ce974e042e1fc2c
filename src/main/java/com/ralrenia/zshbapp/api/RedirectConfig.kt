/*
 * Holds one nullable, mutable redirect URL string that defaults to null.
 */
package com.ralrenia.zshbapp.api

data class RedirectConfig(var redirectUrl: String? = null)
