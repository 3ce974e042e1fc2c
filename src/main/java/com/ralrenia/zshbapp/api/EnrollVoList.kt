/*
 * Serializable pair of company id and name, both null when absent.
 */
package com.ralrenia.zshbapp.api

import java.io.Serializable

data class EnrollVoList(
    val companyId: String? = null,
    val companyName: String? = null
):Serializable
