/*
 * Holds one person record mixing non-null String fields, one Int age and loosely typed Any fields.
 */
package com.ralrenia.zshbapp.api

/**
 * Fields typed Any accept any value, so callers must check their type before using them.
 */
data class DMSDaochu(
    val age: Int,
    val companyName: String,
    val customName: Any,
    val `date`: Any,
    val education: String,
    val exceptSalary: Any,
    val exceptWorkCity: Any,
    val major: Any,
    val mobile: String,
    val name: String,
    val presentCompanyName: Any,
    val presentWork: String,
    val remarks: Any,
    val schoolName: Any,
    val sex: String,
    val status: String,
    val workCity: Any,
    val workExperience: String,
    val workName: String,
    val workType: String
)
