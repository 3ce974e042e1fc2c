/*
 * Holds one resume record in read-only properties, with a nested Tails value; age, id and userId
 * are typed Double rather than Int.
 */
package com.ralrenia.zshbapp.api

data class Resume(
    val age: Double,
    val authentication: String,
    val createTime: String,
    val education: String,
    val exceptWork: String,
    val id: Double,
    val imageHead: String,
    val loginName: String,
    val mobile: String,
    val name: String,
    val sex: String,
    val tails: Tails,
    val updateTime: String,
    val userId: Double,
    val workCity: String,
    val workExperience: String
)
