/*
 * Holds one person's profile: identity, contact details, education, expected and past work, work
 * city and nested Tails and Gzjy entries.
 */
package com.ralrenia.zshbapp.api

/**
 * Age, id and userId are Double rather than Int, and remarks is Any, so callers must convert or
 * cast before use.
 */
data class DetailsInfo(
    val age: Double,
    val authentication: String,
    val createTime: String,
    val education: String,
    val educationExperiences: List<Any>,
    val exceptWork: String,
    val evaluation: String,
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
    val remarks: Any,
    val workExperience: String,
    val workExperiences: List<Gzjy>
)
