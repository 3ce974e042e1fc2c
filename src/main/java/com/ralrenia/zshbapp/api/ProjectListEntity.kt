/*
 * Immutable list of ProjectList records with total, size, current and pages integers.
 */
package com.ralrenia.zshbapp.api

data class ProjectListEntity(
    val records: List<ProjectList>,
    val total: Int,
    val size: Int,
    val current: Int,
    val pages: Int
)
