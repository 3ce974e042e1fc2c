/*
 * Holds two integer counts, completeNum and signingNum, compared by value as a data class.
 */
package com.ralrenia.zshbapp.api

data class ContractStatisticsEntity(
    val completeNum: Int,
    val signingNum: Int
)
