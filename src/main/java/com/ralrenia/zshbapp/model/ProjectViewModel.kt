/*
 * Exposes project requests to screens as fire-and-forget calls. Each public method packs its
 * arguments and the caller's callback into its own closure object and launches that object as a
 * coroutine body in viewModelScope. The class has no fields, so each request's state lives only in
 * its closure instance, and calls neither share data nor wait on one another. The caller gets a
 * result only through the callback, typed as a BaseResultEntity around the payload the screen
 * expects. Because viewModelScope is cancelled when the ViewModel is cleared, a request still
 * running then is cancelled and its callback may never run.
 */
package com.ralrenia.zshbapp.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.BoardDateEntity
import com.ralrenia.zshbapp.api.BoardNumEntity
import com.ralrenia.zshbapp.api.BusinessBean
import com.ralrenia.zshbapp.api.CompanyTypeListBean
import com.ralrenia.zshbapp.api.ImCardInfo
import com.ralrenia.zshbapp.api.PageListEntity
import com.ralrenia.zshbapp.api.ProNum
import com.ralrenia.zshbapp.api.ProjectList
import com.ralrenia.zshbapp.api.ProjectList2
import com.ralrenia.zshbapp.workbench.BaseInfoActivity
import com.ralrenia.zshbapp.workbench.ExpectActivity
import com.ralrenia.zshbapp.workbench.FinancingApplicationActivity
import com.ralrenia.zshbapp.workbench.PublishProjectActivity
import com.ralrenia.zshbapp.workbench.RelateLandActivity
import com.ralrenia.zshbapp.workbench.UploadPlanActivity
import com.ralrenia.zshbapp.workbench.fragment.PartnerFragment

import kotlinx.coroutines.launch

/**
 * It has no constructor arguments, so the default ViewModelProvider factory can create it.
 */
class ProjectViewModel : ViewModel() {
    /**
     * Every method follows this pattern: the closure gets func first, then the request arguments
     * in the method's own order. Its type must fit launch's suspend CoroutineScope.() -> Unit
     * block parameter.
     */
    fun schemelist(projectId: String, func: (BaseResultEntity<List<UploadPlanActivity.ImgBean>>) -> Unit) {
        // The Job returned by launch is dropped, so a caller cannot cancel or join a single
        // request. With viewModelScope's default main dispatcher, the block starts on the main
        // thread and runs until its first suspension before this call returns.
        viewModelScope.launch(block = ProjectViewModelSchemelistClosure(func, projectId))
    }

    /**
     * The only input is the callback, so anything that picks the user or company must come from
     * inside the closure.
     */
    fun getProNum(func: (BaseResultEntity<ProNum>) -> Unit) {
        viewModelScope.launch(block = ProjectViewModelGetProNumClosure(func))
    }

    /**
     * The callback is typed with the same SaveDataBeans type that is sent, as in projectLand,
     * projectExpect and projectInvest below.
     */
    fun projectBaseInfo(data: BaseInfoActivity.SaveDataBeans, func: (BaseResultEntity<BaseInfoActivity.SaveDataBeans>) -> Unit) {
        viewModelScope.launch(block = ProjectViewModelProjectBaseInfoClosure(func, data))
    }

    fun projectLand(data: RelateLandActivity.SaveDataBeans, func: (BaseResultEntity<RelateLandActivity.SaveDataBeans>) -> Unit) {
        viewModelScope.launch(block = ProjectViewModelProjectLandClosure(func, data))
    }

    /**
     * projectLand takes a single bean, but this takes only a company id, and its callback expects
     * a list of that same RelateLandActivity bean type.
     */
    fun projectRelateLandList(companyId: String, func: (BaseResultEntity<List<RelateLandActivity.SaveDataBeans>>) -> Unit) {
        viewModelScope.launch(block = ProjectViewModelProjectRelateLandListClosure(func, companyId))
    }

    fun projectExpect(data: ExpectActivity.SaveDataBeans, func: (BaseResultEntity<ExpectActivity.SaveDataBeans>) -> Unit) {
        viewModelScope.launch(block = ProjectViewModelProjectExpectClosure(func, data))
    }

    fun projectInvest(data: FinancingApplicationActivity.SaveDataBeans, func: (BaseResultEntity<FinancingApplicationActivity.SaveDataBeans>) -> Unit) {
        viewModelScope.launch(block = ProjectViewModelProjectInvestClosure(func, data))
    }

    /**
     * The whole list goes to the closure in one call; nothing here checks its size, so an empty
     * list is passed on as is.
     */
    fun projectPartner(data: List<PartnerFragment.SaveDataBeans>, func: (BaseResultEntity<List<PartnerFragment.SaveDataBeans>>) -> Unit) {
        viewModelScope.launch(block = ProjectViewModelProjectPartnerClosure(func, data))
    }

    fun getCurrentCompanyInfoByCompanyNo(companyNo: String, func: (BaseResultEntity<BusinessBean>) -> Unit) {
        viewModelScope.launch(block = ProjectViewModelGetCurrentCompanyInfoByCompanyNoClosure(func, companyNo))
    }

    /**
     * projectBaseInfoId and devAptitude are both Long and sit next to each other, so swapping them
     * still compiles; keep the argument order when calling.
     */
    fun projectSubmit(projectBaseInfoId: Long, devAptitude: Long, devAptitudeUrl: String, multiplexFieldId: String, func: (BaseResultEntity<PublishProjectActivity.SaveDataBeans>) -> Unit) {
        viewModelScope.launch(block = ProjectViewModelProjectSubmitClosure(func, projectBaseInfoId, devAptitude, devAptitudeUrl, multiplexFieldId))
    }

    /**
     * Here pageNum comes before pageSize, while recommendationList, collectedList and joinProList
     * put pageSize first. Both are Int, so the compiler won't catch a mix-up: projectList(id,
     * status, 1, 20) becomes ..., 20, 1 at the end of a recommendationList call.
     */
    fun projectList(companyId: String, status: String, pageNum: Int, pageSize: Int, func: (BaseResultEntity<PageListEntity<ProjectList>>) -> Unit) {
        viewModelScope.launch(block = ProjectViewModelProjectListClosure(func, companyId, status, pageNum, pageSize))
    }

    fun integrationAndCompleted(companyId: String, func: (BaseResultEntity<List<ProjectList>>) -> Unit) {
        viewModelScope.launch(block = ProjectViewModelIntegrationAndCompletedClosure(func, companyId))
    }

    /**
     * delProject, operateProject, addScanNum, isCollect and enroll declare the same paged
     * ProjectList callback type as projectList, even though their inputs are only ids and flags.
     */
    fun delProject(projectBaseInfoId: String, func: (BaseResultEntity<PageListEntity<ProjectList>>) -> Unit) {
        viewModelScope.launch(block = ProjectViewModelDelProjectClosure(func, projectBaseInfoId))
    }

    /**
     * earnestMoney and payMethodCode go on as unchanged strings, so any formatting of the amount
     * must happen before this call.
     */
    fun operateProject(projectBaseInfoId: String, status: String, earnestMoney: String, payMethodCode: String, func: (BaseResultEntity<PageListEntity<ProjectList>>) -> Unit) {
        viewModelScope.launch(block = ProjectViewModelOperateProjectClosure(func, projectBaseInfoId, status, earnestMoney, payMethodCode))
    }

    fun getProAllInfo(projectBaseInfoId: String, func: (BaseResultEntity<ProjectList>) -> Unit) {
        viewModelScope.launch(block = ProjectViewModelGetProAllInfoClosure(func, projectBaseInfoId))
    }

    fun getProInfo(projectBaseInfoId: String, func: (BaseResultEntity<ProjectList>) -> Unit) {
        viewModelScope.launch(block = ProjectViewModelGetProInfoClosure(func, projectBaseInfoId))
    }

    fun addScanNum(projectBaseInfoId: String, func: (BaseResultEntity<PageListEntity<ProjectList>>) -> Unit) {
        viewModelScope.launch(block = ProjectViewModelAddScanNumClosure(func, projectBaseInfoId))
    }

    /**
     * Fifteen request parameters are passed to the closure by position. Thirteen are String, so
     * the compiler catches no swap among the region and type codes or the min/max volume and
     * income bounds; named arguments at the call site avoid this.
     */
    fun recommendationList(searchValue: String, provinceCode: String, cityCode: String, districtCode: String, projectTypeCode: String, projectNatureCode: String, projectStageCode: String, cooperateWayCode: String, minExpectVolume: String, maxExpectVolume: String, minExpectIncome: String, maxExpectIncome: String, orderBy: String, pageSize: Int, pageNum: Int, func: (BaseResultEntity<PageListEntity<ProjectList>>) -> Unit) {
        viewModelScope.launch(block = ProjectViewModelRecommendationListClosure(func, searchValue, provinceCode, cityCode, districtCode, projectTypeCode, projectNatureCode, projectStageCode, cooperateWayCode, minExpectVolume, maxExpectVolume, minExpectIncome, maxExpectIncome, orderBy, pageSize, pageNum))
    }

    /**
     * isAsc is a String, not a Boolean, and goes on unchanged with orderByColumn.
     */
    fun collectedList(searchValue: String, orderByColumn: String, isAsc: String, pageSize: Int, pageNum: Int, func: (BaseResultEntity<PageListEntity<ProjectList>>) -> Unit) {
        viewModelScope.launch(block = ProjectViewModelCollectedListClosure(func, searchValue, orderByColumn, isAsc, pageSize, pageNum))
    }

    /**
     * collectStatus is an Int passed straight through; nothing here limits which values are
     * allowed.
     */
    fun isCollect(projectId: String, collectStatus: Int, func: (BaseResultEntity<PageListEntity<ProjectList>>) -> Unit) {
        viewModelScope.launch(block = ProjectViewModelIsCollectClosure(func, projectId, collectStatus))
    }

    /**
     * This is the read counterpart of isCollect and carries a Boolean payload instead of a page.
     */
    fun currentIsCollect(projectId: String, func: (BaseResultEntity<Boolean>) -> Unit) {
        viewModelScope.launch(block = ProjectViewModelCurrentIsCollectClosure(func, projectId))
    }

    fun enroll(projectId: String, isEnroll: Int, func: (BaseResultEntity<PageListEntity<ProjectList>>) -> Unit) {
        viewModelScope.launch(block = ProjectViewModelEnrollClosure(func, projectId, isEnroll))
    }

    /**
     * The callback payload is Any, so the handler must cast or inspect whatever the closure
     * delivers.
     */
    fun validate(projectId: String, func: (BaseResultEntity<Any>) -> Unit) {
        viewModelScope.launch(block = ProjectViewModelValidateClosure(func, projectId))
    }

    fun getProStatus(projectId: String, func: (BaseResultEntity<Int>) -> Unit) {
        viewModelScope.launch(block = ProjectViewModelGetProStatusClosure(func, projectId))
    }

    fun getIMCardInfo(projectId: String, companyId: String, func: (BaseResultEntity<ImCardInfo>) -> Unit) {
        viewModelScope.launch(block = ProjectViewModelGetIMCardInfoClosure(func, projectId, companyId))
    }

    /**
     * invite and planSubmit take data as Any, so the compiler checks nothing about the object
     * passed; it must have whatever shape its closure expects.
     */
    fun invite(data: Any, func: (BaseResultEntity<Any>) -> Unit) {
        viewModelScope.launch(block = ProjectViewModelInviteClosure(func, data))
    }

    fun planSubmit(data: Any, func: (BaseResultEntity<Any>) -> Unit) {
        viewModelScope.launch(block = ProjectViewModelPlanSubmitClosure(func, data))
    }

    /**
     * enrollStatus is an Int, and isAsc is a String as in collectedList.
     */
    fun joinProList(enrollStatus: Int, companyId: String, isAsc: String, pageSize: Int, pageNum: Int, func: (BaseResultEntity<PageListEntity<ProjectList>>) -> Unit) {
        viewModelScope.launch(block = ProjectViewModelJoinProListClosure(func, enrollStatus, companyId, isAsc, pageSize, pageNum))
    }

    fun boardCompanyTypeList(projectId: String, func: (BaseResultEntity<List<CompanyTypeListBean>>) -> Unit) {
        viewModelScope.launch(block = ProjectViewModelBoardCompanyTypeListClosure(func, projectId))
    }

    fun boardNum(projectId: String, partnerCode: String, func: (BaseResultEntity<BoardNumEntity>) -> Unit) {
        viewModelScope.launch(block = ProjectViewModelBoardNumClosure(func, projectId, partnerCode))
    }

    fun getProPlan(projectId: String, func: (BaseResultEntity<ProjectList>) -> Unit) {
        viewModelScope.launch(block = ProjectViewModelGetProPlanClosure(func, projectId))
    }

    fun lookPlanList(projectId: String, partnerCode: String, func: (BaseResultEntity<List<ProjectList2>>) -> Unit) {
        viewModelScope.launch(block = ProjectViewModelLookPlanListClosure(func, projectId, partnerCode))
    }

    /**
     * collectList, invitedList, enrolledList and selectedList take the same three arguments and
     * differ only in the closure they launch. None of them accepts a page size, so any page length
     * is fixed inside the closure.
     */
    fun collectList(projectId: String, partnerCode: String, pageNum: Int, func: (BaseResultEntity<PageListEntity<ProjectList>>) -> Unit) {
        viewModelScope.launch(block = ProjectViewModelCollectListClosure(func, projectId, partnerCode, pageNum))
    }

    fun invitedList(projectId: String, partnerCode: String, pageNum: Int, func: (BaseResultEntity<PageListEntity<ProjectList>>) -> Unit) {
        viewModelScope.launch(block = ProjectViewModelInvitedListClosure(func, projectId, partnerCode, pageNum))
    }

    fun enrolledList(projectId: String, partnerCode: String, pageNum: Int, func: (BaseResultEntity<PageListEntity<ProjectList>>) -> Unit) {
        viewModelScope.launch(block = ProjectViewModelEnrolledListClosure(func, projectId, partnerCode, pageNum))
    }

    fun selectedList(projectId: String, partnerCode: String, pageNum: Int, func: (BaseResultEntity<PageListEntity<ProjectList>>) -> Unit) {
        viewModelScope.launch(block = ProjectViewModelSelectedListClosure(func, projectId, partnerCode, pageNum))
    }

    /**
     * logList returns a plain list with no paging, even though its arguments match the paged lists
     * above except for pageNum.
     */
    fun logList(projectId: String, partnerCode: String, func: (BaseResultEntity<List<ProjectList>>) -> Unit) {
        viewModelScope.launch(block = ProjectViewModelLogListClosure(func, projectId, partnerCode))
    }

    /**
     * This overloads the filter-based recommendationList by parameter list. A (String, String,
     * callback) call resolves here and launches the separate Closure2, so the two overloads never
     * share a request path.
     */
    fun recommendationList(projectId: String, partnerCode: String, func: (BaseResultEntity<List<ProjectList>>) -> Unit) {
        viewModelScope.launch(block = ProjectViewModelRecommendationListClosure2(func, projectId, partnerCode))
    }

    /**
     * enrollId, redirectUrl and appScheme go to the closure as given; nothing here checks the URL
     * or scheme.
     */
    fun selectPlan(enrollId: String, redirectUrl: String, appScheme: String, func: (BaseResultEntity<ProjectList>) -> Unit) {
        viewModelScope.launch(block = ProjectViewModelSelectPlanClosure(func, enrollId, redirectUrl, appScheme))
    }

    /**
     * The callback expects a list of BoardDateEntity keyed only by projectId, unlike boardNum,
     * which also needs a partnerCode.
     */
    fun boardListDate(projectId: String, func: (BaseResultEntity<List<BoardDateEntity>>) -> Unit) {
        viewModelScope.launch(block = ProjectViewModelBoardListDateClosure(func, projectId))
    }

    /**
     * getPlanInfo looks up by enrollId, while integrationPlan below looks up by projectId, yet
     * both deliver a single ProjectList2.
     */
    fun getPlanInfo(enrollId: String, func: (BaseResultEntity<ProjectList2>) -> Unit) {
        viewModelScope.launch(block = ProjectViewModelGetPlanInfoClosure(func, enrollId))
    }

    /**
     * This is the last request method, and it follows the same launch-and-callback pattern with
     * one id argument.
     */
    fun integrationPlan(projectId: String, func: (BaseResultEntity<ProjectList2>) -> Unit) {
        viewModelScope.launch(block = ProjectViewModelIntegrationPlanClosure(func, projectId))
    }
}
