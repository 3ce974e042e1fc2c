package com.ralrenia.zshbapp.api

/**
 * <p>description: 被投企业简历 列表</p>
 */
data class SubmitListEntity(
    var totalCount: Int,
    var list: List<ResumeEntity>
)
