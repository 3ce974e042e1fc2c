/*
 * Carries mutable search filters, a user id and a page number for a listing query, defaulting to
 * zeros and empty strings.
 */
package com.ralrenia.zshbapp.api

/**
 * Not a data class, so two instances with equal fields still compare unequal.
 */
class ServiceChangePosition {
    var hangyeType: Int = 0
    var hangyeTypeParent: Int = 0
    var pageNo: Int = 0
    var userId: Int = 0
    //地点
    var searchArea: String = ""
    //工作类型
    var postType: String = ""
    //求职期望岗位
    var workType: String = ""
    var searchWord: String = ""
    // 保存 页面搜索类型（searchWord 的类型）
    var type: String = ""

}
