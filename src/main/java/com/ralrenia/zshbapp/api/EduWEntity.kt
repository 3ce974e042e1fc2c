/*
 * Holds a typed name record; each field defaults to zero or empty.
 */
package com.ralrenia.zshbapp.api

data class EduWEntity(
    var id: Int=0,
    var typeName:String="",
    var type:Int=0,
    var createTime:String="",
    var updateTime:String="",
)
