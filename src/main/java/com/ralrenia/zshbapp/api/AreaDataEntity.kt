/*
 * Holds one area record: codes, name, description, timestamps and a level value.
 */
package com.ralrenia.zshbapp.api

data class AreaDataEntity(
    var adcode: String,
    var id: Int,
    var parentId: Int,
    var createTime: String,
    var description: String,
    var name: String,
    var updateTime: String,
    var level:com.valtabex.android.common.entity.Enum
)
