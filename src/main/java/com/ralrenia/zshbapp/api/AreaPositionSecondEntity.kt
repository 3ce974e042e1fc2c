/*
 * Wraps one position name; instances fill a first-level entry's positionInfo list.
 */
package com.ralrenia.zshbapp.api

data class AreaPositionSecondEntity (var positionName : String)
