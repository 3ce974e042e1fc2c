package com.ralrenia.zshbapp.api

import java.io.Serializable

/**
 *商家信息
 */
data class AreaBusinessEntity (var account:Any,var address:String,var area:String,var areaId:Int,var areaPhone:Any,var bank:Any,
                               var bitcoin:Any,var briefIntroduction:String,var cardImage1:Any,var cardImage2:Any,var companyName:String,
                               var companyNum:Int, var companyNumName:String,var companyType:String,var count:Any,var createTime:String,
                               var endTime:String,var going:Any,var haveInvite:Any,var haveOn:Int,var havePublish:Int,var id:Int,
                               var image1:String,var image2:Any,var image3:Any,var image4:Any,var image5:Any,var initialPassword:String,
                               var latitude:String,var legalName:String,var licenseImage:Any,var loginName:String,var longitude:String,
                               var mainFlag:String,var management:String,var managementId:Any,var mobile:String,var openTime:String,
                               var out:Any,var postReleases:Any,var region:String,var regionId:Int,var remind:Any,var shopName:Any,
                               var status:String,var submitCount:Any,var updateTime:String,var used:Any,var userId:Int,var userdId:Int,
                               var yearLimit:String):Serializable
