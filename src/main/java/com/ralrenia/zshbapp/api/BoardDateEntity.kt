/*
 * Read-only holder for one partner's board: plan-selection and selected counts, screening
 * completion time, partner code and name, and company entries.
 */
package com.ralrenia.zshbapp.api

data class BoardDateEntity(
        /**计划选择*/
        val planSelection:Int,
        /**已选*/
        val selectedNum:Int,
        /**筛选完成时间*/
        val selectComplete:String,
        /**伙伴号*/
        val partnerCode:String,
        /**伙伴名称*/
        val partnerName:String,
        /***动态*/
        val companyList:List<BoardCompanyEntity>)
