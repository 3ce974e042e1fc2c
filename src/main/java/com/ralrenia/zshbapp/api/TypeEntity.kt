/*
 * Holds one record as mutable fields, each with a default, and is Serializable.
 */
package com.ralrenia.zshbapp.api

import java.io.Serializable

/**
 * Every parameter has a default, so the class also gets a no-argument constructor; level is typed
 * Any, so it accepts values of any type.
 */
data class TypeEntity(
    var parentId:String = "",
    var sbtId:String = "",
    var code:String = "",
    var name:String = "",
    var level:Any = "",
    var sortBy:Int = 0,
    var status:Int = 0,
    var createTime:String = "",
    var dictLabel:String = "",
    var dictValue:String = "",
    var select:Boolean = false
):Serializable
