package com.ralrenia.zshbapp.api

data class ReplaceBusiness(
    //帐号
    var account: Any,
    //公司地址
    var address: String,
    //区域
    var area: String,
    var areaId: Int,
    var bank: Any,
    var bitcoin: Any,
    //公司简介
    var briefIntroduction: String,
    var companyTypeName: String,
    var managementName: String,
    var cardImage1: Any,
    var cardImage2: Any,
    //公司名称
    var companyName: String,
    //公司规模id
    var companyNum: Int,
    //公司规模
    var companyNumName: String,
    var areaPhone: String?,
    //公司类型id
    var companyType: String,
    //此字段不知道要做什么用处 待确定 有想法的记得改名字
    var count: Any,
    //创建时间
    var createTime: String,
    //剩余时间 单位:秒
    var endTime: String,
    //剩余到点数
    var going: Int,
    //剩余邀请人数
    var haveInvite: Int,
    var haveOn: Any,
    var havePublish: Any,
    //公司id
    var id: Int,
    //公司logo图片
    var image1: String,
    //公司背景图片
    var image2: String,
    var image3: Any,
    var image4: Any,
    var image5: Any,
    //纬度
    var latitude: String,
    //法人姓名
    var legalName: String,
    //营业执照图片
    var licenseImage: Any,
    //经度
    var longitude: String,
    //判断当前用户信息是否有绑定企业
    var mainFlag: String,
    //法人手机号
    var management: String,
    var managementId: Int,
    //公司电话
    var mobile: String,
    //营业开始时间
    var openTime: String,
    //到店信息消耗 单位:秒
    var out: Int,
    //此字段不知道要做什么用处 待确定 有想法的记得改名字
    var postReleases: Any,
    //区域
    var region: String,
    //区域编号
    var regionId: Int,
    //此字段不知道要做什么用处 待确定 有想法的记得改名字
    var remind: Any,
    //门店名称
    var shopName: Any,
    //当前企业状态 0 申请入驻 1已入驻 2已被打回 3清退
    var status: String,
    //更新时间
    var updateTime: String,
    //此字段不知道要做什么用处 待确定 有想法的记得改名字
    var used: Any,
    //用户
    var userId: Int,
    var userdId: Int,
    //年限
    var yearLimit: String
)
