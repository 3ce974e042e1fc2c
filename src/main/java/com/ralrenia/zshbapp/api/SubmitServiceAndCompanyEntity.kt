/*
 * Pairs a list of companies with a list of area custom services.
 */
package com.ralrenia.zshbapp.api

data class SubmitServiceAndCompanyEntity(
    var companyList: List<CompanyEntity>,
    var serviceList: List<AreaCustomServiceEntity>
)
