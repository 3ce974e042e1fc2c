/*
 * Carries two counts, companyCount and serviceCount, as one mutable data class value.
 */
package com.ralrenia.zshbapp.api

data class ServiceAndBusinessNum(
    var companyCount:Int,
    var serviceCount:Int
)
