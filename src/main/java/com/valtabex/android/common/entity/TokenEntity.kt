/*
 * Holds a token string together with a separate tokenHead string.
 */
package com.valtabex.android.common.entity

data class TokenEntity(val tokenHead: String, val token: String)
