/*
 * Holds a file's download URL together with its file id and name.
 */
package com.ralrenia.zshbapp.api

data class DownloadEntity(
    val downloadUrl: String,
    val fileId: String,
    val fileName: String
)
