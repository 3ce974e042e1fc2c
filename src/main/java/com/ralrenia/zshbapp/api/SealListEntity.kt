/*
 * Immutable record of one seal, with every field a non-null String.
 */
package com.ralrenia.zshbapp.api

data class SealListEntity(
    val defaultSealFlag: String,
    val rejectReason: String,
    val sealBizType: String,
    val sealBizTypeDescription: String,
    val sealCreateTime: String,
    val sealHeight: String,
    val sealId: String,
    val sealImageDownloadUrl: String,
    val sealName: String,
    val sealStatus: String,
    val sealStyle: String,
    val sealWidth: String,
    val statusDescription: String
)
