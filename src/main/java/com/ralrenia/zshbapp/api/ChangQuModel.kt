/*
 * Holds one company record as an immutable data class, with counters and ids typed as Double,
 * coordinates kept as strings, and a nested Tails value.
 */
package com.ralrenia.zshbapp.api

/**
 * Every property is non-null and has no default, so each value must be supplied when the object is
 * built.
 */
data class ChangQuModel(
    val address: String,
    val adminAllCount: Double,
    val adminEntryCount: Double,
    val adminSubmitCount: Double,
    val adminViewCount: Double,
    val briefIntroduction: String,
    val companyName: String,
    val companyNumName: String,
    val companyType: String,
    val createTime: String,
    val id: Double,
    val image1: String,
    val image2: String,
    val latitude: String,
    val legalName: String,
    val licenseImage: String,
    val longitude: String,
    val mainFlag: String,
    val management: String,
    val managementId: Double,
    val mobile: String,
    val status: String,
    val tails: Tails,
    val updateTime: String
)
