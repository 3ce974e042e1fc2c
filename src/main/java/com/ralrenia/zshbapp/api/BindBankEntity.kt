/*
 * Describes one bank by id, logo image, names and creation and update times.
 */
package com.ralrenia.zshbapp.api

data class BindBankEntity (
    var id:Int,
    var image:String,//银行logo
    var name:String,
    var englishName:String,
    var createTime:String,
    var updateTime:String,
)
