/*
 * Pairs a region string with its mutable list of OpenAreaEntity children; neither has a default,
 * so both must be supplied.
 */
package com.ralrenia.zshbapp.api

data class OpenRegionEntity(var regionChildren:MutableList<OpenAreaEntity>,
                            var region:String
)
