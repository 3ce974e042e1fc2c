/*
 * Mutable invite data; all four string fields start empty until set.
 */
package com.ralrenia.zshbapp.api

class InviteEntity {
    //用户id
    var userId:String = ""
    //添加的项目id
    var  projectBaseInfoId:String = ""
    //添加的企业id
    var  companyId:String = ""
    //用户添加的企业名称
    var companyName :String = ""
}
