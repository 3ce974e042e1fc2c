/*
 * Data class whose six parameters all have defaults, so it can be built with no arguments;
 * equality compares all six.
 */
package com.ralrenia.zshbapp.api

data class OpenAreaEntity(var id: Int = 0,
                          var parentId: Int = 0,
                          var name: String = "",
                          var type: Int = 0,
                          var createTime: String = "",
                          var updateTime: String =""
)
