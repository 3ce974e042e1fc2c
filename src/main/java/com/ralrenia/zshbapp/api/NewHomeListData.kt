/*
 * Holds one listing record as an immutable value. Every field is a read-only constructor property,
 * so the generated equals, hashCode, toString and copy cover all of them, and Java serialization
 * writes and reads the whole object as one unit.
 */
package com.ralrenia.zshbapp.api

import java.io.Serializable

/**
 * Serialization succeeds only if the runtime class of tails is itself serializable. Latitude and
 * longitude are stored as strings and must be parsed before any numeric use.
 */
data class NewHomeListData(val browseNum:Double, val collected:String, val cooperationMethod:Int, val companyId:Double,
                           val companyName:String, val createTime:String,val delivered:String,val deliveryTime:String,
                           val education:String,val faceMethod:Double,val famous:Double,val hangyeType:Double,
                           val hangyeTypeParent:Double,val id:Int,val postId:Int,val image:String,val isDelete:String,
                           val latitude:String,val longitude:String,val monthlySalary:String,val peopleNum:String,
                           val phone:String,val postArea:String,val postCount:Double,val publisher:String,
                           val salaryMethod:String,val responsibilityDescription:String,val school:Double,
                           val selected:Double,val serviceId:Double,val status:String,val summCount:Double,
                           val tails:Tails,val title:String,val updateTime:String,val userId:Double,val workAddress:String,
                           val workLableName:String,val workName:String,val workTime:String,val serviceMoney:String
                    ,val workType:String): Serializable
