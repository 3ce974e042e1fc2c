/*
 * Holds a page of EmployeeList records with total, size, current and pages counts.
 */
package com.ralrenia.zshbapp.api

data class ListEntity(
    val records: List<EmployeeList>,
    val total: Int,
    val size: Int,
    val current: Int,
    val pages: Int
)
