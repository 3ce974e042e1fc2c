/*
 * Holds one user's identity-certification record, with identity numbers, two image references,
 * contact and timestamp fields, all mutable.
 */
package com.ralrenia.zshbapp.api

/**
 * Equality, hashCode and copy cover all eleven constructor fields.
 */
data class ServiceCertificationEntity (
        var id: Int,
        var createTime: String,
        var updateTime: String,
        var backImg: String,
        var identityNum: String,
        var identityNum2: String,
        var name: String,
        var positiveImg: String,
        var userId: Int,
        var mobile: String,
        var initialPassword: String
)
