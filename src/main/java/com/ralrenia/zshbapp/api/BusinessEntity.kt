/*
 * Mutable holder for a business record; every field defaults to zero or an empty string, so a
 * fresh instance holds no nulls.
 */
package com.ralrenia.zshbapp.api

class BusinessEntity {
    var id: Int = 0
    var managementId: Int = 0
    var management: String = ""
    var briefIntroduction: String = ""
    var address: String = ""
    var companyNumName: String = ""
    var companyType: String = ""
    var image1: String = ""
    /**
     * Coordinates are stored as text, so they must be parsed before any numeric use.
     */
    var latitude: String = ""
    var longitude: String = ""
    var companyName: String = ""
    var legalName: String = ""
    var licenseImage: String = ""
    var mobile: String = ""
    var openTime: String = ""
    var endTime: String = ""
    var region: String = ""
    var regionId: String = ""
    var yearLimit: String = ""
    var cardImage1: String = ""
    var cardImage2: String = ""

}
