package com.ralrenia.zshbapp.api

import java.io.Serializable

data class ApplyInfoBean(
    /*申请ID*/
    val id: String,
    /*userId*/
    val userId: String,
    /*企业ID*/
    val companyId: String,
    /*企业名字*/
    val companyName: String,
    /*社会信用代码*/
    val companyNo: String,
    /*昵称*/
    val nickName: String,
    /*真实姓名*/
    val realName: String,
    /*申请原因*/
    val reason: String,
    /*申请来源*/
    val source: String,
    /*文件*/
    val attachLink: String,
    /*企业简称*/
    val abbreviation: String,
    /*邮箱*/
    val email: String,
    /*文件*/
    val attachLinkUrl: String,
    /*状态*/
    val status: String,
    /*电话*/
    val phonenumber: String,
    /*岗位*/
    val postName: String,
    /*企业所在地*/
    val companyType: String,
    /*企业所在地名字*/
    val companyTypeName: String,
    /*公司类型*/
    val companyRoleType: String,
    /*公司类型名字*/
    val companyRoleTypeName: String,
    /*文件*/
    val proveFile: String,
    /*文件*/
    val proveFileUrl: String,
    /*创建人ID*/
    val createUserId: String,
    /*法人*/
    val legalRepresentative: String,
    /*社会统一信用代码*/
    val creditCode: String,
    /*地址*/
    val buildList: List<String>,
    /* 公司的id数组 */
    val buildListIds: List<String>,
    /* 在审核页面里面所有公司的审核记录 */
    val zshbCompanyMessageVoList: List<ZshbUserJoinCompanyMessageVoList>,
    /* 在我的页面的申请记录页面中展示的信息 */
    val zshbUserJoinCompanyMessageVoList: List<ZshbUserJoinCompanyMessageVoList>,
) : Serializable
