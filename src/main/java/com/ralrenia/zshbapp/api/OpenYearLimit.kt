/*
 * Data class of six defaulted properties, shaped like OpenAreaEntity but with content where that
 * class has parentId.
 */
package com.ralrenia.zshbapp.api

data class OpenYearLimit(var id: Int = 0,
                         var content: String = "",
                         var name: String = "",
                         var type: Int = 0,
                         var createTime: String = "",
                         var updateTime: String = ""
)
