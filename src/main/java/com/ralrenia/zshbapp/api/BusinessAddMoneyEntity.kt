package com.ralrenia.zshbapp.api

class BusinessAddMoneyEntity {
    /**id*/
    var id = 0
    /**公司名称*/
    var companyName = ""
    /**结束时间*/
    var endTime = ""
    /**开业时间*/
    var openTime = ""
    /**地区*/
    var region = ""
    /**年限*/
    var yearLimit = ""
}
