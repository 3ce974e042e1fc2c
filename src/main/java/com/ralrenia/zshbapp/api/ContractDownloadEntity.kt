/*
 * Groups two read-only lists of DownloadEntity items, kept apart as files and attachments.
 */
package com.ralrenia.zshbapp.api

data class ContractDownloadEntity (
    val files:List<DownloadEntity>,
    val attachments:List<DownloadEntity>
)
