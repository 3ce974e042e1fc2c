/*
 * Serializable record of one schooling entry tied to a user id; no defaults, so every field must
 * be supplied.
 */
package com.ralrenia.zshbapp.api

import java.io.Serializable

data class EducationExperience(
    var createTime: Any,
    var education: String,
    var experience: String,
    var id: Int,
    var major: String,
    var schoolName: String,
    var stadyTime: String,
    var updateTime: Any,
    var userId: Int
):Serializable
