/*
 * Runs a filtered, sorted and paged recommendation search as a suspend block with a CoroutineScope
 * receiver and passes the paged response to the callback. All filter values, including the volume
 * and income bounds, are held as strings and passed through unchanged.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.PageListEntity
import com.ralrenia.zshbapp.api.ProjectList
import kotlinx.coroutines.CoroutineScope

internal class ProjectViewModelRecommendationListClosure(private val func: (result: BaseResultEntity<PageListEntity<ProjectList>>) -> Unit, private val searchValue:String, private val provinceCode:String, private val cityCode:String, private val districtCode:String, private val projectTypeCode:String, private val projectNatureCode:String, private val projectStageCode:String, private val cooperateWayCode:String, private val minExpectVolume:String, private val maxExpectVolume:String, private val minExpectIncome:String, private val maxExpectIncome:String, private val orderBy:String, private val pageSize:Int, private val pageNum:Int) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Arguments go in constructor order, with pageSize before pageNum, the opposite of the
        // project-list request; swapping the two Int values would still compile.
        val result = ApiServiceClient.apiService.recommendationList(searchValue,provinceCode,cityCode,districtCode,projectTypeCode,projectNatureCode,projectStageCode,cooperateWayCode,minExpectVolume,maxExpectVolume,minExpectIncome,maxExpectIncome,orderBy,pageSize,pageNum)
        func(result)
    }
}
