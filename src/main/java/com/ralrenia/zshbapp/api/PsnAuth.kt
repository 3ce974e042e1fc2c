/*
 * Groups an optional PsnAuthConfig, RedirectConfig and appScheme, each defaulting to null.
 */
package com.ralrenia.zshbapp.api

data class PsnAuth (
    var psnAuthConfig:PsnAuthConfig? = null,
    var redirectConfig:RedirectConfig? =null,
    var appScheme:String? = null
)
