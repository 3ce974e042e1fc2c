/*
 * Immutable signer record; company, user, order, result and times are all plain strings.
 */
package com.ralrenia.zshbapp.api

data class Signer(
    val companyId: String,
    val companyName: String,
    val operateTime: String,
    val resultDescription: String,
    val signOrder: String,
    val signResult: String,
    val startTime: String,
    val userId: String,
    val userName: String
)
