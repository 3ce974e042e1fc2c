/*
 * Describes a named, typed item with its parentId, Long timestamps and a mutable list of
 * CommonSizeEntity children.
 */
package com.ralrenia.zshbapp.api

data class HangyeEntity(
    var children: MutableList<CommonSizeEntity>,
    var createTime: Long,
    var id: Int,
    var name: String,
    var parentId: Int,
    var type: Int,
    var updateTime: Long
)
