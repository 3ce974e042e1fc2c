/*
 * Mutable item holding a selection flag, icon string and company name.
 */
package com.ralrenia.zshbapp.api

data class SubmitChildEntity(
        var isSelectChild: Boolean,
        var icon: String,
        var companyName: String
)
