/*
 * Mutable holder for a job posting's fields, each one defaulted so an instance can be created
 * empty and then filled in field by field.
 */
package com.ralrenia.zshbapp.api

class ReleasePositionEntity {
    var companyId: Int = 0
    var faceMethod: Int = 0
    var school: Int = 0
    var workType: String = ""
    var title: String = ""
    var postTitle: String = ""
    var workName: String = ""
    var monthlySalary: String = ""
    var workLableName: String = ""
    var peopleNum: String = ""
    var education: String = ""
    var workTime: String = ""
    var workAddress: String = ""
    /**
     * Both coordinates default to fixed values and are stored as strings, not numbers.
     */
    var longitude: String = "120.33"
    var latitude: String = "36.07"
    var responsibilityDescription: String = ""
    var hangyeType: Int = 2
    var hangyeTypeParent: Int = 1
    var companyName: String = ""
    /**
     * Nullable, but it defaults to 0 rather than null.
     */
    var id: Int? = 0
    var period: String = ""
    var prescription: String = ""
    var salaryMethod: String = ""
    var url: String = ""
}
