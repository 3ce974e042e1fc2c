package com.ralrenia.zshbapp.api

class ServiceEntitys {
    var id: Long = 0
    // 身份证
    var idCard: String = ""
    //密码
    var password2: String = ""
    //电话
    var phone: String = ""
    //名称
    var name: String = ""
    //昵称
    var nickName: String = ""
    //证件（身份证）
    var prove: String = ""
    //头像
    var imageHead: String = ""

}
