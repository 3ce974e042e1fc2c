/*
 * Holds one system message: its title, content, type and time strings, numeric ids, and a String
 * receiveId.
 */
package com.ralrenia.zshbapp.api

data class SystemMessageEntity(
    var appclicationId: Int,
    var content: String,
    var createTime: String,
    var customId: Int,
    var id: Int,
    var resumeId: Int,
    var postId: Int,
    var receiveId: String,
    var reportId: Int,
    var shareId: Int,
    var shopId: Int,
    var title: String,
    var type: String,
    var updateTime: String
)
