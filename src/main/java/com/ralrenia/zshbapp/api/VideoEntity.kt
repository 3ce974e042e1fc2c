package com.ralrenia.zshbapp.api

data class  VideoEntity(
    var id: String?,
    // 创建时间
    var createTime: String?,
    // 最后更新时间
    var updateTime: String?,
    // 用户id
    var userId: String?,
    // 用户名字
    var userName: String?,
    // 用户头像
    var avatar: String?,
    // 视频id
    var videoId: String?,
    var proId: String?,
    // 标题
    var title: String?,
    // 描述
    var describe: String?,
    // 内容
    var content: String?,
    // 视频封面图
    var image: String?,
    // 视频链接
    var url: String?,
    // 点赞数
    var thumbsCnt: String?,
    // 评论数
    var commentCnt: String?,
    // 坐标经度
    var longitude: String?,
    // 坐标纬度
    var dimension: String?,
)
