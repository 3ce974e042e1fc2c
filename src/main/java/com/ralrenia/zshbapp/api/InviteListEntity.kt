package com.ralrenia.zshbapp.api

//邀请列表
data class InviteListEntity(
    //用户id
    var id:Int,
    var headImage:String,
    var nickName:String,
    var registerMoney:Double,
    var perfectMoney:Double,
    var certMoney:Double,
    var totalMoney:Double

)
