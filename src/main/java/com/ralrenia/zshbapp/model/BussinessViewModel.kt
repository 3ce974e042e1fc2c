/*
 * Exposes company, employee, project and info-list requests to screens, each taking its arguments
 * plus a callback that receives the server's BaseResultEntity. Every method launches one coroutine
 * in viewModelScope, so pending requests are cancelled when the ViewModel is cleared and callbacks
 * run on the main dispatcher. A few methods call ApiServiceClient.apiService inline; the rest hand
 * their arguments to a dedicated closure class used as the coroutine block. The class keeps no
 * state of its own, so calls are independent and may be made in any order or concurrently.
 */
package com.ralrenia.zshbapp.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.valtabex.android.common.toRequestBody
import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.ApplyInfoBean
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.BusinessBean
import com.ralrenia.zshbapp.api.CompanyTypeListBean
import com.ralrenia.zshbapp.api.EmployeeList
import com.ralrenia.zshbapp.api.InfoListEntity
import com.ralrenia.zshbapp.api.ListEntity
import com.ralrenia.zshbapp.api.LoginEntity
import com.ralrenia.zshbapp.api.PageListEntity
import com.ralrenia.zshbapp.api.ProjectList
import com.ralrenia.zshbapp.api.TypeEntity
import com.ralrenia.zshbapp.api.upLoadEntity
import com.ralrenia.zshbapp.esign.CreateBussinessAuthActivity

import java.io.File
import java.net.URISyntaxException
import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class BussinessViewModel : ViewModel() {

    /**
     * The closure receives pageNum before pageSize, the reverse of this method's parameter order,
     * so callers must still pass pageSize first here.
     */
    fun infoList(
        levelOne: String,
        levelTwo: String,
        recommend: String,
        pageSize: Int,
        pageNum: Int,
        func: (BaseResultEntity<PageListEntity<InfoListEntity>>) -> Unit
    ) {
        viewModelScope.launch(block = BussinessViewModelInfoListClosure(func, levelOne, levelTwo, recommend, pageNum, pageSize))
    }

    fun bussinessList(
        pageSize: Int,
        pageNum: Int,
        func: (BaseResultEntity<PageListEntity<ProjectList>>) -> Unit
    ) {
        // There is no try/catch, so if the request throws, the coroutine fails and func is never
        // invoked.
        viewModelScope.launch {
            // The service takes pageNum first, so a call with pageSize = 10 and pageNum = 2
            // requests page 2 with 10 rows.
            val req = ApiServiceClient.apiService.bussinessList(pageNum, pageSize)
            func.invoke(req)
        }
    }

    fun touziList(
        pageSize: Int,
        pageNum: Int,
        func: (BaseResultEntity<PageListEntity<ProjectList>>) -> Unit
    ) {
        // As in infoList, the closure gets pageNum before pageSize.
        viewModelScope.launch(block = BussinessViewModelTouziListClosure(func,pageNum,pageSize))
    }

    fun refreshLogin( companyId: String,func: (BaseResultEntity<LoginEntity>) -> Unit) {
        viewModelScope.launch(block = BussinessViewModelRefreshLoginClosure(func,companyId))
    }

    fun dictType(parentId: String,func: (BaseResultEntity<MutableList<TypeEntity>>) -> Unit) {
        // The closure's callback argument is cast back to the typed result. Generic casts are
        // unchecked at runtime, so only the outer BaseResultEntity type is verified; a list
        // holding other element types would fail later, where its items are read.
        viewModelScope.launch(block = BussinessViewModelDictTypeClosure({ func(it as BaseResultEntity<MutableList<TypeEntity>>) },parentId))
    }

    fun typeList(parentId: String,func: (BaseResultEntity<MutableList<TypeEntity>>) -> Unit) {
        viewModelScope.launch(block = BussinessViewModelTypeListClosure({ func(it as BaseResultEntity<MutableList<TypeEntity>>) },parentId))
    }

    fun saveCompanyAndUserRefine( data:Any,func: (BaseResultEntity<CreateBussinessAuthActivity.dataBeans>) -> Unit) {
        viewModelScope.launch(block = BussinessViewModelSaveCompanyAndUserRefineClosure(func,data))
    }

    /**
     * The image is sent as the form field "file" under its on-disk file name.
     */
    fun updateSinglePic(imagePath: String, func: (BaseResultEntity<upLoadEntity>) -> Unit ) {
        // Stays empty if building the multipart part fails
        val part = AtomicReference<MultipartBody.Part?>()
        try {
            val file = File(imagePath)
            // Creating the body does not read the file; its bytes are read only when the request
            // is written, so a missing file surfaces during the upload rather than here.
            val requestBody = RequestBody.create( "multipart/form-data".toMediaTypeOrNull(), file)
            part.set(MultipartBody.Part.createFormData("file", file.name, requestBody))
        } catch (e: URISyntaxException) {
            e.printStackTrace()
        }

        // The closure receives the holder itself, whose value may be null.
        viewModelScope.launch(block = BussinessViewModelUpdateSinglePicClosure(func,part))
    }

    fun getCompanyICreated(func: (BaseResultEntity<MutableList<BusinessBean>>) -> Unit) {
        // Same unchecked cast pattern as dictType, repeated for each company-list method below.
        viewModelScope.launch(block = BussinessViewModelGetCompanyICreatedClosure({ func(it as BaseResultEntity<MutableList<BusinessBean>>) }))
    }
    fun getCompanyJoinedIncludedApply(func: (BaseResultEntity<MutableList<BusinessBean>>) -> Unit) {
        viewModelScope.launch(block = BussinessViewModelGetCompanyJoinedIncludedApplyClosure({ func(it as BaseResultEntity<MutableList<BusinessBean>>) }))
    }
    fun getCompanyIVeJoined(func: (BaseResultEntity<MutableList<BusinessBean>>) -> Unit) {
        viewModelScope.launch(block = BussinessViewModelGetCompanyIVeJoinedClosure({ func(it as BaseResultEntity<MutableList<BusinessBean>>) }))
    }
    fun getCompanyApply(func: (BaseResultEntity<MutableList<BusinessBean>>) -> Unit) {
        viewModelScope.launch(block = BussinessViewModelGetCompanyApplyClosure({ func(it as BaseResultEntity<MutableList<BusinessBean>>) }))
    }

    fun joinCompanyCheck(zshbJoinCompany: Boolean, companyNo: String,func:(BaseResultEntity<BusinessBean>)->Unit) {
        viewModelScope.launch(block = BussinessViewModelJoinCompanyCheckClosure(func,zshbJoinCompany,companyNo))
    }

    fun applyToJoinCompanySubmission(
        data: Any,
        func: (BaseResultEntity<BusinessBean>) -> Unit
    ) {
        // Like bussinessList, this inline request has no error handling, so a failed call skips
        // func.
        viewModelScope.launch {
            // The untyped payload is converted with the toRequestBody extension before sending.
            val req = ApiServiceClient.apiService.applyToJoinCompanySubmission(data.toRequestBody())
            func.invoke(req)
        }
    }

    fun getUserApplyCompanyById( applyId: String,func: (BaseResultEntity<ApplyInfoBean>) -> Unit){
        viewModelScope.launch(block = BussinessViewModelGetUserApplyCompanyByIdClosure(func,applyId))
    }

    fun getCreateCompanyById(companyId: String,func: (BaseResultEntity<ApplyInfoBean>) -> Unit){
        viewModelScope.launch(block = BussinessViewModelGetCreateCompanyByIdClosure(func,companyId))
    }

    fun getCompanyInfo( companyId: String,func: (BaseResultEntity<BusinessBean>) -> Unit) {
        viewModelScope.launch(block = BussinessViewModelGetCompanyInfoClosure(func,companyId))
    }

    fun editCompanyInfo( data:Any,func: (BaseResultEntity<BusinessBean>) -> Unit) {
        viewModelScope.launch(block = BussinessViewModelEditCompanyInfoClosure(func,data))
    }

    fun listOfEmployees( companyId: String,pageNum:Int,pageSize:Int,func: (BaseResultEntity<ListEntity>) -> Unit) {
        // Paging arguments go to the closure in pageNum, pageSize order, matching this method's
        // parameters.
        viewModelScope.launch(block = BussinessViewModelListOfEmployeesClosure(func,companyId,pageNum,pageSize))
    }

    fun getEmployees( companyId: String,userId:Long,func: (BaseResultEntity<EmployeeList>) -> Unit) {
        viewModelScope.launch(block = BussinessViewModelGetEmployeesClosure(func,companyId,userId))
    }

    fun deleteEmployees( data:Any,func: (BaseResultEntity<EmployeeList>) -> Unit) {
        viewModelScope.launch(block = BussinessViewModelDeleteEmployeesClosure(func,data))
    }
    fun saveEmployee( data:Any,func: (BaseResultEntity<EmployeeList>) -> Unit) {
        viewModelScope.launch(block = BussinessViewModelSaveEmployeeClosure(func,data))
    }

    fun employeeApprovalList( companyId:String,type:Boolean,pageSize:Int,pageNum:Int,func: (BaseResultEntity<ListEntity>) -> Unit) {
        // Unlike listOfEmployees, pageSize is passed before pageNum, mirroring this method's own
        // parameter order; type is forwarded unchanged.
        viewModelScope.launch(block = BussinessViewModelEmployeeApprovalListClosure(func,companyId,type,pageSize,pageNum))
    }

    fun employeeUnapprovedQuantity( companyId:String,func: (BaseResultEntity<Int>) -> Unit) {
        viewModelScope.launch(block = BussinessViewModelEmployeeUnapprovedQuantityClosure(func,companyId))
    }

    fun companyTypeList(parentId: Long,func: (
        BaseResultEntity<List<CompanyTypeListBean>>) -> Unit) {
        viewModelScope.launch {
            // parentId is a Long here, while dictType and typeList take the parent id as a String.
            val req = ApiServiceClient.apiService.companyTypeList(parentId)
            func.invoke(req)
        }
    }
    fun participantsList( func: (
        BaseResultEntity<List<CompanyTypeListBean>>) -> Unit) {
        viewModelScope.launch(block = BussinessViewModelParticipantsListClosure(func))
    }

    fun empowerEmployeesJoinCompany(data:Any,func: (BaseResultEntity<EmployeeList>) -> Unit){
        viewModelScope.launch(block = BussinessViewModelEmpowerEmployeesJoinCompanyClosure(func,data))
    }
    fun getMyCompanyList(func: (BaseResultEntity<MutableList<BusinessBean>>) -> Unit){
        // The result is cast to a mutable list of BusinessBean, checked only at the
        // BaseResultEntity level, as in dictType.
        viewModelScope.launch(block = BussinessViewModelGetMyCompanyListClosure({ func(it as BaseResultEntity<MutableList<BusinessBean>>) }))
    }
}
