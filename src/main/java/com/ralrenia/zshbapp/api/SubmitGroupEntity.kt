package com.ralrenia.zshbapp.api

/**
 * <p>description: 被投企业 组实体类</p>
 */
data class SubmitGroupEntity(
        var isSelectGroup: Boolean,
        var icon: String,
        var companyName: String,
        var submitNum: Int,
        val child: List<SubmitChildEntity>
)
