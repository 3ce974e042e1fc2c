package com.ralrenia.zshbapp.api

//机构通讯录员工列表
data class EmployeeList(
    val userId: String,
    val nickName: String,
    val realName: String,
    val avatar: String,
    val avatarUrl: String,
    val postName: String,
    val phonenumber: String,
    val createBy: Boolean, // 是否为管理员
    val applyId: String, // 申请记录id
    val companyId: String, // 机构id
    val companyName: String,
    val reason: String,
    val source: String, // QrInvite 二维码申请
    val status: String, // 申请状态: 0=申请中 1=同意 2=拒绝
)
