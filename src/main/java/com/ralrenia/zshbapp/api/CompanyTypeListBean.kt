/*
 * Immutable company type entry: the ids are strings, and only sortBy is numeric.
 */
package com.ralrenia.zshbapp.api

data class CompanyTypeListBean(
    val companyTypeId: String,
    val parentId: String,
    val name: String,
    val picture: String,
    val pictureUrl: String,
    val sortBy: Int,
    val content: String
)
