package com.ralrenia.zshbapp.api

data class MessageNum(
    var entryCount:Int,//	没面试
    var submitCount:Int,//投递
    var intentionCount:Int,//意愿
    var pendingCount:Int,//待用户确认
    var notCount:Int,//不合适
    var haveCount:Int//合适
)
