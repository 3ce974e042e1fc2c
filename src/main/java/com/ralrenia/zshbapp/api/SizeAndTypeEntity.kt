package com.ralrenia.zshbapp.api

/**
 * <p>description: 获取企业规模和类型 接口 返回值</p>
 */
data class SizeAndTypeEntity(
    var model: List<CommonSizeEntity?>,
    var type: List<CommonSizeEntity?>,
    var hangye: List<HangyeEntity?>
)
