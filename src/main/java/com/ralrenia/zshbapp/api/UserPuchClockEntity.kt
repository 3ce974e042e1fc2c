/*
 * Carries separate morning and afternoon status strings plus contact and timestamp fields, all
 * mutable.
 */
package com.ralrenia.zshbapp.api

data class UserPuchClockEntity(
    var afterStatus: String,
    var mornStatus: String,
    var createTime: String,
    var updateTime: String,
    var name: String,
    var mobile: String,
    var image: String,
    var id: Int
)
