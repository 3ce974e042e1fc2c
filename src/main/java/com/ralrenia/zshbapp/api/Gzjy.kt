/*
 * Immutable record of a user's work entry: company name, work text fields, string timestamps and a
 * nested Tails value.
 */
package com.ralrenia.zshbapp.api

data class Gzjy(
    val companyName: String,
    val createTime: String,
    val id: Int,
    val tails: Tails,
    val updateTime: String,
    val userId: Int,
    val work: String,
    val workIn: String,
    val workName: String
)
