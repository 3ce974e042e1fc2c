/*
 * Records one report against a posting, nesting the reported posting as PositionListData alongside
 * its ids, reason, phone, timestamps and other string fields.
 */
package com.ralrenia.zshbapp.api

data class ReportEntity(
    var createTime: String,
    var description: String,
    var id: Int,
    var ignore: String,
    var postRelease: PositionListData,
    var reason: String,
    var reportId: Int,
    var reportPhone: String,
    var reportPostId: Int,
    var reportTitle: String,
    var updateTime: String,
    var voucherImage1: String,
    var watch: String
)
