package com.ralrenia.zshbapp.api

//资讯列表
data class InfoListEntity(
    val title: String,
    val levelOneName: String,
    val levelTwoName: String,
    val content: String,
    val coverLink: String,
    val createTime: String,
    val authorBy: String
)
