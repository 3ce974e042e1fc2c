package com.ralrenia.zshbapp.api

import java.io.Serializable

data class QrCodeEntity(
    // 地址
    var address: String,
    // 二维码创建时间
    var createTime: String,
    // 上班打卡最早时间
    var earliestTime: String,
    var effectiveRange: String,
    var id: Int,
    // 上班打卡最晚时间
    var latestTime: String,
    // 纬度
    var latitude: String,
    // 经度
    var longitude: String,
    // 二维码地址
    var qrAdress: String,
    // 标题
    var title: String,
    // 更新时间
    var updateTime: String,
    // 用户id
    var userId: Int
) : Serializable {
}
