/*
 * Pairs two mutable DetailBudgetsEntity lists, one for income, one for expenditure.
 */
package com.ralrenia.zshbapp.api

data class CommonIncomeEntity(
    var income:MutableList<DetailBudgetsEntity>,
    var expenditure:MutableList<DetailBudgetsEntity>
)
