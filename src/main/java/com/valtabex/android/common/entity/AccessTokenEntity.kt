/*
 * Carries an access token with expiry, refresh token, openid, scope and unionid.
 */
package com.valtabex.android.common.entity

data class AccessTokenEntity(var access_token: String, var expires_in: Int, var refresh_token: String, var openid: String, var scope: String, var unionid: String)
