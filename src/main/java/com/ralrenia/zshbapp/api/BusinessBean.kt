/*
 * Carries one company record with its identity, role, application status and reason, and a build
 * list; being Serializable lets it be passed whole.
 */
package com.ralrenia.zshbapp.api

import java.io.Serializable

/**
 * isSelect is the only var and defaults to false, so it can be toggled; it still counts in equals,
 * hashCode and copy.
 */
data class BusinessBean(
        val companyNo: String,
        val companyId: String,
        val attachLink: String,
        val attachLinkUrl: String,
        val nickName: String,
        val postName: String,
        val companyName: String,
        val currentCompany: Boolean,
        val applyId: String,
        val abbreviation: String,
        val status: String,
        val reason: String,
        val realName: String,
        val companyType: String,
        val companyRoleTypeName: String,
        val companyTypeName: String,
        val companyRoleType: String,
        val buildList: List<String>,
        val createCompany: Boolean,
        var isSelect:Boolean=false
): Serializable
