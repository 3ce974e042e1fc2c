/*
 * Pairs a mutable list of UserPuchClockEntity items with a count and timestamps.
 */
package com.ralrenia.zshbapp.api

data class ClockRecordEntity(
    var createTime:String,
    var id:Int,
    var list:MutableList<UserPuchClockEntity>,
    var number:Int,
    var todayTime:String,
    var updateTime:String
)
