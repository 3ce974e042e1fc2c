/*
 * Immutable record of one company-join application message; every field is a string, and
 * implementing Serializable lets the whole record be serialized as one object.
 */
package com.ralrenia.zshbapp.api

import java.io.Serializable

data class ZshbUserJoinCompanyMessageVoList(
    val id: String,
    val applyCompanyId: String,
    val auditTitle: String,
    val auditContent: String,
    val applyStatus: String,
    val status: String,
    val createUserId: String,
    val createTime: String,
) : Serializable{
}
