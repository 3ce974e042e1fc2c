package com.ralrenia.zshbapp.api

data class MyArea(
    //开卡
    val openTime: String,
    //到期
    val endTime: String,
    //范围
    val region: String,
    //可投简历数
    val resumeNumber: String,
    //绑定企业管理员账号
    val companyAccount: String,
    //G码
    val account: String,
)
