/*
 * Holds one resume as a mutable data class, with nested company, post, education and
 * work-experience records. Java serialization of an instance succeeds only if every nested object
 * and each Any-typed value is also serializable.
 */
package com.ralrenia.zshbapp.api

import java.io.Serializable

/**
 * equals, hashCode and copy cover every constructor property, and all are var, so changing one
 * alters the hash of an instance already stored in a hash-based collection.
 */
data class ResumeEntity(
        var age: Int,
        var authentication: Any,
        var company: Company?,
        var customId: Int,//人力公司Id
        var customName: String,//人力公司名称
        var createTime: String,
        var education: String,
        var educationExperienceId: Any,
        var educationExperiences: List<EducationExperience>,
        var evaluation: String,
        var exceptWork: String,
        var exceptWorkId: Any,
        var exceptWorkParentId: Any,
        var id: Int,
        var idList: Any,
        var imageHead: String,
        var name: String,
        var phone: String,

        var postRelease: PostRelease?,

        var sex: String,
        var touDiTime: Any,
        var updateTime: String,
        var userId: Int,
        var isSelectChild: Boolean,//是否选择子简历 true 1
        var workCity: String,
        var workExperience: String,
        var workExperienceId: Any,
        var submitTime: String,//提交简历时间
        var submitUserId: Int,//提交简历用户Id
        var intviewTime: String,//提交面试时间
        var workExperiences: List<WorkExperience>
) : Serializable
