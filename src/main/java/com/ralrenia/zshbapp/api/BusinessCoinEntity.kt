/*
 * Groups income and expenditure lists of CompanyCoinEntity with an untyped, nullable account
 * value.
 */
package com.ralrenia.zshbapp.api

data class BusinessCoinEntity (
        var income:List<CompanyCoinEntity>,
        var expenditure:List<CompanyCoinEntity>,
        var account: Any?
)
