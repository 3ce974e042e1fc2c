/*
 * Work-experience record linked to a user by userId; Serializable, with both time fields typed
 * Any.
 */
package com.ralrenia.zshbapp.api

import java.io.Serializable

data class WorkExperience(
    var companyName: String,
    var createTime: Any,
    var id: Int,
    var updateTime: Any,
    var userId: Int,
    var work: String,
    var workIn: String,
    var workName: String
) : Serializable
