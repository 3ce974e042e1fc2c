/*
 * Pairs an integer id with a nullable company name, and is serializable through Java
 * serialization.
 */
package com.ralrenia.zshbapp.api

import java.io.Serializable

data class Company(
    var id: Int,
    var companyName: String?
) : Serializable
