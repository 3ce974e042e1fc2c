/*
 * Mutable record whose properties start as empty strings or fixed integers, so an instance can be
 * created empty and filled field by field.
 */
package com.ralrenia.zshbapp.api

class PositionOperaEntity {
    var workType = ""
    var title = ""
    var workName = ""
    var monthlySalary = ""
    var id=0
    var type=0
    var workLableName = ""
    var peopleNum = ""
    var education = ""
    var workTime  = ""
    var workAddress  = ""
    /**
     * Coordinates are kept as strings, not numbers.
     */
    var longitude  = ""
    var latitude  = ""
    var responsibilityDescription = ""
    var hangyeType = 2
    var school = 0
    var hangyeTypeParent = 1
    var faceMethod = 0
    var companyName: String = ""
    var period = ""
    var prescription = ""
    var salaryMethod = ""

}
