/*
 * Declares the HTTP contract the app uses to talk to its backend. Retrofit builds an
 * implementation of this interface at runtime, and each suspend method becomes one request. The
 * annotation gives the verb and path. Each parameter lands in the query string, a path segment, a
 * form field, a multipart part or a raw body, as its annotation says. Every reply is deserialized
 * by the Retrofit instance's converter into BaseResultEntity typed with the expected payload.
 * Paths that begin with a slash resolve from the host root, while the others resolve under the
 * base URL's own path. Nothing is stored here, so calls need no particular order.
 */
package com.ralrenia.zshbapp.api

import com.ralrenia.zshbapp.esign.CreateBussinessAuthActivity
import com.ralrenia.zshbapp.workbench.BaseInfoActivity
import com.ralrenia.zshbapp.workbench.ExpectActivity
import com.ralrenia.zshbapp.workbench.FinancingApplicationActivity
import com.ralrenia.zshbapp.workbench.PublishProjectActivity
import com.ralrenia.zshbapp.workbench.RelateLandActivity
import com.ralrenia.zshbapp.workbench.UploadPlanActivity
import com.ralrenia.zshbapp.workbench.bean.BankListBean
import com.ralrenia.zshbapp.workbench.bean.BankManagerInfoBean
import com.ralrenia.zshbapp.workbench.bean.BusinessInfoBean
import com.ralrenia.zshbapp.workbench.bean.FlowListBean
import com.ralrenia.zshbapp.workbench.bean.RateBean
import com.ralrenia.zshbapp.workbench.fragment.PartnerFragment

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Each method must be called from a coroutine. A 2xx reply returns the deserialized wrapper, any
 * other status throws HttpException, a network failure throws IOException, and cancelling the
 * coroutine cancels the HTTP call. Several names are overloaded and several endpoints are shared
 * by two methods, so check both when changing one.
 */
interface ApiService {

    //一键登录接口
    @POST("/auth/appOneClick")
    suspend fun appOneClick(
        @Query("accessToken") accessToken: String
    ):BaseResultEntity<LoginEntity>

    /**
     * 获取招聘列表
     */
    @POST("api/regionApi/getAllList")
    suspend fun getShopAllPosition(
        @Body requestBody: RequestBody
    ): BaseResultEntity<PageEntity<NewHomeListData>>

    /**
     * 查看展示的岗位列表
     */
    @POST("api/regionApi/getShowPostReleaseList")
    suspend fun getShopSelectedPositionzszw(
        @Body requestBody: RequestBody
    ): BaseResultEntity<PageEntity<NewHomeListData>>

    /**
     * 招聘管理列表
     */
    @POST("api/regionApi/getRecruitmentManage")
    @JvmSuppressWildcards
    suspend fun getRecruitmentManagezwgl(
        @Body requestBody: RequestBody
    ): BaseResultEntity<MutableList<WorkBenchListItemItem>>

    /**
     * 招聘管理列表
     */
    @POST("api/customservicenew/getRecruitmentManage")
    @JvmSuppressWildcards
    suspend fun getRecruitmentManage(
        @Body requestBody: RequestBody
    ): BaseResultEntity<MutableList<WorkBenchListItemItem>>

    /**
     * 搜索
     */
    @POST("api/regionApi/getSea")
    suspend fun getSea(
        @Body requestBody: RequestBody
    ): BaseResultEntity<PageEntity<NewHomeListData>>


    /**
     * 区域岗位列表
     */
    @POST("api/regionApi/getRegionPostReleases")
    suspend fun getRegionPostReleases(
        @Body requestBody: RequestBody
    ): BaseResultEntity<PageEntity<NewHomeListData>>

    /**
     * 获取精选列表
     */
    @POST("api/regionApi/getSelected")
    suspend fun getSelected(
        @Body requestBody: RequestBody
    ): BaseResultEntity<PageEntity<NewHomeListData>>

    /**
     * 充值下单
     */
    @POST("/pay/pay/topUp")
    @JvmSuppressWildcards
    suspend fun placeAnOrder(
        @Body map: Map<String, String>
    ): BaseResultEntity<String>

    /**
     * 提现
     */
    @POST("/zshb/freezeFunds/addFreezeFunds")
    @JvmSuppressWildcards
    suspend fun withDraw(
        @Body map: Map<String, String>
    ): BaseResultEntity<String>

    /**
     * 添加企业
     */
    @POST("api/shopowner/addCompany")
    suspend fun addAreaBusiness(
        @Body requestBody: RequestBody
    ): BaseResultEntity<Any>


    /**
     * 添加企业
     */
    @POST("/api/regionApi/addCompany")
    suspend fun addAreaBusinesss(
        @Body requestBody: RequestBody
    ): BaseResultEntity<Any>

    @POST("api/regionApi/addServices")
    suspend fun addRegionCustomService(
        @Body requestBody: RequestBody
    ):BaseResultEntity<Any>

    /**
     * Sends no parameters, so nothing in this call can change which record the server returns.
     */
    @GET("api/authentication/getAliAccountNo")
    suspend fun getAlipayAccount():BaseResultEntity<AlipayEntity>

    /**
     * postId is a Kotlin Int written as decimal text, so 42 becomes postId=42. The Any payload
     * type puts no shape on the returned value.
     */
    @GET("api/authentication/judgeRefresh")
    suspend fun judgeCommonRefresh(@Query("postId") postId:Int):BaseResultEntity<Any>

    /**
     * 添加支付宝账号
     */
    @GET("api/authentication/addAliAccountNo")
    suspend fun addAlipayAccount(
        @Query("acount") acount:String,
        @Query("name") name:String,
        @Query("type") type:String
    ):BaseResultEntity<Any>

    /**
     * Differs from getAllBindCardList only in path suffix and element type: callers get
     * UserBankEntity items here and BindBankEntity items there.
     */
    @GET("api/authentication/getBankList2")
    suspend fun getMyBankCardList():BaseResultEntity<List<UserBankEntity>>

    /**
     * 获取银行卡列表
     */
    @GET("api/authentication/getBankList")
    suspend fun getAllBindCardList():BaseResultEntity<List<BindBankEntity>>

    /**
     * 删除绑定的银行卡
     */
    @GET("api/authentication/deleteBank")
    suspend fun deleteBankCard(@Query("id") id:Int):BaseResultEntity<Any>

    /**
     * 添加银行卡
     * accountNo银行卡号
     * bankId银行卡id
     * bankName银行名称
     * image背面照片地址
     * mobile手机号
     * name姓名
     */
    @GET("api/authentication/addBank")
    suspend fun addBankCard(
        @Query("accountNo") accountNo:String,
        @Query("bankId") bankId:Int,
        @Query("bankName") bankName:String,
        @Query("image") image:String,
        @Query("mobile") mobile:String,
        @Query("name") name:String
    ):BaseResultEntity<Any>

    /**
     * 注销账号
     */
    @GET("api/authentication/cancellation")
    suspend fun exitAccount(@Query("id") id:Int):BaseResultEntity<Any>

    /**
     * 删除自定义服务
     * serviceId:自定义服务id
     */
    @POST("api/shopowner/deleteServices")
    suspend fun deleteAreaCustomService(@Query("serviceId") serviceId:Int):BaseResultEntity<Any>

    //银行的列表
    @GET("/zshb/bankInfo/list")
    suspend fun loadBankList(): BaseResultEntity<MutableList<BankListBean>>

    //发送验证码
    @GET("/resource/sms/code/bank")
    suspend fun getVerificationCode(@Query("phonenumber") phonenumber:String): BaseResultEntity<Any>

    //检验验证码
    @GET("/zshb/bank/card/sms/{phonenumber}/{code}")
    suspend fun checkVerificationCode(@Path("phonenumber") phonenumber:String, @Path("code") code:String): BaseResultEntity<Any>

    //检验是否有密码
    @POST("/zshb/bank/card/check/isPassword")
    suspend fun checkSetPwd(): BaseResultEntity<Boolean>

    //设置密码
    @POST("/zshb/bank/card/set/password")
    @FormUrlEncoded
    @JvmSuppressWildcards
    suspend fun setPayPwd(@FieldMap map: Map<String, String>): BaseResultEntity<Any>

    //修改密码
    @POST("/zshb/bank/card/update/password")
    @FormUrlEncoded
    @JvmSuppressWildcards
    suspend fun updatePayPwd(@FieldMap map: Map<String, String>): BaseResultEntity<Any>

    //验证密码
    @POST("/zshb/bank/card/check/password")
    @FormUrlEncoded
    suspend fun checkPwd(@Field("password") password:String,@Query("companyId") companyId:String): BaseResultEntity<Any>

    //查询绑定的银行卡列表
    @GET("/zshb/bank/card/getDetailsByCompanyId/{companyId}")
    suspend fun queryCardList(@Path("companyId") companyId:String): BaseResultEntity<BankManagerInfoBean>

    //绑定银行卡
    @POST("/zshb/bank/card")
    suspend fun bindCard(@Body requestBody: RequestBody): BaseResultEntity<Any>

    //解绑银行卡
    @DELETE("/zshb/bank/card/{bankCardId}/{password}")
    suspend fun unbindCard(@Path("bankCardId") bankCardId:String,@Path("password") password:String): BaseResultEntity<Any>

    //修改个人信息
    @POST("/system/my/edit")
    suspend fun editMyInfo(@Body requestBody: RequestBody): BaseResultEntity<Any>

    //经营者账户信息查询
    @GET("/system/company/getCompanyAccount")
    suspend fun getCompanyAccount(): BaseResultEntity<BusinessInfoBean>

    /**
     * 求职者-推荐的岗位操作
     */
    @POST("api/customservice/getIntention")
    @JvmSuppressWildcards
    suspend fun commonResumeOpera(
        @Query("attitude") attitude:String,
        @Query("id") id:Int,
        @Query("postId") postId:Int
    ): BaseResultEntity<Any>

    /**
     * 删除投递记录-服务者的
     */
    @POST("api/customservice/deleteNo")
    @JvmSuppressWildcards
    suspend fun deleteServiceNoWishResume(
        @Query("companyId") companyId:Int,
        @Query("postId") postId:Int,
        @Query("resumeId") resumeId:Int
    ): BaseResultEntity<Any>

    /**
     * 求职者-换岗
     */
    @POST("api/customservice/changePost")
    suspend fun getServiceChangePostList(
        @Body requestBody: RequestBody
    ): BaseResultEntity<PageEntity<PositionListData>>

    /**
     * 更新服务者的
     */
    @POST("api/customservicenew/updateCompanyInfo")
    suspend fun updateCompanyInfos(@Body requestBody: RequestBody): BaseResultEntity<Any>

    /**
     * Same action segment as addRegionCustomService but under the shopowner prefix. Both pass a
     * caller-built body through unchanged.
     */
    @POST("api/shopowner/addServices")
    suspend fun addCustomService(@Body requestBody: RequestBody): BaseResultEntity<Any>

    //添加备注
    @POST("api/customservicenew/addRemarks")
    suspend fun addRemarks(@Body requestBody: RequestBody): BaseResultEntity<Any>

    //视频列表服务者的1
    @POST("api/customservicenew/videoList")
    suspend fun videoList(@Body requestBody: RequestBody): BaseResultEntity<PageEntity<VideoListModel>>

    //视频列表服务者的2
    @POST("api/customservicenew/getVideoList1")
    suspend fun videoList1(@Body requestBody: RequestBody): BaseResultEntity<List<VideoBean>>
    //视频删除服务者的
    @POST("api/customservicenew/videodelete")
    suspend fun videodelete(@Query("videoId") videoId: Int): BaseResultEntity<PageEntity<VideoListModel>>
    //视频修改服务者的
    @POST("api/customservicenew/videoupdate")
    suspend fun videoupdate(@Body requestBody: RequestBody): BaseResultEntity<Any>
    //区域简历列表
    @POST("api/customservicenew/getAreaResmeList")
    suspend fun getAreaResmeList(@Body requestBody: RequestBody): BaseResultEntity<PageEntity<QZZBean>>
    //更新用户状态
    @POST("api/customservicenew/udateUserState")
    suspend fun udateUserState(@Body requestBody: RequestBody): BaseResultEntity<Any>

    //添加新数据服务者的
    @POST("api/customservicenew/addPut")
    suspend fun serviceAddPut(@Body requestBody: RequestBody): BaseResultEntity<Any>
    //添加新多数据服务者的
    @POST("api/customservicenew/addPuts")
    suspend fun serviceAddPuts(@Body requestBody: RequestBody): BaseResultEntity<Any>

    //看过我的
    @POST("api/customservicenew/lookme")
    suspend fun msgLookme(): BaseResultEntity<List<UserEntity>>
    //收藏
    @POST("api/customservicenew/coolection")
    suspend fun msgCoolection(): BaseResultEntity<List<UserEntity>>

    /**
     * 求职者-查看推荐的岗位列表
     */
    @POST("api/customservice/getPostList")
    suspend fun submitSelectPosition(
        @Body requestBody: RequestBody
    ): BaseResultEntity<PageEntity<PositionListData>>

    /**
     * 求职者-投递
     */
    @POST("api/customservice/addSubmit")
    suspend fun submitServiceResume(
        @Query("companyId") companyId:Int,
        @Query("postId") postId:Int,
        @Query("resumeId") resumeId:Int
    ): BaseResultEntity<Any>

    /**
     * 控制自定义服务
     */
    @POST("api/shopowner/controlServices")
    suspend fun shopControlServiceListener(
        @Query("serviceId") serviceId:Int,
        @Query("status") status:String
    ): BaseResultEntity<Any>

    /**
     * 删除企业
     */
    @POST("api/shopowner/deleteCompany")
    suspend fun deleteReplaceCompany(
        @Query("companyId") companyId:Int
    ): BaseResultEntity<Any>

    /**
     * 设置岗位置顶天数
     */
    @POST("api/enterprise/setTop")
    suspend fun setPositionTop(
        @Query("postId") postId:Int,
        @Query("days") days:Int
    ): BaseResultEntity<Any>

    /**
     * 判断企业是否可刷新
     */
    @POST("api/enterprise/refreshForEnt")
    suspend fun judgeIsRefresh(
        @Query("id") id:Int
    ): BaseResultEntity<RefreshEntity>

    /**
     * 刷新岗位
     */
    @POST("api/shopowner/refreshForEnt")
    suspend fun refreshPosition(
        @Query("id") id:Int
    ): BaseResultEntity<RefreshEntity>

    /**
     * The reply is read as VideoEntity. insertVideo posts to a customservicenew path with the same
     * kind of body but leaves its payload untyped.
     */
    @POST("api/common/insertVideo")
    suspend fun getInsertVideo(
        @Body requestBody: RequestBody
    ): BaseResultEntity<VideoEntity>

    /**
     * 文件上传
     */
    @Multipart
    @POST("api/upload/uploadImages")
    suspend fun updateManyPic(
        @Part file: MutableList<MultipartBody.Part>,
        @Part("type") type:Int
    ): BaseResultEntity<Any>

    /**
     * 下架
     */
    @GET("api/shopowner/down")
    suspend fun newDown(
        @Query("id") id:Int
    ): BaseResultEntity<Any>

    /**
     * 接受/拒绝的操作
     */
    @POST("api/shopowner/operationList")
    suspend fun operationList(
        @Body requestBody: RequestBody
    ):BaseResultEntity<Any>

    /**
     * 提现
     */
    @POST("api/pay/withdrawMoney")
    suspend fun startWithdraw(
        @Body requestBody: RequestBody
    ): BaseResultEntity<Any>

    /**
     * 投诉
     */
    @POST("/zshb/complaint")
    suspend fun complaint(
        @Body requestBody: RequestBody
    ):BaseResultEntity<Any>

    /**
     * 反馈
     */
    @POST("/zshb/feedback")
    suspend fun feedback(
        @Body requestBody: RequestBody
    ):BaseResultEntity<Any>

    /**
     * 版本更新
     */
    @GET("api/login/getApk")
    suspend fun getVersionData(
        @Query("type") type: Int
    ): BaseResultEntity<VersionEntity>

    /**
     * 获取环信昵称和头像
     */
    @POST("api/authentication/queryInFormationWithNameV")
    suspend fun getHXNickAndHead(
        @Query("id") name: String
    ):BaseResultEntity<UserEntity>

    /**
     * This is a POST even though the path contains get. type travels in the query string, so the
     * request body is empty.
     */
    @POST("api/regionApi/globleDict/get")
    suspend fun getRegular(
        @Query("type") type:Int
    ):BaseResultEntity<regularEntity>

    /**
     * The relative path resolves under the base URL's path, and the body is forwarded untouched.
     */
    @POST("api/regionApi/userUp")
    suspend fun userUp(
        @Body requestBody: RequestBody
    ):BaseResultEntity<Any>

    /**
     * 原工作公司
     */
    @GET("api/regionApi/getCompany")
    suspend fun getCompany():BaseResultEntity<MutableList<WorkCompany>>

    /**
     * 公告列表
     */
    @GET("/zshb/information/list")
    suspend fun infoList(
        @Query("levelOne") levelOne: String,
        @Query("levelTwo") levelTwo: String,
        @Query("recommend") recommend: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ):BaseResultEntity<PageListEntity<InfoListEntity>>

    /**
     * 添加浏览次数
     */
    @GET("/zshb/projectBaseInfo/views/{projectBaseInfoId}")
    suspend fun addScanNum(
        @Path("projectBaseInfoId") projectBaseInfoId: String
    ):BaseResultEntity<PageListEntity<ProjectList>>

    /**
     * 注销
     */
    @DELETE("/auth/logout")
    suspend fun logout():BaseResultEntity<UserInfo>

    //流程实例化
    @POST("/zshb/flow/callback")
    suspend fun flowCallback():BaseResultEntity<FlowCallbackEntity>

    //生成个人认证地址
    @POST("/system/esignAuth/getPsnAuthUrl")
    suspend fun getPsnAuthUrl(@Body requestBody:RequestBody):BaseResultEntity<Any>

    //根据企业信息切换身份
    @POST("/auth/refreshLogin")
    suspend fun refreshLogin(@Query("companyId") companyId:String):BaseResultEntity<LoginEntity>

    //保存或修改项目基础信息
    @POST("/zshb/projectBaseInfo")
    suspend fun projectBaseInfo(@Body requestBody: RequestBody): BaseResultEntity<BaseInfoActivity.SaveDataBeans>

    //保存或修改项目投资信息
    @POST("/zshb/projectInvest")
    suspend fun projectInvest(@Body requestBody: RequestBody): BaseResultEntity<FinancingApplicationActivity.SaveDataBeans>

    //保存或修改项目合作伙伴信息
    @POST("/zshb/projectPartner")
    suspend fun projectPartner(@Body requestBody: RequestBody): BaseResultEntity<MutableList<PartnerFragment.SaveDataBeans>>

    //保存或修改项目场地信息
    @POST("/zshb/projectField")
    suspend fun projectLand(@Body requestBody: RequestBody): BaseResultEntity<RelateLandActivity.SaveDataBeans>

    //保存或修改项目期望信息
    @PUT("/zshb/projectBaseInfo/expect")
    suspend fun projectExpect(@Body requestBody: RequestBody): BaseResultEntity<ExpectActivity.SaveDataBeans>

    /**
     * All four values ride in the query of a PUT that has no body. The Long ids are written as
     * decimal text. The two Strings are percent-encoded, so an & or = inside devAptitudeUrl cannot
     * split the query.
     */
    @PUT("/zshb/projectBaseInfo/audit")
    suspend fun projectSubmit(
        @Query("projectBaseInfoId") projectBaseInfoId:Long,
        @Query("devAptitude") devAptitude:Long,
        @Query("devAptitudeUrl") devAptitudeUrl:String,
        @Query("multiplexFieldId") multiplexFieldId:String
    ): BaseResultEntity<PublishProjectActivity.SaveDataBeans>


    //查询项目字典类型
    @GET("/zshb/superBuildType/typeList/{parentId}")
    suspend fun typeList(@Path("parentId") parentId:String): BaseResultEntity<MutableList<TypeEntity>>

    //查询字典数据
    @GET("/system/dict/data/type/{dictType}")
    suspend fun dictType(@Path("dictType") parentId:String): BaseResultEntity<MutableList<TypeEntity>>

    //获取当前企业详情
    @GET("/system/user/getCurrentCompanyInfo")
    suspend fun getCurrentCompanyInfo(): BaseResultEntity<BusinessBean>

    /**
     * Returns a list of BusinessBean, where getCurrentCompanyInfo returns a single one. Both are
     * parameterless root-relative GETs.
     */
    @GET("/system/my/getCompanyApply")
    suspend fun getCompanyApply(): BaseResultEntity<MutableList<BusinessBean>>

    //根据用户申请id获取创建企业申请详情
    @GET("/system/my/getUserApplyCompanyById")
    suspend fun getUserApplyCompanyById(@Query("applyId") applyId:String): BaseResultEntity<ApplyInfoBean>

    //根据单位编号获取该单位详细信息
    @GET("/system/company/getCompanyInfoByCompanyNo")
    suspend fun getCurrentCompanyInfoByCompanyNo(@Query("companyNo") companyNo:String): BaseResultEntity<BusinessBean>

    /**
     * Posts the caller-built body and reads the reply as a BusinessBean, the same type the company
     * getters return.
     */
    @POST("/system/my/editCompanyInfo")
    suspend fun editCompanyInfo(@Body requestBody: RequestBody): BaseResultEntity<BusinessBean>

    /**
     * Overloaded by name with the parameterless getCompanyInfo further down, which posts to a
     * relative customservice path and returns CompanyEntity. The argument list alone decides which
     * endpoint is hit.
     */
    @GET("/system/my/getCompanyInfo")
    suspend fun getCompanyInfo(@Query("companyId") companyId: String): BaseResultEntity<BusinessBean>

    //创建企业
    @POST("/system/companyAndUserRefine/save")
    suspend fun saveCompanyAndUserRefine(@Body requestBody: RequestBody): BaseResultEntity<CreateBussinessAuthActivity.dataBeans>

    //加入企业
    @POST("/system/companyAndUserRefine/applyToJoinCompanySubmission")
    suspend fun applyToJoinCompanySubmission(@Body requestBody: RequestBody): BaseResultEntity<BusinessBean>

    //获取项目列表
    @GET("/zshb/projectBaseInfo/list")
    suspend fun projectList(
        @Query("companyId") companyId:String,
        @Query("status") status:String,
        @Query("pageNum") pageNum:Int,
        @Query("pageSize") pageSize:Int
    ):BaseResultEntity<PageListEntity<ProjectList>>

    /**
     * pageNum and pageSize are appended in declaration order, for example pageNum=1&pageSize=10.
     * The reply shape matches projectList and touziList.
     */
    @GET("/zshb/projectBaseInfo/company/page/all")
    suspend fun bussinessList(
        @Query("pageNum") pageNum:Int,
        @Query("pageSize") pageSize:Int
    ):BaseResultEntity<PageListEntity<ProjectList>>

    /**
     * Same parameters and PageListEntity<ProjectList> reply as bussinessList; only the last path
     * segment differs.
     */
    @GET("/zshb/projectBaseInfo/company/page/invest")
    suspend fun touziList(
        @Query("pageNum") pageNum:Int,
        @Query("pageSize") pageSize:Int
    ):BaseResultEntity<PageListEntity<ProjectList>>

    /**
     * projectId fills the path segment and is percent-encoded, so a slash inside it becomes %2F
     * rather than an extra segment. The POST carries an empty body.
     */
    @POST("/zshb/projectBaseInfo/integrationPlan/apply/{projectId}")
    suspend fun integrationPlan(
        @Path("projectId") projectId:String
    ):BaseResultEntity<ProjectList2>

    /**
     * enrollId fills the path. The reply is the same ProjectList2 type that integrationPlan and
     * lookPlanList use.
     */
    @GET("/zshb/project/join/plan/{enrollId}")
    suspend fun getPlanInfo(
       @Path("enrollId") enrollId:String
    ):BaseResultEntity<ProjectList2>

    /**
     * Returns a plain mutable list with no page wrapper, so the whole result arrives in one reply.
     * companyId is sent as a query value.
     */
    @GET("/zshb/projectBaseInfo/list/integrationAndCompleted")
    suspend fun integrationAndCompleted(
        @Query("companyId") companyId:String
    ):BaseResultEntity<MutableList<ProjectList>>

    /**
     * Takes the same id and returns the same ProjectList type as getProInfo. Only the detailsAll
     * versus details segment tells the two requests apart.
     */
    @GET("/zshb/projectBaseInfo/detailsAll/{projectBaseInfoId}")
    suspend fun getProAllInfo(@Path("projectBaseInfoId") projectBaseInfoId: String): BaseResultEntity<ProjectList>
    /**
     * Counterpart of getProAllInfo on the shorter details path.
     */
    @GET("/zshb/projectBaseInfo/details/{projectBaseInfoId}")
    suspend fun getProInfo(@Path("projectBaseInfoId") projectBaseInfoId: String): BaseResultEntity<ProjectList>
    /**
     * Here projectId is a query parameter, not a path segment. The elements are
     * UploadPlanActivity.ImgBean, so this interface depends on that activity's nested type.
     */
    @GET("/zshb/projectBaseInfo/schemelist")
    suspend fun schemelist(@Query("projectId") projectId:String): BaseResultEntity<MutableList<UploadPlanActivity.ImgBean>>

    /**
     * A DELETE with the id in the path and no body. The reply is typed as a page of ProjectList.
     */
    @DELETE("/zshb/projectBaseInfo/{projectBaseInfoId}")
    suspend fun delProject(
        @Path("projectBaseInfoId") projectBaseInfoId:String
    ):BaseResultEntity<PageListEntity<ProjectList>>

    /**
     * A PUT whose four values all go in the query string, with no body. Every parameter is a
     * non-null String, so callers must always pass one, and an empty string is still sent as a key
     * with no value.
     */
    @PUT("/zshb/projectBaseInfo/operate")
    suspend fun operateProject(
        @Query("projectBaseInfoId") projectBaseInfoId:String,
        @Query("status") status:String,
        @Query("earnestMoney") earnestMoney:String,
        @Query("payMethodCode") payMethodCode:String
    ):BaseResultEntity<PageListEntity<ProjectList>>

    /**
     * A bodyless POST in which only the projectId path segment varies.
     */
    @POST("/zshb/project/join/company/enroll/validate/{projectId}")
    suspend fun validate(@Path("projectId") projectId:String):BaseResultEntity<Any>
    /**
     * Fifteen non-null query parameters, appended in declaration order. pageSize comes before
     * pageNum here, the reverse of projectList. The path-based recommendationList further down
     * shares this name, so the argument list picks the endpoint.
     */
    @GET("/zshb/projectBaseInfo/recommendationList")
    suspend fun recommendationList(
        @Query("searchValue") searchValue:String,
        @Query("provinceCode") provinceCode:String,
        @Query("cityCode") cityCode:String,
        @Query("districtCode") districtCode:String,
        @Query("projectTypeCode") projectTypeCode:String,
        @Query("projectNatureCode") projectNatureCode:String,
        @Query("projectStageCode") projectStageCode:String,
        @Query("cooperateWayCode") cooperateWayCode:String,
        @Query("minExpectVolume") minExpectVolume:String,
        @Query("maxExpectVolume") maxExpectVolume:String,
        @Query("minExpectIncome") minExpectIncome:String,
        @Query("maxExpectIncome") maxExpectIncome:String,
        @Query("orderBy") orderBy:String,
        @Query("pageSize") pageSize:Int,
        @Query("pageNum") pageNum:Int
    ):BaseResultEntity<PageListEntity<ProjectList>>

    /**
     * isEnroll is an Int sent as decimal text in the query of a bodyless POST.
     */
    @POST("/zshb/project/join/company/enroll")
    suspend fun enroll(
        @Query("projectId") projectId:String,
        @Query("isEnroll") isEnroll:Int
    ):BaseResultEntity<PageListEntity<ProjectList>>

    /**
     * Parameterless GET whose payload is one ProNum.
     */
    @GET("/zshb/project/join/mineAndJoined")
    suspend fun getProNum():BaseResultEntity<ProNum>

    /**
     * The payload is a bare Int for the project named in the path.
     */
    @GET("/zshb/project/join/company/enroll/{projectId}")
    suspend fun getProStatus(@Path("projectId") projectId:String):BaseResultEntity<Int>
    @GET("/zshb/project/join/im/card/{projectId}/{companyId}")
    suspend fun getIMCardInfo(
        @Path("projectId") projectId:String,
        @Path("companyId") companyId:String
    ):BaseResultEntity<ImCardInfo>

    /**
     * Project and partner go in the path and pageNum in the query. No page size is sent.
     */
    @GET("/zshb/project/kanban/company/selected/page/{projectId}/{partnerCode}")
    suspend fun selectedList(
        @Path("projectId") projectId:String,
        @Path("partnerCode") partnerCode:String,
        @Query("pageNum") pageNum:Int
    ):BaseResultEntity<PageListEntity<ProjectList>>

    /**
     * isAsc is a String, so callers pass its text form. pageSize precedes pageNum in the query.
     */
    @GET("/zshb/project/join/collected/page")
    suspend fun collectedList(
        @Query("searchValue") searchValue:String,
        @Query("orderByColumn") orderByColumn:String,
        @Query("isAsc") isAsc:String,
        @Query("pageSize") pageSize:Int,
        @Query("pageNum") pageNum:Int
    ):BaseResultEntity<PageListEntity<ProjectList>>

    /**
     * isCollect is an Int placed in the path, so project 7 with isCollect 1 gives
     * /zshb/project/join/collect/7/1. currentIsCollect reads the same prefix with GET and a single
     * segment.
     */
    @POST("/zshb/project/join/collect/{projectId}/{isCollect}")
    suspend fun isCollect(
        @Path("projectId") projectId:String,
        @Path("isCollect") isCollect:Int
    ):BaseResultEntity<PageListEntity<ProjectList>>

    //合伙接口
    @GET("/zshb/project/kanban/user/collect/page/{projectId}/{partnerCode}")
    suspend fun collectList(
        @Path("projectId") projectId:String,
        @Path("partnerCode") partnerCode:String,
        @Query("pageNum") pageNum:Int
    ):BaseResultEntity<PageListEntity<ProjectList>>

    /**
     * The path-based overload of recommendationList. It takes two path segments, does no paging,
     * and returns a plain list instead of a page.
     */
    @GET("/zshb/project/kanban/company/recommendationList/{projectId}/{partnerCode}")
    suspend fun recommendationList(
        @Path("projectId") projectId:String,
        @Path("partnerCode") partnerCode:String
    ):BaseResultEntity<MutableList<ProjectList>>

    /**
     * Returns ProjectList2 items, the same type as getPlanInfo and integrationPlan.
     */
    @GET("/zshb/project/kanban/plan/list/{projectId}/{partnerCode}")
    suspend fun lookPlanList(
        @Path("projectId") projectId:String,
        @Path("partnerCode") partnerCode:String
    ):BaseResultEntity<MutableList<ProjectList2>>

    /**
     * Same path pair and pageNum query as selectedList and enrolledList; only the invited segment
     * differs.
     */
    @GET("/zshb/project/kanban/company/invited/page/{projectId}/{partnerCode}")
    suspend fun invitedList(
        @Path("projectId") projectId:String,
        @Path("partnerCode") partnerCode:String,
        @Query("pageNum") pageNum:Int
    ):BaseResultEntity<PageListEntity<ProjectList>>

    /**
     * Two path segments, no paging. The reply is an unwrapped list of ProjectList.
     */
    @GET("/zshb/project/kanban/log/list/{projectId}/{partnerCode}")
    suspend fun logList(
        @Path("projectId") projectId:String,
        @Path("partnerCode") partnerCode:String
    ):BaseResultEntity<MutableList<ProjectList>>

    /**
     * Same shape as invitedList, with enrolled in the path.
     */
    @GET("/zshb/project/kanban/company/enrolled/page/{projectId}/{partnerCode}")
    suspend fun enrolledList(
        @Path("projectId") projectId:String,
        @Path("partnerCode") partnerCode:String,
        @Query("pageNum") pageNum:Int
    ):BaseResultEntity<PageListEntity<ProjectList>>

    /**
     * One BoardNumEntity for the project and partner pair in the path.
     */
    @GET("/zshb/project/kanban/overview/{projectId}/{partnerCode}")
    suspend fun boardNum(
        @Path("projectId") projectId:String,
        @Path("partnerCode") partnerCode:String
    ):BaseResultEntity<BoardNumEntity>

    /**
     * Takes only projectId and lives under the join prefix rather than kanban, like the other join
     * calls.
     */
    @GET("/zshb/project/join/kanban/{projectId}")
    suspend fun boardListDate(
       @Path("projectId") projectId:String
    ):BaseResultEntity<MutableList<BoardDateEntity>>

    /**
     * Takes projectId only and returns CompanyTypeListBean items, the same type as companyTypeList
     * and participantsList.
     */
    @GET("/zshb/project/kanban/partner/companyType/list/{projectId}")
    suspend fun boardCompanyTypeList(
        @Path("projectId") projectId:String
    ):BaseResultEntity<MutableList<CompanyTypeListBean>>

    /**
     * A PUT carrying a caller-built body. The Any payload leaves the reply content unchecked.
     */
    @PUT("/zshb/project/join/plan/submit")
    suspend fun planSubmit(
        @Body requestBody: RequestBody
    ):BaseResultEntity<Any>

    /**
     * A POST that forwards the caller's body unchanged.
     */
    @POST("/zshb/project/join/company/invite")
    suspend fun invite(
        @Body requestBody: RequestBody
    ):BaseResultEntity<Any>

    /**
     * Three query values on a bodyless POST. redirectUrl and appScheme are percent-encoded, so
     * characters such as & or = inside them stay within their own parameter.
     */
    @POST("/zshb/project/join/plan/select")
    suspend fun selectPlan(
        @Query("enrollId") enrollId:String,
        @Query("redirectUrl") redirectUrl:String,
        @Query("appScheme") appScheme:String
    ):BaseResultEntity<ProjectList>

    /**
     * enrollStatus is an Int path segment, so 2 gives /zshb/project/join/page/2. companyId, isAsc,
     * pageSize and pageNum follow in the query in that order.
     */
    @GET("/zshb/project/join/page/{enrollStatus}")
    suspend fun joinProList(
        @Path("enrollStatus") enrollStatus:Int,
        @Query("companyId") companyId:String,
        @Query("isAsc") isAsc:String,
        @Query("pageSize") pageSize:Int,
        @Query("pageNum") pageNum:Int
    ):BaseResultEntity<PageListEntity<ProjectList>>

    /**
     * parentId is a Long written as decimal text in the query.
     */
    @GET("/zshb/companyType/list")
    suspend fun companyTypeList(
        @Query("parentId") parentId:Long
    ):BaseResultEntity<MutableList<CompanyTypeListBean>>

    //参与方类型列表
    @GET("/zshb/companyType/participantsList")
    suspend fun participantsList(
    ):BaseResultEntity<MutableList<CompanyTypeListBean>>

    /**
     * Posts to the same relative endpoint as postPartJob. At the HTTP level the two methods are
     * identical and differ only in name.
     */
    @POST("api/shopowner/postJob")
    suspend fun postJob(
        @Body requestBody: RequestBody
    ): BaseResultEntity<Any>

    //场地列表
    @GET("/zshb/multiplex/field/list/{companyId}")
    suspend fun projectRelateLandList(
        @Path("companyId") companyId:String
    ): BaseResultEntity<MutableList<RelateLandActivity.SaveDataBeans>>

    /**
     * Same endpoint and signature as postJob.
     */
    @POST("api/shopowner/postJob")
    suspend fun postPartJob(
        @Body requestBody: RequestBody
    ): BaseResultEntity<Any>

    /**
     * Parameterless GET returning one ContractStatisticsEntity.
     */
    @GET("/zshb/contract/statistics")
    suspend fun contractStatistics() : BaseResultEntity<ContractStatisticsEntity>

    /**
     * contractId fills the path and is percent-encoded.
     */
    @GET("/zshb/contract/detail/{contractId}")
    suspend fun contractDetails(
        @Path("contractId") contractId:String
    ): BaseResultEntity<ContractDetailsEntity>

    @POST("/zshb/contract/intent/rescind")
    suspend fun contractIntentRescind(
        @QueryMap map:Map<String,String>
    ): BaseResultEntity<ContractIntentRescindEntity>

    /**
     * Parameterless GET returning a list of SealListEntity.
     */
    @GET("/zshb/contract/seal/list")
    suspend fun contractSealList(
    ): BaseResultEntity<MutableList<SealListEntity>>

    /**
     * Parameterless GET returning a list of ContractTemplateEntity.
     */
    @GET("/zshb/contract/template/list")
    suspend fun contractTemplateList(
    ): BaseResultEntity<MutableList<ContractTemplateEntity>>

    /**
     * Same map-to-query handling and reply type as contractIntentRescind; only the integration
     * segment differs.
     */
    @POST("/zshb/contract/integration/rescind")
    suspend fun contractIntegrationRescind(
        @QueryMap map:Map<String,String>
    ): BaseResultEntity<ContractIntentRescindEntity>

    /**
     * The map entries become query parameters, and the reply is read as a ProjectList.
     */
    @POST("/zshb/contract/integration/submit")
    suspend fun contractIntegrationSubmit(
        @QueryMap map:Map<String,String>
    ): BaseResultEntity<ProjectList>

    /**
     * The map entries go into the query of a bodyless POST. The payload is untyped.
     */
    @POST("/zshb/contract/revoke")
    suspend fun contractRevoke(
        @QueryMap map:Map<String,String>
    ): BaseResultEntity<Any>

    /**
     * Two overloads share this path. This one adds the map's entries to the query, while the one
     * after sends no query at all.
     */
    @GET("/zshb/contract/page")
    suspend fun contractPage(
        @QueryMap map:Map<String,String>
    ): BaseResultEntity<PageListEntity<ContractPageEntity>>

    /**
     * The parameterless overload of contractPage, chosen by Kotlin when it is called with no
     * arguments.
     */
    @GET("/zshb/contract/page")
    suspend fun contractPage(
    ): BaseResultEntity<PageListEntity<ContractPageEntity>>

    /**
     * The reply is deserialized into ContractDownloadEntity like every other call here, not handed
     * back as a raw ResponseBody stream.
     */
    @GET("/zshb/contract/file/download/{contractId}")
    suspend fun contractDownload(
        @Path("contractId") contractId:String
    ): BaseResultEntity<ContractDownloadEntity>

    /**
     * Posts a caller-built body. The reply is typed as EmployeeList, like the other
     * employeeManagement calls.
     */
    @POST("/system/employeeManagement/empowerEmployeesJoinCompany")
    suspend fun empowerEmployeesJoinCompany(
        @Body requestBody: RequestBody
    ): BaseResultEntity<EmployeeList>

    /**
     * Same body pass-through and EmployeeList reply as empowerEmployeesJoinCompany.
     */
    @POST("/system/employeeManagement/save")
    suspend fun saveEmployee(
        @Body requestBody: RequestBody
    ): BaseResultEntity<EmployeeList>

    /**
     * companyId and then userId go into the query. userId is a Long written as decimal text.
     */
    @GET("/system/employeeManagement/getEmployees")
    suspend fun getEmployees(
        @Query("companyId") companyId:String,
        @Query("userId") userId:Long
    ): BaseResultEntity<EmployeeList>

    /**
     * The delete request is a POST with a body, not an HTTP DELETE, so the ids travel in whatever
     * the caller puts in that body.
     */
    @POST("/system/employeeManagement/delete")
    suspend fun deleteEmployees(
        @Body requestBody: RequestBody
    ): BaseResultEntity<EmployeeList>

    /**
     * type is a Boolean, written as true or false in the query, and pageSize precedes pageNum. The
     * reply is a ListEntity, as in listOfEmployees.
     */
    @GET("/system/employeeManagement/employeeApprovalList")
    suspend fun employeeApprovalList(
        @Query("companyId") companyId:String,
        @Query("type") type:Boolean,
        @Query("pageSize") pageSize:Int,
        @Query("pageNum") pageNum:Int
    ): BaseResultEntity<ListEntity>


    /**
     * The payload is a bare Int for the companyId given in the query.
     */
    @GET("/system/employeeManagement/employeeUnapprovedQuantity")
    suspend fun employeeUnapprovedQuantity(
        @Query("companyId") companyId:String
    ): BaseResultEntity<Int>

    /**
     * pageNum precedes pageSize here, the opposite order to employeeApprovalList.
     */
    @GET("/system/employeeManagement/listOfEmployees")
    suspend fun listOfEmployees(
        @Query("companyId") companyId:String,
        @Query("pageNum") pageNum:Int,
        @Query("pageSize") pageSize:Int
    ): BaseResultEntity<ListEntity>

    //财务部分

    @GET("/zshb/fund/flow/list")
    suspend fun loadFlowList(
      @QueryMap map: Map<String, String>
    ): BaseResultEntity<FlowListBean>

    /**
     * amount is a String placed in the path, so the caller's exact formatting reaches the server
     * after percent-encoding. A value holding a slash is escaped rather than split into segments.
     */
    @GET("/zshb/fund/flow/rate/{amount}")
    suspend fun calculateRate(
      @Path("amount") amount: String
    ): BaseResultEntity<RateBean>


    //查询微信绑定
    @GET("/auth/queryWeChatBind")
    suspend fun queryWeChatBind(): BaseResultEntity<Any>

    /**
     * The action segment is capitalised, and the method name matches it. The body is forwarded
     * unchanged.
     */
    @POST("api/customservicenew/Interviewable")
    suspend fun Interviewable(@Body requestBody: RequestBody): BaseResultEntity<Any>

    /**
     * Forwards the caller's body to the shopowner addSubmitInfo path.
     */
    @POST("api/shopowner/addSubmitInfo")
    suspend fun addAKeySubmit(@Body requestBody: RequestBody): BaseResultEntity<Any>

    /**
     * Same endpoint and signature as addClockErCodes.
     */
    @POST("api/enterprise/addQrCode")
    suspend fun addClockErCode(@Body requestBody: RequestBody): BaseResultEntity<Any>

    /**
     * Same endpoint and signature as addClockErCode.
     */
    @POST("api/enterprise/addQrCode")
    suspend fun addClockErCodes(@Body requestBody: RequestBody): BaseResultEntity<Any>

    /**
     * The reply is typed as PostReleaseDetail. removePc takes the same body and reply types on its
     * own path.
     */
    @POST("api/regionApi/addpc")
    suspend fun addPc(@Body requestBody: RequestBody): BaseResultEntity<PostReleaseDetail>

    /**
     * The relative shopowner path resolves under the base URL's path. addPostCompanyNew uses a
     * root-relative regionApi path, which drops any base path.
     */
    @POST("api/shopowner/addPostCompany")
    suspend fun addPostCompany(@Body requestBody: RequestBody): BaseResultEntity<Any>

    /**
     * The leading slash resolves this path from the host root, unlike the relative addPostCompany.
     */
    @POST("/api/regionApi/addPostCompany")
    suspend fun addPostCompanyNew(@Body requestBody: RequestBody): BaseResultEntity<Any>

    /**
     * Posts to the updatePostCompany path, whatever the method name suggests.
     */
    @POST("api/shopowner/updatePostCompany")
    suspend fun addPostCompanySecond(@Body requestBody: RequestBody): BaseResultEntity<Any>

    /**
     * Forwards the caller's body unchanged.
     */
    @POST("api/shopowner/remindCompany")
    suspend fun areaBusinessRemind(@Body requestBody: RequestBody): BaseResultEntity<Any>

    /**
     * code goes in the query of a bodyless POST. The reply is a WithdrawAccountEntity.
     */
    @POST("api/user/bindWeixin")
    suspend fun bindWeixin(@Query("code") code: String): BaseResultEntity<WithdrawAccountEntity>

    /**
     * bitCoin precedes id in the query, and both are Ints written as decimal text.
     */
    @POST("api/enterprise/refreshWithBit")
    suspend fun businessRefreshPost(
        @Query("bitCoin") bitCoin: Int,
        @Query("id") id: Int
    ): BaseResultEntity<Any>

    /**
     * Same body pass-through as postJob, but under the enterprise prefix.
     */
    @POST("api/enterprise/postJob")
    suspend fun businessReleasePosition(@Body requestBody: RequestBody): BaseResultEntity<Any>

    /**
     * The reply is a WxEntity. The sibling payment calls return String and Any, so callers handle
     * each reply differently.
     */
    @POST("api/pay/unifiedOrder")
    suspend fun buyAccount(@Body requestBody: RequestBody): BaseResultEntity<WxEntity>

    /**
     * The reply payload is a plain String.
     */
    @POST("api/pay/alipay")
    suspend fun buyAccountAliPay(@Body requestBody: RequestBody): BaseResultEntity<String>

    /**
     * Body goes out as built, and the payload is left untyped.
     */
    @POST("api/pay/balancesPay")
    suspend fun buyAccountBalancePay(@Body requestBody: RequestBody): BaseResultEntity<Any>

    /**
     * The payload is a Boolean. This reads the state that isCollect sets, using one path segment
     * instead of two.
     */
    @GET("/zshb/project/join/collect/{projectId}")
    suspend fun currentIsCollect(@Path("projectId") projectId: String): BaseResultEntity<Boolean>

    /**
     * qrCodeId goes in the query of a bodyless POST.
     */
    @POST("api/enterprise/deleteQrqocde")
    suspend fun deleteClockCode(@Query("qrCodeId") qrCodeId: Int): BaseResultEntity<Any>

    /**
     * A GET with three Int query values in the order companyId, postId, resumeId.
     * deleteServiceNoWishResume takes the same three, but as a POST on a customservice path.
     */
    @GET("api/enterprise/deleteResume")
    suspend fun deleteNoWishResume(
        @Query("companyId") companyId: Int,
        @Query("postId") postId: Int,
        @Query("resumeId") resumeId: Int
    ): BaseResultEntity<Any>

    /**
     * A GET whose single id query value selects the record.
     */
    @GET("api/shopowner/listAndDelete")
    suspend fun deleteReportList(@Query("id") id: Int): BaseResultEntity<Any>

    /**
     * The removal is sent as a POST with a body the caller builds.
     */
    @POST("api/shopowner/deleteSumbit")
    suspend fun deleteSubmitPeople(@Body requestBody: RequestBody): BaseResultEntity<Any>

    /**
     * Three Int query values in the order id, reportId, type.
     */
    @GET("api/shopowner/dismounteAndDelete")
    suspend fun downOrIgnoreOpera(
        @Query("id") id: Int,
        @Query("reportId") reportId: Int,
        @Query("type") type: Int
    ): BaseResultEntity<Any>

    /**
     * Forwards the body to the editMark1 path.
     */
    @POST("api/regionApi/editMark1")
    suspend fun editMark(@Body requestBody: RequestBody): BaseResultEntity<Any>

    /**
     * Returns DMSDaochu items, the same element type as getExportDaiMianShi.
     */
    @POST("api/regionApi/export")
    suspend fun export(@Body requestBody: RequestBody): BaseResultEntity<List<DMSDaochu>>

    /**
     * message is free text placed in the query of a POST, percent-encoded, so long text lengthens
     * the URL rather than the body.
     */
    @POST("api/customservice/addOptions")
    suspend fun feedBackCommon(@Query("message") message: String): BaseResultEntity<Any>

    /**
     * Returns ManRecord items, the same element type as getServicelook.
     */
    @POST("api/regionApi/getAll")
    suspend fun getAll(@Body requestBody: RequestBody): BaseResultEntity<List<ManRecord>>

    /**
     * The reply is a page of PositionListData.
     */
    @POST("api/customservice/getAllPublish")
    suspend fun getAllPositions(@Body requestBody: RequestBody): BaseResultEntity<PageEntity<PositionListData>>

    /**
     * Returns an unwrapped list of PublishEntity.
     */
    @POST("api/common/getAllPublishList")
    suspend fun getAllPublishList(@Body requestBody: RequestBody): BaseResultEntity<List<PublishEntity>>

    /**
     * deviceType and versionCode become path segments. A versionCode like 1.2.3 stays one segment,
     * but Retrofit throws if either value is exactly . or ...
     */
    @GET("/system/appVer/{deviceType}/{versionCode}")
    suspend fun getAppVerInfo(
        @Path("deviceType") deviceType: String,
        @Path("versionCode") versionCode: String
    ): BaseResultEntity<VersionEntity>

    /**
     * id goes in the query of a bodyless POST, and the reply is a CompanyEntity.
     */
    @POST("api/shopowner/getCertificationDetail")
    suspend fun getAreaBusinessCertificationInfo(@Query("id") id: Int): BaseResultEntity<CompanyEntity>

    /**
     * Returns PositionListData items for the id in the query.
     */
    @POST("api/shopowner/getAreaCompanyDetail")
    suspend fun getAreaBusinessDetail(@Query("id") id: Int): BaseResultEntity<List<PositionListData>>

    /**
     * A parameterless POST, so the request body is empty.
     */
    @POST("api/shopowner/getCompany")
    suspend fun getAreaBusinessList(): BaseResultEntity<List<AreaBusinessEntity>>

    /**
     * A parameterless POST returning AreaCustomServiceEntity items, the same type as
     * getServicesInfo.
     */
    @POST("api/shopowner/getServicesInfo")
    suspend fun getAreaCustomServiceList(): BaseResultEntity<List<AreaCustomServiceEntity>>

    /**
     * Returns a page of AreaListModel, the same shape as getMyList.
     */
    @POST("api/customservicenew/getAreaList")
    suspend fun getAreaList(@Body requestBody: RequestBody): BaseResultEntity<PageEntity<AreaListModel>>

    /**
     * This server family uses the key pageNo, not pageNum, for paging.
     */
    @POST("api/shopowner/getAreaListCompany")
    suspend fun getAreaListCompanyPosition(@Query("pageNo") pageNo: Int): BaseResultEntity<PageEntity<CompanyEntity>>

    /**
     * Same pageNo paging as getAreaListCompanyPosition, with ShopServiceReleaseEntity items.
     */
    @POST("api/shopowner/getAreaListService")
    suspend fun getAreaListServicePosition(@Query("pageNo") pageNo: Int): BaseResultEntity<PageEntity<ShopServiceReleaseEntity>>

    /**
     * A parameterless POST returning one FirstConfigEntity.
     */
    @POST("api/joblist/getConfig")
    suspend fun getBaseConfig(): BaseResultEntity<FirstConfigEntity>

    /**
     * The body is forwarded, and the reply is a page of PositionListData.
     */
    @POST("api/enterprise/getAllPublish")
    suspend fun getBusinessAllPublish(@Body requestBody: RequestBody): BaseResultEntity<PageEntity<PositionListData>>

    /**
     * A parameterless POST returning HangyeEntity items.
     */
    @POST("api/enterprise/getListArea")
    suspend fun getBusinessArea(): BaseResultEntity<List<HangyeEntity>>

    /**
     * A parameterless POST returning one BusinessCoinEntity.
     */
    @POST("api/enterprise/getCoin")
    suspend fun getBusinessCoin(): BaseResultEntity<BusinessCoinEntity>

    /**
     * A parameterless POST returning one CompanyEntity.
     */
    @POST("api/enterprise/getCompanydetail")
    suspend fun getBusinessInfo(): BaseResultEntity<CompanyEntity>

    /**
     * A parameterless POST returning InviteListEntity items.
     */
    @POST("api/enterprise/getInviteList")
    suspend fun getBusinessInviteList(): BaseResultEntity<List<InviteListEntity>>

    /**
     * Returns a MessageNum, the same type as getStatusCount.
     */
    @POST("api/enterprise/getStatusCount")
    suspend fun getBusinessResumeStatusCount(): BaseResultEntity<MessageNum>

    /**
     * mold precedes type in the query. getReleasePosition sends the same keys in the reverse
     * order.
     */
    @POST("api/enterprise/getList")
    suspend fun getBusinessSizeType(
        @Query("mold") mold: Int,
        @Query("type") type: Int
    ): BaseResultEntity<SizeAndTypeEntity>

    /**
     * A parameterless POST returning one AccountUnitEntity.
     */
    @POST("api/shopowner/getUnitPrice")
    suspend fun getBuyAccountUnitPriceAndBalance(): BaseResultEntity<AccountUnitEntity>

    /**
     * code is an Int. getRegionData calls getCitysV2 while this calls getCityV2, and both return
     * AreaDataEntity lists, so the path spelling alone selects the endpoint.
     */
    @GET("api/area/getCityV2")
    suspend fun getCityData(@Query("code") code: Int): BaseResultEntity<List<AreaDataEntity>>

    /**
     * The body is forwarded, and ClockRecordEntity items come back.
     */
    @POST("api/enterprise/getQrqocdeRecord")
    suspend fun getClockRecord(@Body requestBody: RequestBody): BaseResultEntity<List<ClockRecordEntity>>

    /**
     * A parameterless GET returning one CommonIncomeEntity.
     */
    @GET("api/authentication/budgetInfo")
    suspend fun getCommonBudgetInfo(): BaseResultEntity<CommonIncomeEntity>

    /**
     * A parameterless POST returning a CompanyEntity.
     */
    @POST("api/enterprise/getCompanyInformation")
    suspend fun getCompanyCertificationInfo(): BaseResultEntity<CompanyEntity>

    /**
     * id goes in the query, and the reply is a QyzhBean.
     */
    @POST("api/regionApi/getCompanyDetails")
    suspend fun getCompanyDetails(@Query("id") id: Int): BaseResultEntity<QyzhBean>

    /**
     * A parameterless GET returning BusinessBean items, like getCompanyIVeJoined.
     */
    @GET("/system/my/getCompanyICreated")
    suspend fun getCompanyICreated(): BaseResultEntity<List<BusinessBean>>

    /**
     * Same reply type as getCompanyICreated, on the getCompanyIVeJoined path.
     */
    @GET("/system/my/getCompanyIVeJoined")
    suspend fun getCompanyIVeJoined(): BaseResultEntity<List<BusinessBean>>

    /**
     * The parameterless overload of getCompanyInfo. It is a relative POST returning CompanyEntity,
     * unlike the String overload, which is a root-relative GET returning BusinessBean.
     */
    @POST("api/customservice/getInformation")
    suspend fun getCompanyInfo(): BaseResultEntity<CompanyEntity>

    /**
     * A parameterless GET returning BusinessBean items.
     */
    @GET("/system/my/getCompanyJoinedIncludedApply")
    suspend fun getCompanyJoinedIncludedApply(): BaseResultEntity<List<BusinessBean>>

    /**
     * The body is forwarded, and the reply is a page of QyzhBean.
     */
    @POST("api/regionApi/getCompanyList")
    suspend fun getCompanyList(@Body requestBody: RequestBody): BaseResultEntity<PageEntity<QyzhBean>>

    /**
     * Shares its path with getTibaoCompanyList. This version sends no body and reads a plain list,
     * while the other sends a body and reads a page of ChangQuModel.
     */
    @POST("api/customservicenew/getCompanyList")
    suspend fun getCompanyLists(): BaseResultEntity<List<QyzhBean>>

    /**
     * id goes in the query, and CompanyRemindRecord items come back.
     */
    @POST("api/shopowner/getRemindRecord")
    suspend fun getCompanyRemindRecord(@Query("id") id: Int): BaseResultEntity<List<CompanyRemindRecord>>

    /**
     * The reply type ApplyInfoBean matches getUserApplyCompanyById, but this call is keyed by
     * companyId.
     */
    @GET("/system/my/getCreateCompanyById")
    suspend fun getCreateCompanyById(@Query("companyId") companyId: String): BaseResultEntity<ApplyInfoBean>

    /**
     * id goes in the query, and the reply is a CurrentClockEntity, as in lookClockDetail.
     */
    @POST("api/enterprise/getClock")
    suspend fun getCurrentDayClockRecord(@Query("id") id: Int): BaseResultEntity<CurrentClockEntity>

    /**
     * Returns a PostReleaseDetail, like getPostReleaseDetail, but from the customservicenew path.
     */
    @GET("api/customservicenew/getPostReleaseDetail")
    suspend fun getCustomPostReleaseDetail(@Query("id") id: Int): BaseResultEntity<PostReleaseDetail>

    /**
     * Returns ReplaceBusiness items, like getReplaceCompany, but from the customservice path.
     */
    @POST("api/customservice/getPostCompany")
    suspend fun getCustomServiceReplaceCompany(): BaseResultEntity<List<ReplaceBusiness>>

    /**
     * A parameterless GET returning one EduAndWorkYearEntity.
     */
    @GET("api/joblist/getSearchCondition")
    suspend fun getEduAndWorkYearList(): BaseResultEntity<EduAndWorkYearEntity>

    /**
     * Same DMSDaochu element type as export, on the exportZaiZhiZhong path.
     */
    @POST("api/regionApi/exportZaiZhiZhong")
    suspend fun getExportDaiMianShi(@Body requestBody: RequestBody): BaseResultEntity<List<DMSDaochu>>

    /**
     * The body is forwarded, and ResumeEntity items come back.
     */
    @POST("api/shopowner/haveSubmitInfo")
    suspend fun getHaveSubmitList(@Body requestBody: RequestBody): BaseResultEntity<List<ResumeEntity>>

    /**
     * Returns a SubmitServiceAndCompanyEntity, the same type as getSubmitSBList.
     */
    @POST("api/shopowner/getSubmitList2")
    suspend fun getInterviewSBList(): BaseResultEntity<SubmitServiceAndCompanyEntity>

    /**
     * The body is forwarded, and the reply is a SubmitListEntity.
     */
    @POST("api/shopowner/getInterviewSearch")
    suspend fun getInterviewSearchList(@Body requestBody: RequestBody): BaseResultEntity<SubmitListEntity>

    /**
     * The body is forwarded, and RelationEntity items come back.
     */
    @POST("api/regionApi/getList")
    suspend fun getList(@Body requestBody: RequestBody): BaseResultEntity<List<RelationEntity>>

    /**
     * A parameterless POST returning a QyzhBean, as getMyCompanyService does on another path.
     */
    @POST("api/regionApi/getMyCompany")
    suspend fun getMyCompany(): BaseResultEntity<QyzhBean>

    /**
     * A parameterless GET returning BusinessBean items.
     */
    @GET("/system/my/getMyCompanyList")
    suspend fun getMyCompanyList(): BaseResultEntity<List<BusinessBean>>

    /**
     * The leading slash makes this root-relative, while getMyCompany is relative.
     */
    @POST("/api/customservicenew/getMyCompany")
    suspend fun getMyCompanyService(): BaseResultEntity<QyzhBean>

    /**
     * Returns the same AreaListModel page shape as getAreaList.
     */
    @POST("api/customservicenew/getMyList")
    suspend fun getMyList(@Body requestBody: RequestBody): BaseResultEntity<PageEntity<AreaListModel>>

    /**
     * A parameterless POST returning a UserEntity.
     */
    @POST("api/shopowner/getInfomation")
    suspend fun getMyPageInfo(): BaseResultEntity<UserEntity>

    /**
     * A parameterless POST returning one MyArea.
     */
    @POST("api/regionApi/getMyRegion")
    suspend fun getMyRegion(): BaseResultEntity<MyArea>

    /**
     * The body is forwarded, and the reply is a page of PositionListData.
     */
    @POST("api/customservice/getMyPublish")
    suspend fun getMyRelease(@Body requestBody: RequestBody): BaseResultEntity<PageEntity<PositionListData>>

    /**
     * Returns the same QZZBean page shape as getAreaResmeList.
     */
    @POST("api/customservicenew/getMyResmeList")
    suspend fun getMyResmeList(@Body requestBody: RequestBody): BaseResultEntity<PageEntity<QZZBean>>

    /**
     * The query key is appclicationId exactly as written, so changing the spelling changes the key
     * sent.
     */
    @POST("api/shopowner/getDataDetail")
    suspend fun getNewUserJoinDetail(@Query("appclicationId") appclicationId: Int): BaseResultEntity<ResidenceEntity>

    /**
     * A parameterless POST returning an OpenRegionEntity.
     */
    @POST("api/shopowner/getRegionArea")
    suspend fun getOpenRegion(): BaseResultEntity<OpenRegionEntity>

    /**
     * A parameterless GET returning an OpenYearLimit.
     */
    @GET("api/authentication/getYearLimit")
    suspend fun getOpenYearLimit(): BaseResultEntity<OpenYearLimit>

    /**
     * Returns a UserInfo, the same type as getUserInfo and logout, from the my path.
     */
    @GET("/system/my/getInfo")
    suspend fun getPersonInfo(): BaseResultEntity<UserInfo>

    /**
     * id goes in the query, and the reply is one PositionListData.
     */
    @GET("api/joblist/getDetail")
    suspend fun getPositionListDetail(@Query("id") id: Int): BaseResultEntity<PositionListData>

    /**
     * id goes in the query, and the reply is a PostReleaseDetail.
     */
    @GET("api/regionApi/getPostReleaseDetail")
    suspend fun getPostReleaseDetail(@Query("id") id: Int): BaseResultEntity<PostReleaseDetail>

    /**
     * projectId fills the path, and the reply is a ProjectList.
     */
    @GET("/zshb/project/join/plan/mine/{projectId}")
    suspend fun getProPlan(@Path("projectId") projectId: String): BaseResultEntity<ProjectList>

    /**
     * A parameterless GET returning AreaDataEntity items.
     */
    @GET("api/area/getProvices")
    suspend fun getProvinceData(): BaseResultEntity<List<AreaDataEntity>>

    /**
     * A parameterless POST returning a QiFuMyInfoEntity.
     */
    @POST("api/enservice/getInfomation")
    suspend fun getQiFuMyInfo(): BaseResultEntity<QiFuMyInfoEntity>

    /**
     * The Kotlin parameter is id, but the query key is companyId; the annotation, not the
     * parameter name, decides the key.
     */
    @POST("api/enterprise/getQrqocdeList")
    suspend fun getQrCodeList(@Query("companyId") id: Int): BaseResultEntity<List<QrCodeEntity>>

    /**
     * code is an Int sent to getCitysV2; compare getCityData.
     */
    @GET("api/area/getCitysV2")
    suspend fun getRegionData(@Query("code") code: Int): BaseResultEntity<List<AreaDataEntity>>

    /**
     * type precedes mold here, the reverse of getBusinessSizeType.
     */
    @GET("api/joblist/getSearchListDetail")
    suspend fun getReleasePosition(
        @Query("type") type: Int,
        @Query("mold") mold: Int
    ): BaseResultEntity<List<WorkPositionEntity>>

    /**
     * id goes in the query, and the payload is left untyped.
     */
    @POST("api/shopowner/getCompanyInformation")
    suspend fun getReplaceBusinessDetail(@Query("id") id: Int): BaseResultEntity<Any>

    /**
     * A parameterless POST returning ReplaceBusiness items.
     */
    @POST("api/shopowner/getPostCompany")
    suspend fun getReplaceCompany(): BaseResultEntity<List<ReplaceBusiness>>

    /**
     * id goes in the query, and the reply is one ReportEntity.
     */
    @GET("api/shopowner/getReportDetail")
    suspend fun getReportDetail(@Query("id") id: Int): BaseResultEntity<ReportEntity>

    /**
     * A parameterless GET returning ReportEntity items.
     */
    @GET("api/shopowner/getReport")
    suspend fun getReportList(): BaseResultEntity<List<ReportEntity>>

    /**
     * pageNo precedes postId in the query, and the reply is a page of ResumeData.
     */
    @GET("api/regionApi/getResmeList")
    suspend fun getResmeList(
        @Query("pageNo") pageNo: Int,
        @Query("postId") postId: Int
    ): BaseResultEntity<PageEntity<ResumeData>>

    /**
     * The parameter is named postId, but it is sent under the key userId, because only the
     * annotation value reaches the server.
     */
    @POST("api/shopowner/getResume")
    suspend fun getResume(@Query("userId") postId: Int): BaseResultEntity<DetailsInfo>

    /**
     * A root-relative path keyed by resumeId, returning the same DetailsInfo type as getResume.
     */
    @POST("/api/regionApi/getResume")
    suspend fun getResume2(@Query("resumeId") resumeId: Int): BaseResultEntity<DetailsInfo>

    /**
     * A parameterless POST returning a ServiceAndBusinessNum.
     */
    @POST("api/shopowner/getCount")
    suspend fun getServiceAndBusinessNum(): BaseResultEntity<ServiceAndBusinessNum>

    /**
     * serviceId goes in the query of a GET.
     */
    @GET("api/shopowner/getCertification")
    suspend fun getServiceCertificationInfo(@Query("serviceId") serviceId: Int): BaseResultEntity<ServiceCertificationEntity>

    /**
     * A parameterless POST returning ChangQuModel items.
     */
    @POST("api/customservice/getCompanyList")
    suspend fun getServiceCompanyList(): BaseResultEntity<List<ChangQuModel>>

    /**
     * Same path family as getServiceCompanyList, but returns QyzhBean items.
     */
    @POST("api/customservice/getCompanyList2")
    suspend fun getServiceCompanyList2(): BaseResultEntity<List<QyzhBean>>

    /**
     * serviceId is an Int and type a String, sent in that order.
     */
    @POST("api/shopowner/getServiceDetails")
    suspend fun getServiceDetails(
        @Query("serviceId") serviceId: Int,
        @Query("type") type: String
    ): BaseResultEntity<List<PositionListData>>

    /**
     * The body is forwarded, and the reply is a SubmitListEntity.
     */
    @POST("api/customservice/getinterviewList")
    suspend fun getServiceInterviewList(@Body requestBody: RequestBody): BaseResultEntity<SubmitListEntity>

    /**
     * type precedes pageNo, and the reply is a page of ResumeEntity.
     */
    @POST("api/customservice/getStatusList")
    suspend fun getServiceResumeList(
        @Query("type") type: Int,
        @Query("pageNo") pageNo: Int
    ): BaseResultEntity<PageEntity<ResumeEntity>>

    /**
     * keyWord is percent-encoded in the query, so spaces and symbols in search text are safe to
     * pass.
     */
    @POST("api/customservice/getSearchPost")
    suspend fun getServiceSearchPost(
        @Query("keyWord") keyWord: String,
        @Query("pageNo") pageNo: Int
    ): BaseResultEntity<PageEntity<PositionListData>>

    /**
     * The body is forwarded, and the reply is a SubmitListEntity.
     */
    @POST("api/customservice/getSubmitList")
    suspend fun getServiceSubmitList(@Body requestBody: RequestBody): BaseResultEntity<SubmitListEntity>

    /**
     * resumeId goes in the query, and ManRecord items come back.
     */
    @POST("api/regionApi/getServiceLook")
    suspend fun getServicelook(@Query("resumeId") resumeId: Int): BaseResultEntity<List<ManRecord>>

    /**
     * The body is forwarded, and AreaCustomServiceEntity items come back.
     */
    @POST("api/regionApi/getServicesInfo")
    suspend fun getServicesInfo(@Body requestBody: RequestBody): BaseResultEntity<List<AreaCustomServiceEntity>>

    /**
     * A parameterless POST returning a CompanyEntity.
     */
    @POST("api/shopowner/myRegionInfo")
    suspend fun getShopAreaInfo(): BaseResultEntity<CompanyEntity>

    /**
     * Pages with the pageNo key and returns PositionListData items.
     */
    @POST("api/shopowner/getAreaList")
    suspend fun getShopAreaPositionList(@Query("pageNo") pageNo: Int): BaseResultEntity<PageEntity<PositionListData>>

    /**
     * id goes in the query of a GET returning one PositionListData.
     */
    @GET("api/shopowner/getAdminDetail")
    suspend fun getShopPositionDetail(@Query("id") id: Int): BaseResultEntity<PositionListData>

    /**
     * Same keyWord-then-pageNo query as getServiceSearchPost, under shopowner.
     */
    @POST("api/shopowner/getSearchWork")
    suspend fun getShopSearchWork(
        @Query("keyWord") keyWord: String,
        @Query("pageNo") pageNo: Int
    ): BaseResultEntity<PageEntity<PositionListData>>

    /**
     * The body is forwarded, and the reply is a page of PositionListData.
     */
    @POST("api/shopowner/getSelected")
    suspend fun getShopSelectedPosition(@Body requestBody: RequestBody): BaseResultEntity<PageEntity<PositionListData>>

    /**
     * A parameterless POST returning CompanyEntity items.
     */
    @POST("api/shopowner/getSubmitInfo")
    suspend fun getShopSubmitLists(): BaseResultEntity<List<CompanyEntity>>

    /**
     * A parameterless POST returning a SingleAndRemainCoin.
     */
    @POST("api/enterprise/getTopUnit")
    suspend fun getSingleAndRemain(): BaseResultEntity<SingleAndRemainCoin>

    /**
     * The parameter pageNo is sent under the key id, followed by resumeId.
     */
    @GET("api/shopowner/state")
    suspend fun getState(
        @Query("id") pageNo: Int,
        @Query("resumeId") resumeId: Int
    ): BaseResultEntity<ResumeData>

    /**
     * A parameterless POST returning a MessageNum.
     */
    @POST("api/customservice/getStatusCount")
    suspend fun getStatusCount(): BaseResultEntity<MessageNum>

    /**
     * type precedes pageNo, the same pairing as getServiceResumeList.
     */
    @POST("api/enterprise/getStatusListCompany")
    suspend fun getStatusResumeList(
        @Query("type") type: Int,
        @Query("pageNo") pageNo: Int
    ): BaseResultEntity<PageEntity<ResumeEntity>>

    /**
     * Returns the same SubmitServiceAndCompanyEntity as getInterviewSBList.
     */
    @POST("api/shopowner/getSubmitList")
    suspend fun getSubmitSBList(): BaseResultEntity<SubmitServiceAndCompanyEntity>

    /**
     * The body is forwarded, and the reply is a SubmitListEntity.
     */
    @POST("api/shopowner/getSubmitSearch")
    suspend fun getSubmitSearchList(@Body requestBody: RequestBody): BaseResultEntity<SubmitListEntity>

    /**
     * type is an Int in the query, and SystemMessageEntity items come back.
     */
    @GET("api/message/getSystemMessage")
    suspend fun getSystemMessage(@Query("type") type: Int): BaseResultEntity<List<SystemMessageEntity>>

    /**
     * The payload is untyped Any, while getSystemMessageNum2 reads an Int.
     */
    @GET("api/message/getCount")
    suspend fun getSystemMessageNum(@Query("type") type: Int): BaseResultEntity<Any>

    /**
     * Same Int type key and Any payload as getSystemMessageNum.
     */
    @GET("api/message/getCount1")
    suspend fun getSystemMessageNum1(@Query("type") type: Int): BaseResultEntity<Any>

    /**
     * Here type is a String rather than an Int, and the payload is a bare Int.
     */
    @GET("api/message/getCount2")
    suspend fun getSystemMessageNum2(@Query("type") type: String): BaseResultEntity<Int>

    /**
     * Shares its path with getCompanyLists. This version posts a body and reads a page of
     * ChangQuModel.
     */
    @POST("api/customservicenew/getCompanyList")
    suspend fun getTibaoCompanyList(@Body requestBody: RequestBody): BaseResultEntity<PageEntity<ChangQuModel>>

    /**
     * A parameterless GET whose payload is a bare Int.
     */
    @GET("api/authentication/getTopCount")
    suspend fun getTopCount(): BaseResultEntity<Int>

    /**
     * A parameterless POST returning TopDayEntity items.
     */
    @POST("api/enterprise/getTopDays")
    suspend fun getTopDays(): BaseResultEntity<List<TopDayEntity>>

    /**
     * A parameterless GET returning one SalaryTypeAndTimeEntity.
     */
    @GET("api/joblist/getSearchDate")
    suspend fun getTypeAndTimeDta(): BaseResultEntity<SalaryTypeAndTimeEntity>

    /**
     * The annotation has no part name, so the MultipartBody.Part must carry its own name and
     * headers as built by the caller. The payload is a String.
     */
    @Multipart
    @POST("api/common/video")
    suspend fun getUpVideo(@Part file: MultipartBody.Part): BaseResultEntity<String>

    /**
     * A parameterless GET returning a UserInfo.
     */
    @GET("/system/user/getInfo")
    suspend fun getUserInfo(): BaseResultEntity<UserInfo>

    /**
     * postId goes in the query, and the reply is a HandlerResumeEntity.
     */
    @POST("api/enterprise/getPending")
    suspend fun getWaitHandleResume(@Query("postId") postId: Int): BaseResultEntity<HandlerResumeEntity>

    /**
     * A parameterless GET returning MyZiZhi items.
     */
    @GET("api/cl/all")
    suspend fun getZiZhi(): BaseResultEntity<List<MyZiZhi>>

    /**
     * Same kind of body as getInsertVideo, but the payload is left untyped.
     */
    @POST("api/customservicenew/insertVideo")
    suspend fun insertVideo(@Body requestBody: RequestBody): BaseResultEntity<Any>

    /**
     * zshbJoinCompany is written as true or false, followed by companyNo.
     */
    @GET("/system/companyAndUserRefine/joinCompanyCheck")
    suspend fun joinCompanyCheck(
        @Query("zshbJoinCompany") zshbJoinCompany: Boolean,
        @Query("companyNo") companyNo: String
    ): BaseResultEntity<BusinessBean>

    /**
     * id is an Int and type a String, and the reply is a CurrentClockEntity.
     */
    @POST("api/enterprise/getClock2")
    suspend fun lookClockDetail(
        @Query("id") id: Int,
        @Query("type") type: String
    ): BaseResultEntity<CurrentClockEntity>

    /**
     * createTime is sent as text before id, the same pair toRefreshQrCode uses.
     */
    @POST("api/enterprise/getMonthV2")
    suspend fun lookMonthClockRecord(
        @Query("createTime") createTime: String,
        @Query("id") id: Int
    ): BaseResultEntity<HistoryClockRecordEntity>

    /**
     * Three Int query values in the order companyId, postId, resumeId, returning TimeAxis items.
     */
    @GET("api/authentication/getTiemAxis")
    suspend fun lookResumeTimerShaft(
        @Query("companyId") companyId: Int,
        @Query("postId") postId: Int,
        @Query("resumeId") resumeId: Int
    ): BaseResultEntity<List<TimeAxis>>

    /**
     * authCode precedes phone, and both go in the query string of a GET.
     */
    @GET("api/authentication/updateMobile")
    suspend fun modifyPhoneNumber(
        @Query("authCode") authCode: String,
        @Query("phone") phone: String
    ): BaseResultEntity<Any>

    /**
     * The body is forwarded to updateNick.
     */
    @POST("api/authentication/updateNick")
    suspend fun modifyUserIcon(@Body requestBody: RequestBody): BaseResultEntity<Any>

    /**
     * id goes in the query of a GET on the up path; newDown uses the matching down path.
     */
    @GET("api/shopowner/up")
    suspend fun newUp(@Query("id") id: Int): BaseResultEntity<Any>

    /**
     * The body is forwarded to the customservicenew postJob path.
     */
    @POST("api/customservicenew/postJob")
    suspend fun postJobNew(@Body requestBody: RequestBody): BaseResultEntity<Any>

    /**
     * type is an Int in the query, and readMessage1 uses the same key on haveRead1.
     */
    @GET("api/message/haveRead")
    suspend fun readMessage(@Query("type") type: Int): BaseResultEntity<Any>

    /**
     * Counterpart of readMessage on the haveRead1 path.
     */
    @GET("api/message/haveRead1")
    suspend fun readMessage1(@Query("type") type: Int): BaseResultEntity<Any>

    /**
     * A parameterless POST returning a UserEntity.
     */
    @POST("api/authentication/getInfo")
    suspend fun refreshUserInfo(): BaseResultEntity<UserEntity>

    /**
     * Same body and PostReleaseDetail reply types as addPc.
     */
    @POST("api/regionApi/removePc")
    suspend fun removePc(@Body requestBody: RequestBody): BaseResultEntity<PostReleaseDetail>

    /**
     * Three Int query values in the order newPostId, oldPostId, userId.
     */
    @POST("api/customservice/matchingPost")
    suspend fun resumeMatchingPost(
        @Query("newPostId") newPostId: Int,
        @Query("oldPostId") oldPostId: Int,
        @Query("userId") userId: Int
    ): BaseResultEntity<Any>

    /**
     * The body is forwarded to the customservice addPut path; serviceAddPut uses customservicenew.
     */
    @POST("api/customservice/addPut")
    suspend fun serviceAddSubmit(@Body requestBody: RequestBody): BaseResultEntity<Any>

    /**
     * resumeId goes in the query, and the reply is a DetailsInfo.
     */
    @POST("api/customservicenew/serviceLook")
    suspend fun servicelook(@Query("resumeId") resumeId: Int): BaseResultEntity<DetailsInfo>

    /**
     * id goes in the query of a bodyless POST.
     */
    @POST("api/shopowner/getUnset")
    suspend fun setReplaceBusinessDisable(@Query("id") id: Int): BaseResultEntity<Any>

    /**
     * createTime precedes id, and the payload is a String.
     */
    @GET("api/enterprise/getrefershQrcode")
    suspend fun toRefreshQrCode(
        @Query("createTime") createTime: String,
        @Query("id") id: Int
    ): BaseResultEntity<String>

    /**
     * smsCode goes in the query of a bodyless POST to a root-relative path.
     */
    @POST("/auth/unbindWeChat")
    suspend fun unbindWeChat(@Query("smsCode") smsCode: String): BaseResultEntity<Any>

    /**
     * The body is forwarded to the enterprise update path.
     */
    @POST("api/enterprise/updateCompanyInformation")
    suspend fun updateCompanyInfo(@Body requestBody: RequestBody): BaseResultEntity<Any>

    /**
     * Any &, = or spaces in positiveImg are percent-encoded in the query.
     */
    @GET("api/authentication/getUserCertification2")
    suspend fun updatePicToCertification(@Query("positiveImg") positiveImg: String): BaseResultEntity<AuthenticationEntity>

    /**
     * The body is forwarded to updatePostRelease.
     */
    @POST("api/regionApi/updatePostRelease")
    suspend fun updatePostRelease(@Body requestBody: RequestBody): BaseResultEntity<Any>

    /**
     * A null part is skipped rather than added. With no other parts the multipart body is empty,
     * and building it then throws IllegalStateException from this call.
     */
    @Multipart
    @POST("/resource/oss/upload")
    suspend fun updateSinglePic(@Part file: MultipartBody.Part?): BaseResultEntity<upLoadEntity>
}
