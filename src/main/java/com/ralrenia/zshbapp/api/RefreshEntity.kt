package com.ralrenia.zshbapp.api

data class RefreshEntity(
    /* 内容 */
    var postRelease: Any?,
    /* 刷新状态 */
    var status: Int,
    /* 刷新消耗的币 */
    var bitCoin: Int,
    /* 用户的币 */
    var haveBitCoin: Int
)
