/*
 * Mutable size record; the generated equals and copy use all six fields.
 */
package com.ralrenia.zshbapp.api

data class CommonSizeEntity(
    var id: Int,
    var createTime: String,
    var updateTime: String,
    var type: String,
    var name: String,
    var parentId: Int
)
