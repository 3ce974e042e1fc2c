/*
 * Immutable record of one user's id, name, creation time and two Gzjy entries.
 */
package com.ralrenia.zshbapp.api

data class ManRecord(
    val userId: Int,
    val userName: String,
    val createTime: String,
    val serviceLook: Gzjy,
    val putSubmit: Gzjy,
)
