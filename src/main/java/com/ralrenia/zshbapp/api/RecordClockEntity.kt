/*
 * Mutable holder for the start and end clock times as strings.
 */
package com.ralrenia.zshbapp.api

class RecordClockEntity {
    // 定位：开始打卡时间,没有就传""
    var startTime = ""

    // 定位：下班打卡时间，没有就传""
    var endTime = ""
}
