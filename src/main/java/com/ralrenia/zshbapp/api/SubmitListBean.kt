package com.ralrenia.zshbapp.api

/**
 * <p>description: 被投企业筛选  向后台穿的  bean</p>
 */
class SubmitListBean {
    var serviceId = 0
    var companyId: List<Int>? = null
    var startTime = ""
    var endTime = ""
}
