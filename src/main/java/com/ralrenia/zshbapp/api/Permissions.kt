/*
 * Immutable record pairing content and string ids with a Tails and a User.
 */
package com.ralrenia.zshbapp.api

data class Permissions(
    val content: String,
    val id: Double,
    val postId: String,
    val tails: Tails,
    val user: User,
    val userId: String,
    val videoId: String
)
