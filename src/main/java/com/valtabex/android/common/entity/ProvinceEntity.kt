/*
 * Pairs a province name with its CityEntity list, completing the province-city-area tree.
 */
package com.valtabex.android.common.entity

data class ProvinceEntity(var name: String,var city: List<CityEntity>)
