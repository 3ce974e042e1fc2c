/*
 * Mutable company reminder record: the ids are Ints, and all four timestamps stay as unparsed
 * strings.
 */
package com.ralrenia.zshbapp.api

data class CompanyRemindRecord(
    var accountCreateTime: String,
    var accountEndTime: String,
    var companyId: Int,
    var createTime: String,
    var id: Int,
    var renewal: String,
    var updateTime: String
)
