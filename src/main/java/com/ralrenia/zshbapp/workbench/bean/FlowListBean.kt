/*
 * Holds one page of fund-flow records, each with its type, amount, status and income or expense
 * code.
 */
package com.ralrenia.zshbapp.workbench.bean

//资金流水分页
data class FlowListBean(var records: MutableList<RecordsDTO> = mutableListOf()) {
    /**
     * Every field, amount included, is a string; callers convert when they need numbers.
     */
    data class RecordsDTO(
        var capitalFlowId: String = "",
        var transactionTypeCode: String = "",
        var transactionTypeName: String = "",
        var name: String = "",
        var statusName: String = "",
        var createTime: String = "",
        var amount: String = "",
        //1 支出 2 收入
        var revenuePayTypeCode: String = "",
        var status: String = ""
    )
}
