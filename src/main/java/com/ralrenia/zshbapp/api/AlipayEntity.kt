/*
 * Mutable record with integer id and userId, plus acount, name and timestamps as strings.
 */
package com.ralrenia.zshbapp.api

data class AlipayEntity(var id: Int, var acount: String, var name: String,
                        var createTime: String, var updateTime: String, var userId: Int)
