/*
 * Holds a required UserEntity plus four Int fields, each defaulting to 0.
 */
package com.ralrenia.zshbapp.api

data class QiFuMyInfoEntity(
    /* 当前员工用户信息 */
    var user: UserEntity,
    var addEmpNo: Int = 0,
    /* 公司编号 */
    var companyNo: Int = 0,
    var deEmpNo: Int = 0,
    var empNo: Int = 0
)
