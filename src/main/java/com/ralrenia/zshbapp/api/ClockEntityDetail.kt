/*
 * Mutable data class whose generated equals, hashCode and copy cover all sixteen properties;
 * coordinates are Strings and money is a Double.
 */
package com.ralrenia.zshbapp.api

data class ClockEntityDetail(
    var id:Int,
    var createTime:String,
    var updateTime:String,
    var arrange:String,
    var address:String,
    var latitude:String,
    var longitude:String,
    var status:String,
    var userId:Int,
    var createId:Int,
    var workTime:String,
    var scanAddress:String,
    var type:String,
    var money:Double,
    var num:Int,
    var qrcodeId:Int
)
