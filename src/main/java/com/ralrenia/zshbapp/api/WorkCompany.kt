/*
 * Holds one company record with admin counters, license and image fields, a nested Tails and a
 * selection flag defaulting to false.
 */
package com.ralrenia.zshbapp.api

/**
 * isSelectChild sits in the constructor, so a selected company no longer equals an unselected
 * copy.
 */
data class WorkCompany(
    val adminAllCount: Int,
    val adminEntryCount: Int,
    val adminSubmitCount: Int,
    val adminViewCount: Int,
    val companyName: String,
    val id: Int,
    val image2: String,
    val legalName: String,
    val licenseImage: String,
    val mainFlag: String,
    val mobile: String,
    val status: String,
    val tails: Tails,
    val userId: Int,
    val userdId: Int,
    //是否被选择
    var isSelectChild:Boolean = false
)
