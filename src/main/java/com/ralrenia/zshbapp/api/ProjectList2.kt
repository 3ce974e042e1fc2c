/*
 * Holds one project record as flat nullable fields, pulling in nested bean types defined in the
 * workbench screens for images, attachments, land, financing and partner details. Implementing
 * Serializable lets whole instances be written with Java serialization, but that fails with
 * NotSerializableException unless every non-null nested bean or list element type is itself
 * Serializable.
 */
package com.ralrenia.zshbapp.api

import com.ralrenia.zshbapp.workbench.BaseInfoActivity
import com.ralrenia.zshbapp.workbench.FinancingApplicationActivity
import com.ralrenia.zshbapp.workbench.RelateLandActivity
import com.ralrenia.zshbapp.workbench.UploadPlanActivity
import com.ralrenia.zshbapp.workbench.fragment.PartnerFragment
import java.io.Serializable

/**
 * Because every parameter defaults to null, the JVM also gets a no-argument constructor, and a
 * parsed source may omit any field without failing. Amounts, counts and times such as
 * expectIncome, views and createTime are kept as raw strings, so callers must null-check and
 * convert them themselves. The generated equals, hashCode and copy cover all of these fields,
 * including the nested lists.
 */
data class ProjectList2(
        val projectBaseInfoId: String? = null,
        val projectEnrollId: String? = null,
        val planName: String? = null,
        val planBlurb: String? = null,
        val lastUploadPlanTime: String?=null,
        val enrollStatus: String? = null,
        val enrollStatusName: String? = null,
        val projectName: String? = null,
        val projectBlurb: String? = null,
        val projectTypeCode: String? = null,
        val projectTypeName: String? = null,
        val projectNatureCode: String? = null,
        val projectNatureName: String? = null,
        val projectStageCode: String? = null,
        val projectStageName: String? = null,
        val projectBrightenedDot: String? = null,
        val projectLogoOssId: String? = null,
        val projectLogo: String? = null,
        val projectStatus: String? = null,
        val projectStatusName: String? = null,
        val expectVolume: String? = null,
        val expectIncome: String? = null,
        val expectAgeLimit: String? = null,
        val socialResults: String? = null,
        val status: String? = null,
        val statusName: String? = null,
        val collect: String? = null,
        val devAptitude: String? = null,
        val devAptitudeUrl: String? = null,
        val companyId: String? = null,
        val companyName: String? = null,
        val userId: String? = null,
        val releaseTime: String? = null,
        val earnestMoney: String? = null,
        val pictureList: List<BaseInfoActivity.ImgBean>? = null,
        val fileList: List<BaseInfoActivity.ImgBean>? = null,
        val attachList: List<UploadPlanActivity.ImgBean>? = null,
        val partnerList: List<String>? = null,
        val enroll: String? = null,
        val content: String? = null,
        val views: String? = null,
        val log: String? = null,
        val userName: String? = null,
        val avatarUrl: String?=null,
        val buildName: String?=null,
        val foundYears: String?=null,
        val registeredCapital: String?=null,
        val companyTypeName: String?=null,
        val createTime: String?=null,
        val provinceAndCityName: String?=null,
        val cooperateWayName:String?=null,
        val projectFieldVo: RelateLandActivity.SaveDataBeans?=null,
        val projectInvestVo: FinancingApplicationActivity.SaveDataBeans?=null,
        val projectPartnerVoList:List<PartnerFragment.SaveDataBeans>?=null
):Serializable{

}
