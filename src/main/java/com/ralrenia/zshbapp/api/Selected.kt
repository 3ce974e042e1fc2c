/*
 * Mutable field holder whose fields all have defaults, so construction takes no arguments.
 */
package com.ralrenia.zshbapp.api

class Selected {
    var hangyeType: Int = 0
    var hangyeTypeParent: Int = 0
    var pageNo: Int = 0
    var searchArea: String =""
    var searchWord: String = ""
    var status:Int = 0
    /**
     * This field and the next two start null.
     */
    var workType: String? = null
    var salaryMethod: String? = null
    var cooperationMethod: Int? = null
}
