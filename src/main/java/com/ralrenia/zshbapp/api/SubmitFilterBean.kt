/*
 * Mutable filter of service id, company id list and start/end time strings.
 */
package com.ralrenia.zshbapp.api

/**
 * <p>description: 被投企业筛选 bean</p>
 */
class SubmitFilterBean {
    var serviceId = 0
    var companyId: List<Int> = ArrayList<Int>()
    var startTime = ""
    var endTime = ""
}
