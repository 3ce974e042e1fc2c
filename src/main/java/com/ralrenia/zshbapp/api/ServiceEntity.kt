package com.ralrenia.zshbapp.api

class ServiceEntity {
    //身份证
    var identityNum: String = ""
    //密码
    var password: String = ""
    //临时密码
    var initialPassword: String = ""
    //电话
    var mobile: String = ""
    //姓名
    var name: String = ""
    //用户昵称
    var nickName: String = ""
    //证件（身份证）
    var prove: String = ""
    //头像
    var imageHead: String = ""

}
