/*
 * Holds one related account's display data plus a mutable selection flag that defaults to false.
 */
package com.ralrenia.zshbapp.api

data class RelationEntity(
    val imageHead: String,
    val name: String,
    val id: Int,
    val state: Int,
    val loginName: String,
    var isSelectChild:Boolean = false,
)
