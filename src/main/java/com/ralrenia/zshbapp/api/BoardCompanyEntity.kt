/*
 * Holds a project enrollment record, all fields as strings: status fields, plan name and last
 * upload time, attachment links, and company identity and profile details.
 */
package com.ralrenia.zshbapp.api

data class BoardCompanyEntity(
    val projectEnrollId: String,
    val enrollStatus: String,
    val enrollStatusName: String,
    val projectBaseInfoId: String,
    val planName: String,
    val lastUploadPlanTime: String,
    val attachLink: String,
    val attachLinkUrl: String,
    val companyId: String,
    val companyName: String,
    val companyType: String,
    val companyTypeName: String,
    val provinceAndCityName: String,
    val registeredCapital: String,
    val foundYears: String,
    val buildName: String,
)
