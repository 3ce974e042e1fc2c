/*
 * Holds one company record as read-only values: text for names, images, times and status, Double
 * for counts and ids, and a nested Tails value.
 */
package com.ralrenia.zshbapp.api

/**
 * Being a data class, its equality, hashCode, toString and copy use every constructor property,
 * including both userId and userdId.
 */
data class MyComPany(
    val address: String,
    val adminAllCount: Double,
    val adminEntryCount: Double,
    val adminSubmitCount: Double,
    val adminViewCount: Double,
    val area: String,
    val cardImage1: String,
    val cardImage2: String,
    val companyName: String,
    val createTime: String,
    val endTime: String,
    val id: Double,
    val legalName: String,
    val licenseImage: String,
    val mainFlag: String,
    val mobile: String,
    val openTime: String,
    val region: String,
    val regionId: Double,
    val status: String,
    val tails: Tails,
    val updateTime: String,
    val userId: Double,
    val userdId: Double,
    val yearLimit: String
)
