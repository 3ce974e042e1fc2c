/*
 * Holds a contract template record; every field, including isDisplay and both timestamps, is a
 * non-null String.
 */
package com.ralrenia.zshbapp.api

data class ContractTemplateEntity(
    val contractFileId: String,
    val contractFileUrl: String,
    val contractName: String,
    val contractTemplateId: String,
    val contractTypeCode: String,
    val contractTypeCodeName: String,
    val createTime: String,
    val isDisplay: String,
    val updateTime: String
)
