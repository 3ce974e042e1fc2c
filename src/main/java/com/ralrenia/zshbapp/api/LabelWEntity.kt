package com.ralrenia.zshbapp.api

/**
 * 描述：优惠类型
 *
 */
data class LabelWEntity(
    var id: Int = 0,
    var name: String = "",
    var type: Int = 0,
    var createTime: String = "",
    var updateTime: String = ""
)
