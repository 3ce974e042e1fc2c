/*
 * Holds one workbench list entry as data: ids and status are Double, times and day counts are
 * strings, and a nested Resume is carried.
 */
package com.ralrenia.zshbapp.api

/**
 * isSelectChild is a constructor var, so toggling it changes the item's equals and hashCode.
 */
data class WorkBenchListItemItem(
    val cause: String,
    val serviceName: String,
    val companyName: String,
    val dateTime: String,
    val id: Double,
    val postId: Double,
    val resume: Resume,
    val status: Double,
    val workName: String,
    val onJobDays:String,
    //离职原因
    val quitCause:String,
    //不通过原因
    val nopassCause:String,
    val floor:String,
    val onJobTime:String,
    //是否被选择
    var isSelectChild:Boolean = false
)
