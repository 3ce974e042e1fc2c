package com.ralrenia.zshbapp.api

class RecruitmentManage {
    //企业名称
    var companyName: String? = ""
    //搜索关键字
    var searchWord: String? = ""
    //工作时间
    var workTime: String? = ""
    //工作性质
    var workType: String? = ""
    //学历
    var education: String? = ""
    //性别
    var sex: Int? = null
    //0全部，1简历自荐，2录取通知，3签订协议
    var status: Int? = 0
    //开始时间，不传则不筛选
    var startTime: String? = ""
    //结束时间，不传则不筛选
    var endTime: String? = ""
    //最小年龄
    var ageStart: Int? = 0
    //最大年龄
    var ageEnd: Int? = 0
    //页码
    var pageNo: Int? = 0

}
