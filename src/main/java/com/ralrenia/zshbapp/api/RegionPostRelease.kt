package com.ralrenia.zshbapp.api

class RegionPostRelease {

    /*
    * 搜索关键字
    * */
    var searchWord: String = ""

    /*
    * 要搜索的区域id
    * */
    var searchArea: String = ""

    /*
    * 行业类型
    * */
    var hangyeType: Int = 0

    /*
    * 工作类型 0 全部 1 全职 2 兼职
    * */
    var workType: String? = null

    /*
    * 薪资类型 0 全部 1 时薪 2 日薪 3 月薪
    * */
    var salaryMethod: String? = null

    /*
    * 页码
    * */
    var pageNo: Int = 0

    /*
    * 用工合作 1 招聘 2 求职
    * */
    var cooperationMethod: Int? = null

    var hangyeTypeParent: Int = 0

    var status: Int = 0

}
