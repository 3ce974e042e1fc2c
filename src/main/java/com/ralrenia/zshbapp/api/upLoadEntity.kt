package com.ralrenia.zshbapp.api

// 定义 upLoadEntity 数据类来表示上传的文件信息
data class upLoadEntity(
    val ossId: String,
    val url: String,
    val createTime: String,
    val fileName: String,
)
