/*
 * Mutable holder of search, sort and paging filters; numbers start at zero except status at 1, and
 * text starts empty.
 */
package com.ralrenia.zshbapp.api

class  FindMyReleaseEntity {
    var hangyeType:Int=0
    var hangyeTypeParent:Int=0
    var pageNo:Int=0
    var sorted:Int=0
    var publisher:String=""
    var hangyeName:String=""
    var workType:String=""
    var endTime:String=""
    var startTime:String=""
    var searchWord:String=""
    var searchArea:String=""
    var region:String=""
    var status:Int=1
}
