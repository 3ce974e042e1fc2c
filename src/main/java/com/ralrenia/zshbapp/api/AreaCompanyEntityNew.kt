package com.ralrenia.zshbapp.api

class AreaCompanyEntityNew{
    var companyName="" //企业名称
    var revenue="" //年税收
    var bank="" //开户行
    var account="" //账号
    var management="" //经营范围
    var legalName="" //法人姓名
    var mobile="" //手机号
    var address="" //详细住址
    var briefIntroduction="" //简介
    var cooperationMethod="" //合作方式
    var companyType="" //公司性质
    var openProduct="" //公开产品
    var companyNumName="" //行业编号与名称
    var licenseImage="" //营业执照
    var image2="" //法人正面身份证
    var image1="" //法人背面身份证

}
