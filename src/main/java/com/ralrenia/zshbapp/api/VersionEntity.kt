/*
 * Pairs an integer version code with its name, URL, content text, status and flag.
 */
package com.ralrenia.zshbapp.api

data class VersionEntity(
    var newUrl: String,
    var status: Int,
    var flag: Int,
    var newContent: String,
    var updateTime: String,
    var newVersionCode: Int,
    var newVersion: String
)
