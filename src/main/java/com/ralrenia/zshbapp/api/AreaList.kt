package com.ralrenia.zshbapp.api

class AreaList{
    var status:Int?=null //招聘状态
    var workType:String?=null // 职位类型
    var cooperationMethod:Int?=null //合作方式
    var salaryMethod:String?=null //结算方式
    var ageStart:Int?=0 //起始年龄
    var ageEnd:Int?=ageStart //结束年龄
    var searchWord:String?=null
    var pageNo:Int?=null

}
