/*
 * Pairs one company with a list of other company information entries.
 */
package com.ralrenia.zshbapp.api

data class CompanyDetailEntity(
    var company: CompanyEntity,
    var information: List<OtherCompanyInfoEntity>
)
