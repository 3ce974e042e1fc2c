/*
 * Mutable field holder; every field has a default, so construction takes no arguments.
 */
package com.ralrenia.zshbapp.api

class SeaEntity {
    /**
     * Starts null, unlike salaryMethod and workType, which are nullable yet start empty.
     */
    var cooperationMethod: Int? = null
    var endTime: String =""
    var hangyeName: String =""
    var hangyeType: Int =0
    var hangyeTypeParent: Int =0
    var pageNo: Int = 0
    var publisher: String =""
    var region: String =""
    var salaryMethod: String? = ""
    var searchArea: String =""
    var searchWord: String =""
    var sorted: Int = 0
    var startTime: String=""
    var workType: String? = ""
}
