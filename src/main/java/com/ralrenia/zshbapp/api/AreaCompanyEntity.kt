package com.ralrenia.zshbapp.api

class AreaCompanyEntity {
    //园区ID
    var regionId:Int = 0
    var cardImage1:String = ""
    //法人身份证正面
    var cardImage2:String = ""
    //企业名称
    var companyName:String = ""
    //营业期限 结束
    var endTime:String = ""
    //初始密码
    var initialPassword:String = ""
    //法人姓名
    var legalName:String = ""
    //营业执照图片地址
    var licenseImage:String = ""
    //登陆账户
    var loginName:String = ""
    //电话
    var mobile:String = ""
    //营业期限 开始
    var openTime:String = ""
    //园区名称
    var region:String = ""
    //时长期限
    var yearLimit:String = ""

}
