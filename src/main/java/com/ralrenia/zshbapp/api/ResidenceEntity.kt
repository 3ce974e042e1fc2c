/*
 * Holds one residence record in mutable properties; equals and hashCode compare all nine.
 */
package com.ralrenia.zshbapp.api

data class ResidenceEntity(
var area: String,
var areaId: Int,
var companyName: String,
var createTime: String,
var description: String,
var id: Int,
var mobile: String,
var shareId: Int,
var updateTime: String
)
