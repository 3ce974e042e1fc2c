/*
 * Mutable data holder whose generated equals, hashCode and copy use all six properties.
 */
package com.ralrenia.zshbapp.api

data class ContentConfig(
    var id: Int,
    var createTime: String,
    var updateTime: String,
    var content: String,
    var name: String,
    var type: Int
)
