/*
 * Wraps a single read-only isDeleted value, stored as a String rather than a Boolean.
 */
package com.ralrenia.zshbapp.api

data class TailsXX(
    val isDeleted: String
)
