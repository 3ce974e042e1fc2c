/*
 * Mutable pair of nullable id and workname strings, both required at construction.
 */
package com.ralrenia.zshbapp.api

data class PublishEntity(
    var id: String?,
    var workname: String?
)
