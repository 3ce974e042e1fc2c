/*
 * Mutable holder for a title, address, time window, range, coordinates and company; every field is
 * a string that starts empty.
 */
package com.ralrenia.zshbapp.api

class ClockEntity {
    var title = ""
    var address = ""
    var earliestTime = ""
    var effectiveRange = ""
    var latestTime = ""
    var latitude = ""
    var longitude = ""
    var companyId = ""
    var companyName = ""
}
