/*
 * Implements Serializable so instances fit Java serialization; only lable accepts null.
 */
package com.ralrenia.zshbapp.api

import java.io.Serializable

data class CommissionDetailEntity (
    var createTime:String,
    var id:Int,
    var lable:String?,
    var postId:Int,
    var remark:String,
    var standard:String,
    var updateTime:String
): Serializable
