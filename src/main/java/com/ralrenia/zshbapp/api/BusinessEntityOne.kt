/*
 * Holds the same first ten fields as BusinessEntity, with the same zero and empty-string defaults.
 */
package com.ralrenia.zshbapp.api

class BusinessEntityOne {
    var id: Int = 0
    var managementId: Int = 0
    var management: String = ""
    var briefIntroduction: String = ""
    var address: String = ""
    var companyNumName: String = ""
    var companyType: String = ""
    var image1: String = ""
    var latitude: String = ""
    var longitude: String = ""
}
