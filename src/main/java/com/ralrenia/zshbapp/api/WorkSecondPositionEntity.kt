/*
 * Position entry where every property has a default, so it can be built with no arguments.
 */
package com.ralrenia.zshbapp.api

data class WorkSecondPositionEntity(
    var id: Int = 0,
    var name: String = "",
    var parentId: Int = 0,
    var createTime: String = "",
    var updateTime: String = ""
)
